/*
 * Binds redemption records. Each row shows the student and item names clipped to five characters,
 * the cost with a minus sign, the creation date, and either an action button or a hint chosen from
 * the record's status and age.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.TextView;

import com.basis.utils.TextFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.RedeemRecordBean;
import com.cw.character.utils.TimeUtil;

public class RewordHistoryAdapter extends BaseQuickAdapter<RedeemRecordBean, BaseViewHolder> {
    public RewordHistoryAdapter() {
        super(R.layout.recycler_item_reword_line_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedeemRecordBean item) {
        // A non-numeric date or status leaves the date blank or both buttons hidden.
        helper.setText(R.id.text_content_1, TextFormat.clip(item.getStuName(), 5));
        helper.setText(R.id.text_content_2, TextFormat.clip(item.getItemName(), 5));
        helper.setText(R.id.text_score, "-" + item.getItemScore());
        // Every dynamic field is reset before parsing, so a recycled row shows no stale date or
        // buttons when parsing fails.
        helper.setText(R.id.text_content_3, "");
        helper.getView(R.id.text_func).setVisibility(View.GONE);
        helper.getView(R.id.text_hint).setVisibility(View.GONE);
        try {
            // createDate holds seconds; times 1000 gives the milliseconds used for both the date
            // text and the age check.
            long timeMillis = Long.valueOf(item.getCreateDate()) * 1000;
            helper.setText(R.id.text_content_3, TimeUtil.YMD(timeMillis));
            /*
             * 状态 0：创建后72小时内显示操作按钮；1：显示提示
             */
            TextView funcText = (TextView) helper.getView(R.id.text_func);
            TextView hintText = (TextView) helper.getView(R.id.text_hint);
            boolean expire = Integer.parseInt(item.getStatus()) == 0;
            // 72 * 3600 * 1000 is 259,200,000 ms and fits in an int. A record created at 1,000 s
            // (1,000,000 ms) keeps its button until the clock passes 260,200,000 ms.
            boolean validDate = timeMillis + 72 * 3600 * 1000 > System.currentTimeMillis();

            funcText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);

            // A status-0 record older than 72 hours shows neither view, because the hint is tied
            // to status 1 alone.
            if (expire && validDate) {
                funcText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(item.getStatus()) == 1) {
                hintText.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
