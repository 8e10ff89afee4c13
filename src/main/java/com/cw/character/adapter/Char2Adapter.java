/*
 * Binds CharInst items to item_char_info rows with title, subtitle, view count and a rounded
 * picture. No state is kept between binds.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.CharInst;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Character article row: title, subtitle, view count and picture.
 */
public class Char2Adapter extends BaseQuickAdapter<CharInst, BaseViewHolder> {
    public Char2Adapter() {
        // Uses the same item_char_info layout as Char3Adapter, which fills these views from
        // different CharInst fields.
        super(R.layout.item_char_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharInst item) {
        helper.setText(R.id.text_title, item.getTitle());
        helper.setText(R.id.text_subtitle, item.getSubtitle());
        // A count of 0 still shows, as "0次浏览". The row is never hidden for unviewed items.
        helper.setText(R.id.text_count, item.getViewCount() + "次浏览");
        // Same loading rules as the other course adapters: the path is encoded, corners have
        // radius 8, and shape_img_yellow is shown on error.
        Glide.with(getContext()).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(8))
                .error(com.basis.R.drawable.shape_img_yellow).into((ImageView) helper.getView(R.id.iv_img));
    }
}
