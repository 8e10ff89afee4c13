/*
 * Binds parent course cards with a cover picture, the lecture name, a summary line and a
 * description.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ParentCourse;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class CourseParentAdapter extends BaseQuickAdapter<ParentCourse, BaseViewHolder> {
    public CourseParentAdapter() {
        super(R.layout.item_child_goodclass);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCourse item) {
        ImageView itemPic = helper.getView(R.id.item_pic);
        Glide.with(getContext()).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(itemPic);
        helper.setText(R.id.text_1, item.getLectureName())
                .setText(R.id.text_2, "音频课/" + item.getOld().replace(",", "-") + "岁/" + item.getVideoNum() + "节课")
                .setText(R.id.text_3, item.getDescription());
    }
}
