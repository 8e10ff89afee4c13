/*
 * Binds a selectable label list where one index is marked selected and the colours depend on a
 * style type given at construction.
 */
package com.cw.character.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.CourseLable;

public class CourseSelectAdapter extends BaseQuickAdapter<CourseLable, BaseViewHolder> {
    /**
     * Index of the selected item, starting at the first.
     */
    int selectedPosition = 0;
    /**
     * Colour resource ids, resolved to colours at bind time through the context.
     */
    int white = R.color.white;
    int white_fb = com.basis.R.color.white_fb;
    int theme_f7 = com.basis.R.color.theme_light_f7;
    int type = 0;

    public CourseSelectAdapter(int type) {
        super(R.layout.recycler_item_stage_select);
        this.type = type;
    }

    public int getSelect() {
        return selectedPosition;
    }

    /**
     * Clears the flag on the old item, sets it on the new one, then redraws. Each guard skips an
     * index at or beyond the list size, so selecting past the end only clears the old item.
     */
    public void setSelect(int pos) {
        if (getData() != null && getData().size() > selectedPosition)
            getData().get(selectedPosition).setSelected(false);
        selectedPosition = pos;

        if (getData() != null && getData().size() > selectedPosition)
            getData().get(selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLable item) {
        helper.setText(R.id.text_content, item.getLabel());
        TextView textView = helper.getView(R.id.text_content);
        textView.setSelected(item.isSelected());
        // Type 0 marks the selected row white among off-white rows; any other type marks it with
        // the light theme colour among white rows.
        if (type == 0)
            textView.setBackgroundColor(getContext().getColor(item.isSelected() ? white : white_fb));
        else
            textView.setBackgroundColor(getContext().getColor(item.isSelected() ? theme_f7 : white));
    }
}
