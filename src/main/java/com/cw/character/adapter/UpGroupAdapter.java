/*
 * Lists UpgroupBean schemes in item_select_row by name. The image is removed, and the tick follows
 * each item's own selected flag, since the adapter keeps no selection.
 */
package com.cw.character.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.UpgroupBean;

/**
 * Grouping schemes of a class, the selected one ticked.
 */
public class UpGroupAdapter extends BaseQuickAdapter<UpgroupBean, BaseViewHolder> {
    public UpGroupAdapter() {
        super(R.layout.item_select_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgroupBean item) {
        helper.setText(R.id.text_content, item.getName());
        helper.setGone(R.id.iv_img, true);
        // The tick reflects isSelected on the item. Whoever changes the flags must trigger a
        // rebind for the tick to update.
        helper.setVisible(R.id.text_sele, item.isSelected());
    }
}
