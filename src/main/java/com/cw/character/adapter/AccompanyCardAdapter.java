/*
 * BaseQuickAdapter inflates item_accompany_card for each TaskBean and calls convert to fill it in.
 * convert sets the task name and loads the icon with Glide, cropped to a circle, falling back to
 * shape_img when loading fails.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.TaskBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Card of a finished accompany task: icon and name.
 */
public class AccompanyCardAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public AccompanyCardAdapter() {
        super(R.layout.item_accompany_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.text_content, item.getTaskName());
        // The icon address passes through ImageUtil.encode before Glide loads it.
        Glide.with(getContext()).load(ImageUtil.encode(item.getIcon())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
