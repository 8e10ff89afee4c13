/*
 * Shows each RedeemBean as a row with its reward name and its score as text.
 */
package com.cw.character.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.RedeemBean;

public class RewordEditAdapter extends BaseQuickAdapter<RedeemBean, BaseViewHolder> {
    public RewordEditAdapter() {
        super(R.layout.recycler_item_reword_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedeemBean item) {
        TextView contentText = helper.findView(R.id.text_content);
        TextView contentText1 = helper.findView(R.id.text_score_1);

        contentText.setText(item.getRedeemName());
        // Appending "" turns the numeric score into a string; passing an int to setText would be
        // read as a string resource id.
        contentText1.setText(item.getRedeemScore() + "");
    }
}
