/*
 * Binds a row of people where the first entry acts as an add button and the rest show avatars.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.CommonUserBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class ManageAdapter extends BaseQuickAdapter<CommonUserBean, BaseViewHolder> {
    public ManageAdapter() {
        super(R.layout.recycler_item_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonUserBean item) {
        TextView textView = helper.getView(R.id.text_content);
        // Only position 0 shows its name. Other rows use INVISIBLE, which hides the text but keeps
        // its space so items stay aligned.
        textView.setVisibility(getItemPosition(item) == 0 ? View.VISIBLE : View.INVISIBLE);
        textView.setText(item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // Rows after the first load the encoded avatar cropped to a circle; the first row loads
        // the add icon resource instead.
        if (getItemPosition(item) != 0) {
            Glide.with(getContext()).load(ImageUtil.encode(item.getImg())).apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
        } else {
            Glide.with(getContext()).load((R.mipmap.ic_add_green_line_round)).apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
        }
    }
}
