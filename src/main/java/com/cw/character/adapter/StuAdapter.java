/*
 * Binds students in a grid layout (item type 0) or a line layout (item type 1), showing name,
 * selection and delete markers, and a score. In reward mode the score is the redeem score;
 * otherwise it is the student score, formatted differently for position 0. The last row is reused
 * as an "add student" entry. It is hidden during selection or delete mode, or when a class manager
 * id is set that is not the logged-in user.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;

import com.basis.R;
import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuAdapter extends BaseMultiItemQuickAdapter<StudentBean, BaseViewHolder> {
    /**
     * Zero means no class manager has been set, in which case the add entry is never hidden for
     * ownership.
     */
    long teacherId = 0;
    /**
     * Fallback image and add icon for each layout: the grid pair is used for type 0, the line pair
     * for type 1.
     */
    int gridDraw = R.drawable.shape_img_yellow, gridAdd = com.cw.character.R.mipmap.ic_add_green_line1,
            lineDraw = R.drawable.shape_img, lineAdd = com.cw.character.R.mipmap.ic_add_green_line_round;

    public StuAdapter() {
        addItemType(0, com.cw.character.R.layout.recycler_item_stu_grid);
        addItemType(1, com.cw.character.R.layout.recycler_item_stu_line);
    }

    public void setClassManager(long teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // The name is cut to 3 characters in the grid layout and 5 in the line layout.
        helper.setText(com.cw.character.R.id.text_content, TextFormat.clip(item.getUsernameTrue(), item.getItemType() == 0 ? 3 : 5));
        helper.getView(com.cw.character.R.id.iv_sele).setSelected(item.isSelected());
        helper.findView(com.cw.character.R.id.iv_sele).setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        helper.findView(com.cw.character.R.id.iv_del).setVisibility(item.isDeletable() ? View.VISIBLE : View.GONE);
        int score = item.isRewordable() ? item.getRedeemScore() : item.getStuScore();
        if (item.isRewordable()) {
            helper.setText(com.cw.character.R.id.text_score, TextFormat.thousand_add(score));
        } else
            helper.setText(com.cw.character.R.id.text_score, getItemPosition(item) != 0 ?
                    TextFormat.hundred(score) :
                    TextFormat.thousand(score)
            );
        // The score is hidden while the row shows a selection or delete marker.
        helper.findView(com.cw.character.R.id.text_score).setVisibility(item.isSelectable() || item.isDeletable() ? View.GONE : View.VISIBLE);

        // In the line layout the score is made visible again regardless of the line above, drawn
        // as plain text with no background, yellow in reward mode.
        if (item.getItemType() == 1) {
            helper.setVisible(com.cw.character.R.id.text_score, true);
            helper.setTextColor(com.cw.character.R.id.text_score, getContext().getColor(item.isRewordable() ? R.color.theme_yellow_n : R.color.theme));
            helper.findView(com.cw.character.R.id.text_score).setBackground(null);
        } else {
            helper.setTextColor(com.cw.character.R.id.text_score, getContext().getColor(item.isRewordable() ? com.cw.character.R.color.white : R.color.theme));
            helper.findView(com.cw.character.R.id.text_score).setBackgroundResource(item.isRewordable() ? R.drawable.shape_bg_yellow_score : R.drawable.shape_bg_green_score);
        }
        // The last item is the "add student" entry
        if (getData().size() == getItemPosition(item) + 1) {
            helper.setVisible(com.cw.character.R.id.cons_item, !(item.isSelectable() || item.isDeletable()));
            Glide.with(getContext()).load(item.getItemType() == 0 ? gridAdd : lineAdd).into((ImageView) helper.getView(com.cw.character.R.id.iv_img));
            helper.setText(com.cw.character.R.id.text_content, "添加学生");
            helper.setVisible(com.cw.character.R.id.text_score, false);
            // A different class manager hides the add entry even outside selection or delete mode.
            if (this.teacherId != 0 && this.teacherId != UserInfoManager.get().getUserId()) {
                helper.setVisible(com.cw.character.R.id.cons_item, false);
            }
        } else {
            // Made visible again because a recycled holder may have been the hidden add entry.
            helper.setVisible(com.cw.character.R.id.cons_item, true);
            Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage()))
                    .apply(item.getItemType() == 0 ? GlideUtils.corner(12) : GlideUtils.circle())
                    .error(item.getItemType() == 0 ? gridDraw : lineDraw)
                    .into((ImageView) helper.getView(com.cw.character.R.id.iv_img));
        }
        // In reward mode the score at position 0 is hidden, overriding the visibility set earlier.
        if (item.isRewordable())
            helper.setVisible(com.cw.character.R.id.text_score, getItemPosition(item) != 0);
    }
}
