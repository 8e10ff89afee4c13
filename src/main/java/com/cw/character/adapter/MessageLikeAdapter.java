/*
 * Supplies rows from the message-like layout for StudentBean items; convert sets nothing per item,
 * so every row shows the layout as inflated.
 */
package com.cw.character.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;

public class MessageLikeAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    /**
     * Stays false until setIsParent is called.
     */
    boolean isParent = false;

    public MessageLikeAdapter() {
        super(R.layout.recycler_item_message_like);
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
    }

}
