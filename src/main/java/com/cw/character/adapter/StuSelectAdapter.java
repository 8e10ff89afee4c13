/*
 * Binds a selectable student row whose marker follows the bean's selected flag, with its username
 * and a circular avatar that falls back to the yellow placeholder.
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

public class StuSelectAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StuSelectAdapter() {
        super(R.layout.recycler_item_stu_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Uses the view's selected state, not a check box, so the marker's drawable must react to
        // the selected state.
        helper.getView(R.id.iv_sele).setSelected(item.isSelected());
        helper.setText(R.id.text_content, item.getUsername());
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow).into((ImageView) helper.getView(R.id.iv_img));
    }
}
