/*
 * Binds review records in compact layouts by item type. Type 0 shows the teacher's avatar and name
 * with "老师", an optional review-item row, optional text and at most three pictures in a grid. Type
 * 1 shows the review item's icon, score and name beside the teacher's name. Unlike
 * CommentMixAdapter, there is no time, student name, delete menu or exception handling here.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class CommentMixSimpleAdapter extends BaseMultiItemQuickAdapter<ReviewItemVo, BaseViewHolder> {

    public CommentMixSimpleAdapter() {
        addItemType(0, R.layout.recycler_item_review_image_simple);
        addItemType(1, R.layout.recycler_item_review_line_simple_par);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReviewItemVo cmt) {

        if (cmt.getItemType() == 0) {
            RecyclerView recyclerView = holder.findView(R.id.recy_comment_img);
            LinearLayout ll = holder.findView(R.id.ll_comment_item);
            ImageView headImg = holder.findView(R.id.item_pic);
            ImageView crmtImg = holder.findView(R.id.iv_comment_img);
            Glide.with(getContext()).load(ImageUtil.encode(cmt.getPicture()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(headImg);

            holder.setText(R.id.text_title, cmt.getTeacherName() + "老师");

            // A review item id of 0 hides the review item row.
            ll.setVisibility(cmt.getReviewItemId() == 0 ? View.GONE : View.VISIBLE);

            holder.setText(R.id.text_comment_score, "+" + cmt.getReviewScore());
            holder.setText(R.id.text_comment_desc, cmt.getReviewItemName());

            TextView textContent = holder.getView(R.id.text_content);
            // Empty or null text collapses the text view.
            textContent.setVisibility(StringUtils.isEmpty(cmt.getReviewContent()) ? View.GONE : View.VISIBLE);
            textContent.setText(cmt.getReviewContent());

            if (ObjectUtils.isEmpty(cmt.getReviewPictures()))
                recyclerView.setVisibility(View.GONE);
            else {
                recyclerView.setVisibility(View.VISIBLE);
                ImageAdapter adapter = new ImageAdapter();
                // The preview opens at the tapped index and is given only the pictures held by
                // this grid adapter, so at most the first three.
                adapter.setOnItemClickListener((adapter1, view, position) -> ImagePreview.getInstance()
                        .setContext(getContext())
                        .setIndex(position)
                        .setImageList(adapter1.getData())
                        .start());
                // Caps the grid at one row of three: with 5 pictures, subList(0, 3) passes the
                // first three, while with 2 pictures both are added.
                if (cmt.getReviewPictures().size() > 3) {
                    adapter.addData(cmt.getReviewPictures().subList(0, 3));
                } else {
                    adapter.addData(cmt.getReviewPictures());
                }
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(adapter);
                // The recycled view keeps its decoration between binds, so the old one is removed
                // before a new one is added, which keeps the spacing from stacking.
                if (recyclerView.getItemDecorationCount() > 0)
                    recyclerView.removeItemDecorationAt(0);
                recyclerView.addItemDecoration(new DividerItemDecoration(
                        0,
                        SizeUtils.dp2px(12),
                        getContext().getResources().getColor(com.basis.R.color.transparent)
                ));

            }
        } else if (cmt.getItemType() == 1) {
            ImageView cmtImg = holder.findView(R.id.iv_comment_img);
            // Falls back to the default comment icon when the image fails to load.
            Glide.with(getContext()).load(ImageUtil.encode(cmt.getImage()))
                    .apply(GlideUtils.circle()).error(R.mipmap.ic_comment_default).into(cmtImg);
            holder.setText(R.id.text_comment_score, "+" + cmt.getReviewScore());
            holder.setText(R.id.text_comment_desc, cmt.getReviewItemName());
            holder.setText(R.id.text_comment_desc_1, cmt.getTeacherName() + "老师");
        }


    }

}
