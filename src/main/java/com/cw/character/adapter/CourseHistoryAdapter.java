/*
 * Binds listening-history rows: a cover picture, the lecture and file names, and how long the user
 * has listened, formatted by TimeUtil.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.basis.entity.ParentVideo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.TimeUtil;

public class CourseHistoryAdapter extends BaseQuickAdapter<ParentVideo, BaseViewHolder> {
    public CourseHistoryAdapter() {
        super(R.layout.item_course_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentVideo item) {
        ImageView itemPic = helper.getView(R.id.item_pic);
        // The picture address goes through ImageUtil.encode before loading; if loading fails, the
        // yellow placeholder shape is shown instead.
        Glide.with(getContext()).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(itemPic);
        helper.setText(R.id.text_1, item.getLectureName())
                .setText(R.id.text_3, item.getFileName())
                .setText(R.id.text_comment, "已听 " + TimeUtil.formatTime(item.getLength()));
    }
}
