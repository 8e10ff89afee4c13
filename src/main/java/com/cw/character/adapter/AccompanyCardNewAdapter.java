/*
 * Fills the same item_accompany_card layout as AccompanyCardAdapter, and also sets the background
 * of ll_item from selectedPosition. setSelect rebinds every card, so only the chosen one ends up
 * light.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.TaskBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Accompany task cards of the parent home tab; the card at the selected position is highlighted.
 */
public class AccompanyCardNewAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    /**
     * Starts at -1, so no card is highlighted until setSelect is called.
     */
    int selectedPosition = -1;

    public AccompanyCardNewAdapter() {
        super(R.layout.item_accompany_card);
    }

    /**
     * -1 (or any position without a card) highlights none.
     */
    public void setSelect(int position) {
        this.selectedPosition = position;
        // Rebinds every card, because both the old and the new selection must change colour.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.text_content, item.getTaskName());
        // Both branches set a colour, so a recycled view never keeps an old highlight; the
        // position comes from where the item sits in the list.
        helper.setBackgroundColor(R.id.ll_item, getContext().getColor(getItemPosition(item) == selectedPosition
                ? com.basis.R.color.theme_light_f7 : R.color.white));
        Glide.with(getContext()).load(ImageUtil.encode(item.getIcon())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
