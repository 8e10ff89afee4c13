package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ClassEntity;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Class cards of the teacher home: image, name and student count with a notice button. A blank
 * class (id 0) shows the "create class" button instead.
 */
public class ClassAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    public ClassAdapter() {
        super(R.layout.item_class_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        boolean blank = item.getId() == 0;
        helper.setGone(R.id.ll_class, blank);
        helper.setGone(R.id.creat_class, !blank);
        if (blank) return;
        helper.setText(R.id.text_class_name, item.getClassName());
        helper.setText(R.id.text_num, item.getNum() > 0 ? "学生 " + item.getNum() + " 人" : "还没有学生，点击添加");
        Glide.with(getContext()).load(ImageUtil.encode(item.getClassImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
