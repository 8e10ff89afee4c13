/*
 * Binds ClassFileSingleVo review items to item_person_row as a ranking. Each row shows place,
 * circular icon, review name and count. The sub line and func button are removed, and the place
 * comes only from the order of the data.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ClassFileSingleVo;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Review item ranking of a class archive period: place, icon, item name and how often it was
 * given.
 */
public class ClassFileSingleAdapter extends BaseQuickAdapter<ClassFileSingleVo, BaseViewHolder> {
    public ClassFileSingleAdapter() {
        super(R.layout.item_person_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassFileSingleVo item) {
        // Place is position plus one, so the first item in the data shows "1". Items are not
        // re-sorted by count.
        helper.setText(R.id.text_rank, String.valueOf(getItemPosition(item) + 1));
        helper.setText(R.id.text_content, item.getReviewName());
        helper.setGone(R.id.text_sub, true);
        // The count gets a 次 suffix, so 7 shows as "7次".
        helper.setText(R.id.text_count, item.getCount() + "次");
        helper.setGone(R.id.text_func, true);
        // The icon comes from getImage, not getStuImage as in the student lists. If loading fails,
        // shape_img is shown.
        Glide.with(getContext()).load(ImageUtil.encode(item.getImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
