/*
 * Binds a search result row: circular avatar with a grey fallback, the name cut to 5 characters
 * and the class name cut to 8.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.basis.utils.TextFormat;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuSearchAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StuSearchAdapter() {
        super(R.layout.recycler_item_stu_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into(imageView);
        // Unlike the plain-select lists, this shows getUsernameTrue rather than getUsername.
        helper.setText(R.id.text_content, TextFormat.clip(item.getUsernameTrue(), 5));
        helper.setText(R.id.text_content1, TextFormat.clip(item.getClassName(), 8));
    }
}
