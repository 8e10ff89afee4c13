/*
 * Binds students in a single grid layout for group views, showing the clipped name, selection and
 * delete markers, a score and an avatar. Only item type 0 has a layout registered, so the type
 * checks below take their grid branch: 3 name characters, rounded corners of 12 and the yellow
 * fallback.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;

import com.basis.R;
import com.basis.utils.TextFormat;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuGroupAdapter extends BaseMultiItemQuickAdapter<StudentBean, BaseViewHolder> {
    /**
     * Fallback drawables for the corner-cropped and the circular avatar; only the corner one is
     * used while only type 0 is registered.
     */
    int cornerDraw = R.drawable.shape_img_yellow, roundDraw = R.drawable.shape_img;

    public StuGroupAdapter() {
        addItemType(0, com.cw.character.R.layout.recycler_item_stu_grid_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(com.cw.character.R.id.text_content, TextFormat.clip(item.getUsernameTrue(), item.getItemType() == 0 ? 3 : 5));
        helper.getView(com.cw.character.R.id.iv_sele).setSelected(item.isSelected());
        helper.findView(com.cw.character.R.id.iv_sele).setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        helper.findView(com.cw.character.R.id.iv_del).setVisibility(item.isDeletable() ? View.VISIBLE : View.GONE);

        // Position 0 uses the thousand format and every other position the hundred format of the
        // student score.
        helper.setText(com.cw.character.R.id.text_score,
                getItemPosition(item) != 0 ?
                        TextFormat.hundred(item.getStuScore()) :
                        TextFormat.thousand(item.getStuScore())
        );

        // Both views are forced visible on every bind, so no row here ever hides its content or
        // score.
        helper.setVisible(com.cw.character.R.id.cons_item, true);
        helper.setVisible(com.cw.character.R.id.text_score, true);

        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage()))
                .apply(item.getItemType() == 0 ? GlideUtils.corner(12) : GlideUtils.circle())
                .error(item.getItemType() == 0 ? cornerDraw : roundDraw)
                .into((ImageView) helper.getView(com.cw.character.R.id.iv_img));
    }
}
