/*
 * Shows tags as single-choice chips: selectedPosition remembers which SelectBean holds the
 * selected flag, and setSelect moves that flag.
 */
package com.cw.character.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SelectBean;

public class TagSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first call to setSelect clears index 0 even if another bean was marked
     * selected beforehand.
     */
    int selectedPosition = 0;

    public TagSelectAdapter() {
        super(R.layout.recycler_item_tag);
    }

    /**
     * Clears the old bean, marks the new one, then redraws every row. The list must be non-empty
     * and position in range, or get throws.
     */
    public void setSelect(int position) {
        getData().get(selectedPosition).setSelected(false);
        this.selectedPosition = position;
        getData().get(selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView textView = helper.getView(R.id.text_content);
        // Selected chips get the light green background and theme text colour; others get the pale
        // background and grey text.
        textView.setBackgroundResource(item.isSelected() ? com.basis.R.drawable.shape_green_light_f7_28 : com.basis.R.drawable.shape_color_fbfbfb_28);
        textView.setTextColor(getContext().getColor(item.isSelected() ? com.basis.R.color.theme : com.basis.R.color.text_7));
        helper.setText(R.id.text_content, item.getContent());
    }
}
