/*
 * Binds StudentBean items to item_person_row as a ranking. Each row shows place, circular avatar,
 * name and score. The sub line and func button are removed, and places follow list order.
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
 * Student ranking of a class archive period: place, avatar, name and score, in the order given.
 */
public class ClassFilePersonAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ClassFilePersonAdapter() {
        super(R.layout.item_person_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // The place is the position in the data plus one, so the third item shows "3". The adapter
        // never sorts, so the list must arrive already ranked.
        helper.setText(R.id.text_rank, String.valueOf(getItemPosition(item) + 1));
        helper.setText(R.id.text_content, item.getUsername());
        helper.setGone(R.id.text_sub, true);
        // The score is shown with a 分 suffix, for example 95 becomes "95分".
        helper.setText(R.id.text_count, item.getScore() + "分");
        // The button is hidden because rows in this ranking take no action.
        helper.setGone(R.id.text_func, true);
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
