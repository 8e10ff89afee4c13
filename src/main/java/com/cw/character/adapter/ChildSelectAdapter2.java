package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Students of the class a parent joins, to pick the own child; a row with id 0 is the typed
 * child, to be added as a new student.
 */
public class ChildSelectAdapter2 extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ChildSelectAdapter2() {
        super(R.layout.item_select_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.text_content, item.getId() == 0 ? "新添加孩子：" + item.getUsername() : item.getUsername());
        helper.setGone(R.id.text_sele, true);
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
