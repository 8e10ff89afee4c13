/*
 * Shows redeemable rewards in a grid with name, score and a circular badge whose picture depends
 * on the score band. Only item type 0 has a layout registered, so every RedeemBean bound here is
 * expected to report that type.
 */
package com.cw.character.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.RedeemBean;
import com.cw.character.utils.GlideUtils;

public class RewordScoreAdapter extends BaseMultiItemQuickAdapter<RedeemBean, BaseViewHolder> {
    public RewordScoreAdapter() {
        super();
        addItemType(0, R.layout.recycler_item_score_grid_reword);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedeemBean item) {
        TextView contentText = (TextView) helper.getView(R.id.text_content);
        TextView scoreText = (TextView) helper.getView(R.id.text_score);
        contentText.setText(item.getRedeemName());
        scoreText.setText(item.getRedeemScore() + "");

        Drawable drawable;
        // Bands are upper-inclusive steps of 20: 20 gets ic_score_2, 45 gets ic_score_6, 100 gets
        // ic_score_10, and anything above 100, e.g. 150, gets ic_score_12. Zero or negative scores
        // fall into the first band.
        if (item.getRedeemScore() <= 20) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_2);
        } else if (item.getRedeemScore() <= 40) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_4);
        } else if (item.getRedeemScore() <= 60) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_6);
        } else if (item.getRedeemScore() <= 80) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_8);
        } else if (item.getRedeemScore() <= 100) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_10);
        } else {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_score_12);
        }

        // The chosen drawable is passed through Glide so it can be cropped to a circle.
        Glide.with(getContext())
                .load(drawable)
                .error(com.basis.R.drawable.shape_img)
                .apply(GlideUtils.circle())
                .into((ImageView) helper.getView(R.id.iv_img));
    }
}
