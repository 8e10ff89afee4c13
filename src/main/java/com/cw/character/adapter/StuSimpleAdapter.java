/*
 * Binds a compact student strip whose first position is always an edit entry with a fixed label
 * and icon; every other position shows the student's username and circular avatar.
 */
package com.cw.character.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuSimpleAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StuSimpleAdapter() {
        super(R.layout.recycler_item_stu_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        TextView textView = helper.getView(R.id.text_content);
        ImageView imageView = helper.getView(R.id.iv_img);

        // The first item is the "edit" entry
        if (getItemPosition(item) != 0) {
            textView.setText(item.getUsername());
            Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
        } else {
            textView.setText("编辑");
            // The edit icon also goes through the circular transform, with the grey placeholder on
            // failure.
            Glide.with(getContext()).load(R.mipmap.ic_edit_green)
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
        }
    }
}
