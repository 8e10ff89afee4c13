/*
 * Binds group rows with a name, member count, score, score progress bar, optional checkbox and
 * icon. Everything runs inside one try block, so a failure skips the rest of that row.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.GroupBean;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.SpanUtil;

public class GroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    public GroupAdapter() {
        super(R.layout.recycler_item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        try {
            helper.setText(R.id.text_group_name, item.getName());
            // Scores and the member count are narrowed to int, dropping any fraction.
            int score = (int) item.getScore();
            int totalScore = (int) item.getTotalScore();
            int num = (int) item.getMemberNum();
            CheckBox checkBox = helper.getView(R.id.iv_sele);
            // GONE removes the checkbox from the layout for groups that are not selectable.
            checkBox.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isSelected());
            TextView textView = helper.getView(R.id.text_num);
            // SpanUtil.colorStr receives the full label, the number part of it and a colour.
            textView.setText(SpanUtil.colorStr("组员：" + num + "人", num + "人", getContext().getColor(com.basis.R.color.text_b5)));
            TextView textView2 = helper.getView(R.id.text_score);
            // Positive scores use the theme colour; zero or negative scores use text_b5.
            textView2.setText(SpanUtil.colorStr("得分：" + score + "分", score + "分", getContext().getColor(score > 0 ? com.basis.R.color.theme : com.basis.R.color.text_b5)));
            ProgressBar progressBar = helper.getView(R.id.pro_score);
            // A zero total is special-cased to avoid division by zero. Otherwise progress is an
            // integer percentage: score 7 of 20 gives 700 / 20 = 35.
            if (totalScore == 0)
                progressBar.setProgress(0);
            else
                progressBar.setProgress(score * 100 / totalScore);
            ImageView ivImg = helper.getView(R.id.iv_img);


            Glide.with(getContext()).load(ImageUtil.encode(item.getIcon())).error(com.basis.R.drawable.shape_img).into(ivImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
