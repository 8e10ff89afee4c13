/*
 * Lists IdAndNameVo children in item_select_row with a circular avatar and the username. The
 * adapter keeps no selection, so nothing decides which row is ticked.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.basis.entity.IdAndNameVo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Child picker of the card activation dialog: avatar and name, a tap picks.
 */
public class ChildSelectActivateAdapter extends BaseQuickAdapter<IdAndNameVo, BaseViewHolder> {
    public ChildSelectActivateAdapter() {
        super(R.layout.item_select_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdAndNameVo item) {
        helper.setText(R.id.text_content, item.getUsername());
        // The tick is always gone here. Unlike ChildSelectAdapter, this adapter never reads
        // isSelected.
        helper.setGone(R.id.text_sele, true);
        // The avatar comes from getStuImage through ImageUtil.encode, drawn as a circle; shape_img
        // is the fallback if loading fails.
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
