/*
 * Shows a grid of scoring tiles that all share one layout but differ by item type. Type 0 is a
 * review item with its name, score and image, while types 1, 2 and 3 are fixed add, delete and
 * custom tiles with a bundled icon. Any other type leaves the tile's text and image as they were
 * last bound.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReviewBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class CommentScoreAdapter extends BaseMultiItemQuickAdapter<ReviewBean, BaseViewHolder> {

    public CommentScoreAdapter() {
        addItemType(0, R.layout.recycler_item_score_grid);
        addItemType(1, R.layout.recycler_item_score_grid);
        addItemType(2, R.layout.recycler_item_score_grid);
        addItemType(3, R.layout.recycler_item_score_grid);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReviewBean item) {

        TextView score = holder.getView(R.id.text_content);
        TextView name = holder.getView(R.id.text_score);

        // The score view is shown only on review-item tiles, so action tiles never display a score
        // left over from a recycled view.
        name.setVisibility(item.getItemType() == 0? View.VISIBLE:View.GONE);

        if(item.getItemType() == 0){
         // The review name goes into the text_content view and the score into text_score.
         score.setText(item.getReviewName());
         // Concatenating with an empty string turns the numeric score into text.
         name.setText(item.getReviewScore()+"");
            Glide.with(getContext()).load(ImageUtil.encode(item.getImage()))
                    .error(com.basis.R.drawable.shape_img).apply(GlideUtils.circle()).
                    into((ImageView) holder.getView(R.id.iv_img));
        }else if(item.getItemType() == 1){
            score.setText("添加");

            Glide.with(getContext()).load(R.mipmap.ic_add_large)
                    .apply(GlideUtils.circle()).into((ImageView) holder.getView(R.id.iv_img));
        }else if(item.getItemType() == 2){
            score.setText("删除");

            Glide.with(getContext()).load(R.mipmap.ic_minus_large)
                    .apply(GlideUtils.circle()).into((ImageView) holder.getView(R.id.iv_img));
        }else if(item.getItemType() == 3){
            score.setText("自定义");

            Glide.with(getContext()).load(R.mipmap.ic_edit_green)
                    .apply(GlideUtils.circle()).into((ImageView) holder.getView(R.id.iv_img));
        }


    }

}
