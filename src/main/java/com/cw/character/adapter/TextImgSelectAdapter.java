/*
 * Shows a single-choice list of text rows with icons. selectedPosition tracks which SelectBean is
 * selected, and setSelect moves the flag and redraws every row.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SelectBean;

public class TextImgSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first setSelect clears index 0 whether or not that bean was the one
     * selected.
     */
    int selectedPosition = 0;

    public TextImgSelectAdapter() {
        super(R.layout.recycler_item_select_text_img);
    }

    /**
     * The list must be non-empty and position in range, or get throws before any flag changes.
     */
    public void setSelect(int position) {
        getData().get(selectedPosition).setSelected(false);
        this.selectedPosition = position;
        getData().get(selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        // INVISIBLE keeps the marker's space in the layout, so rows line up whether or not they
        // are selected.
        helper.getView(R.id.iv_sele).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.text_content, item.getContent());
        ImageView iconView = helper.findView(R.id.iv_img);
        // getIcon is handed straight to Glide; a load failure shows the grey placeholder.
        Glide.with(getContext()).load(item.getIcon()).error(com.basis.R.drawable.shape_img).into(iconView);
    }
}
