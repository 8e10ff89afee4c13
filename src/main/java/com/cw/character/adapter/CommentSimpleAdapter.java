/*
 * Binds each review as one line: the score with "分", a praise sentence naming the student and the
 * review item, and the formatted comment time.
 */
package com.cw.character.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.utils.TimeUtil;

public class CommentSimpleAdapter extends BaseQuickAdapter<ReviewItemVo, BaseViewHolder> {

    public CommentSimpleAdapter() {
        super(R.layout.recycler_item_review_line_simple);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReviewItemVo item) {
        holder.setText(R.id.text_comment_score, "+" + item.getReviewScore() + "分");
        holder.setText(R.id.text_comment_desc, "表扬给" + item.getStudentName() + ",因为" + item.getReviewItemName());
        // The comment date is multiplied by 1000 before formatting, which treats it as seconds;
        // for example, 1700 becomes 1,700,000 milliseconds.
        holder.setText(R.id.text_comment_desc_1, TimeUtil.nosec(Long.valueOf(item.getCommentDate()) * 1000L));
    }

}
