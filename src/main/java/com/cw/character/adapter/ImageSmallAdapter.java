/*
 * Binds thumbnails from strings that may be remote addresses or local file paths.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

import java.io.File;

public class ImageSmallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageSmallAdapter() {
        super(R.layout.item_img_6);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.text_img_1);
        // Strings starting with http (so https too) are encoded and loaded remotely; anything else
        // is read as a local File. The Object casts give both branches one type, so Glide's
        // load(Object) overload accepts either.
        Glide.with(getContext()).load(item.startsWith("http") ? (Object) ImageUtil.encode(item) : (Object) new File(item)).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(imageView);
    }
}
