/*
 * Binds a grid of circular icons, each loaded from the item's URL after ImageUtil.encode.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.IconBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class IconSelectAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    public IconSelectAdapter() {
        super(R.layout.recycler_item_select_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        // On load failure the ic_class_1 mipmap is shown instead.
        Glide.with(getContext()).load(ImageUtil.encode(item.getUrl())).error(R.mipmap.ic_class_1).apply(GlideUtils.circle()).into((ImageView) helper.getView(R.id.iv_img));
    }
}
