/*
 * Binds review records in two layouts chosen by item type: type 0 is a full card with the
 * reviewer's avatar, name, time and student, an optional review-item row, optional text and a
 * three-column picture grid, and type 1 is a single compact line. Type 0 also has a menu icon that
 * toggles a delete label, which in turn opens a confirmation dialog. A missing resource during
 * binding is caught and printed, leaving the row bound only as far as it got.
 */
package com.cw.character.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.TimeUtil;

public class CommentMixAdapter extends BaseMultiItemQuickAdapter<ReviewItemVo, BaseViewHolder> {

    public CommentMixAdapter() {
        addItemType(0, R.layout.recycler_item_review_image);
        addItemType(1, R.layout.recycler_item_review_line);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReviewItemVo cmt) {

        try {
            if (cmt.getItemType() == 0) {
                RecyclerView recyclerView = holder.findView(R.id.recy_comment_img);
                LinearLayout ll = holder.findView(R.id.ll_comment_item);
                ImageView headImg = holder.findView(R.id.item_pic);
                ImageView cmtImg = holder.findView(R.id.iv_comment_img);
                TextView text_del = holder.findView(R.id.text_del);
                ImageView ivSection = holder.findView(R.id.iv_menu);
                // The menu icon shows the delete label when it is hidden and hides it when it is
                // shown.
                ivSection.setOnClickListener(v->{
                    text_del.setVisibility(text_del.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                });
                text_del.setOnClickListener(v->{
                    // Both dialog buttons hide the delete label again.
                    Dialogs.twoDialog(getContext(),new CommonListener(){
                        @Override
                        public void onLeft(){
                            text_del.setVisibility(View.GONE);
                        }
                        @Override
                        public void onRight() {
                            KToast.show("删除点评");
                            text_del.setVisibility(View.GONE);


                        }
                    },"删除这条记录吗?","将永久删除此项点评，且无法撤销","取消","删除");

                });
                Glide.with(getContext()).load(ImageUtil.encode(cmt.getPicture()))
                        .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(headImg);

                holder.setText(R.id.text_title, cmt.getTeacherName());
                // The subtitle joins the formatted creation time with the reviewed student's name.
                holder.setText(R.id.text_title_1, TimeUtil.notice(cmt.getCreateDate()) + "  点评" + cmt.getStudentName());

                // A review item id of 0 hides the row with the review item's icon, score and name.
                ll.setVisibility(cmt.getReviewItemId() == 0 ? View.GONE : View.VISIBLE);

                Glide.with(getContext()).load(ImageUtil.encode(cmt.getImage()))
                        .apply(GlideUtils.circle()).error(R.mipmap.ic_comment_default).into(cmtImg);
                holder.setText(R.id.text_comment_score, "+" + cmt.getReviewScore());
                holder.setText(R.id.text_comment_desc, cmt.getReviewItemName());

                TextView textContent = holder.getView(R.id.text_content);
                // Empty or null review text collapses the text view instead of leaving a blank
                // gap.
                textContent.setVisibility(StringUtils.isEmpty(cmt.getReviewContent()) ? View.GONE : View.VISIBLE);
                textContent.setText(cmt.getReviewContent());


                // ObjectUtils.isEmpty is true for both null and an empty list, so either one hides
                // the picture grid.
                if (ObjectUtils.isEmpty(cmt.getReviewPictures()))
                    recyclerView.setVisibility(View.GONE);
                else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ImageAdapter adapter = new ImageAdapter();
                    // Tapping a thumbnail opens the full-screen preview at that index, given the
                    // whole picture list of this grid.
                    adapter.setOnItemClickListener((adapter1, view, position) -> ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(position)
                            .setImageList(adapter1.getData())
                            .start());
                    adapter.addData(cmt.getReviewPictures());
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    recyclerView.setAdapter(adapter);
                    // The RecyclerView is recycled across binds, so the old decoration is removed
                    // first; without this each rebind would stack another spacing decoration.
                    if (recyclerView.getItemDecorationCount() > 0)
                        recyclerView.removeItemDecorationAt(0);
                    // The new decoration is built from 12dp converted to pixels and the
                    // transparent color.
                    recyclerView.addItemDecoration(new DividerItemDecoration(
                            0,
                            SizeUtils.dp2px(12),
                            getContext().getResources().getColor(com.basis.R.color.transparent)
                    ));

                }
            } else if (cmt.getItemType() == 1) {
                ImageView cmtImg = holder.findView(R.id.iv_comment_img);
                Glide.with(getContext()).load(ImageUtil.encode(cmt.getImage()))
                        .apply(GlideUtils.circle()).error(R.mipmap.ic_comment_default).into(cmtImg);
                holder.setText(R.id.text_comment_score, "+" + cmt.getReviewScore());
                holder.setText(R.id.text_comment_desc, cmt.getReviewItemName());
                // The second line is the formatted time followed by the remark, or, when the
                // remark is empty, a generated "由<teacher>老师点评<student>" sentence.
                holder.setText(R.id.text_comment_desc_1, TimeUtil.notice(
                                cmt.getCreateDate())
                        + "  " + (StringUtils.isEmpty(cmt.getRemark()) ? "由" + cmt.getTeacherName() + "老师点评" +
                        cmt.getStudentName() : cmt.getRemark()));
            }

        } catch (Resources.NotFoundException e) {
            // The exception is only printed; views bound before the failure keep their new values.
            e.printStackTrace();
        }
    }

}
