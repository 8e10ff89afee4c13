/*
 * Binds StudentBean items to item_person_row with avatar, name and a fixed 去点评 button. Rank, sub
 * line and count are removed because unreviewed students have none of them.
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

/**
 * Students not yet commented in the period: avatar and name; a tap comments the student.
 */
public class ClassFileUncommentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ClassFileUncommentAdapter() {
        super(R.layout.item_person_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Rank is removed here, unlike the ranking adapters that share this layout.
        helper.setGone(R.id.text_rank, true);
        helper.setText(R.id.text_content, item.getUsername());
        helper.setGone(R.id.text_sub, true);
        // The count is removed, so the only right-hand view left is text_func.
        helper.setGone(R.id.text_count, true);
        // The button label is the same for every row; the item does not change it.
        helper.setText(R.id.text_func, "去点评");
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
