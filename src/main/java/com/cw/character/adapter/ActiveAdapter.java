/*
 * Binds AccompanyActive items to item_active rows: title from the activity name, explanation text
 * and a picture with rounded corners. A single mine flag is shared by all rows and decides whether
 * the text_mine marker shows. setMine changes the flag and rebinds every row.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.AccompanyActive;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Parent activities (events): picture, name and explanation; in the "mine" list each row is also
 * marked as joined.
 */
public class ActiveAdapter extends BaseQuickAdapter<AccompanyActive, BaseViewHolder> {
    /**
     * Starts as false, so the marker stays hidden until setMine(true) is called.
     */
    boolean mine = false;

    public ActiveAdapter() {
        super(R.layout.item_active);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyActive item) {
        helper.setText(R.id.text_title, item.getActivityName());
        helper.setText(R.id.text_content, item.getExplanation());
        // setGone hides the view when its argument is true. So mine == true shows the marker and
        // mine == false removes it from the layout.
        helper.setGone(R.id.text_mine, !mine);
        // The picture is loaded with corner radius 8 via GlideUtils.corner. If the load fails,
        // shape_img_yellow is shown instead.
        Glide.with(getContext()).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(8))
                .error(com.basis.R.drawable.shape_img_yellow).into((ImageView) helper.getView(R.id.iv_img));
    }
}
