/*
 * Binds one row per ReceiptBean: the student name, a parent line, a status label and the student's
 * circular avatar. The label's text from receiptState is replaced by the receipt date whenever one
 * is present.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReceiptBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.TimeUtil;

public class ReceiptAdapter extends BaseQuickAdapter<ReceiptBean, BaseViewHolder> {
    public ReceiptAdapter() {
        super(R.layout.recycler_item_receipt);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptBean item) {
        helper.setText(R.id.text_content, item.getStudentName())
                .setText(R.id.text_content_1, "家长：" + item.getParentName());

        TextView no = helper.getView(R.id.text_content_1);
        // A parentId of 0 overwrites the parent line with the not-joined text.
        if (item.getParentId()==0){
            no.setText("家长未入班");
        }

        TextView funcText = helper.getView(R.id.text_func);
        // receiptState 0 hides the label; 1 marks it selected with the remind-again text; any
        // other value shows the already-reminded text.
        funcText.setVisibility(item.getReceiptState() == 0 ? View.GONE : View.VISIBLE);
        funcText.setSelected(item.getReceiptState() == 1);
        funcText.setText(item.getReceiptState() == 1 ? "再次提醒" : "已提醒");

        // A non-empty receiptDate overrides the state: the label becomes visible and shows the
        // formatted date, keeping the selected flag set above.
        if (!StringUtils.isEmpty(item.getReceiptDate())) {
            funcText.setVisibility(View.VISIBLE);
            funcText.setText(TimeUtil.notice(item.getReceiptDate()));
        }

        //头像
        ImageView ivImg = helper.getView(R.id.iv_img);
        Glide.with(getContext())
                .load(ImageUtil.encode(item.getStuImage()))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img)
                .into(ivImg);
    }
}
