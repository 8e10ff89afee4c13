/*
 * Binds a list of image address strings, each loaded through ImageUtil.encode with
 * GlideUtils.corner(10) options and a yellow placeholder shape on failure.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView itemPic = helper.getView(R.id.iv_img);
        Glide.with(getContext()).load(ImageUtil.encode(item)).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(itemPic);
    }
}
