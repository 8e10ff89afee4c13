/*
 * Binds a student's username and circular avatar for the add-student list, falling back to the
 * grey placeholder when the image fails to load.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuAddAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StuAddAdapter() {
        super(R.layout.recycler_item_stu_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.text_content, item.getUsername());
        ImageView imageView = helper.getView(R.id.iv_img);
        // The image reference is passed through ImageUtil.encode before Glide loads it.
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into(imageView);
    }
}
