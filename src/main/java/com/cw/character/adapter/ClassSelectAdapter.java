/*
 * Binds ClassEntity items to item_person_row with circular class image, class name and member
 * count. Rank, button and sub line are removed. The count is controlled by one showNum flag shared
 * by all rows.
 */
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
 * Class picker rows: image and name, and the member count unless showNum(false).
 */
public class ClassSelectAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    /**
     * Starts as true, so counts show unless showNum(false) is called.
     */
    boolean showNum = true;

    public ClassSelectAdapter() {
        super(R.layout.item_person_row);
    }

    /**
     * Rebinds every row, because the flag changes the count text of all of them.
     */
    public void showNum(boolean showNum) {
        this.showNum = showNum;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        helper.setGone(R.id.text_rank, true);
        helper.setGone(R.id.text_func, true);
        helper.setGone(R.id.text_sub, true);
        helper.setText(R.id.text_content, item.getClassName());
        // When hidden, the count text is set to empty rather than removed. A count of 30 with
        // showNum true shows "30人".
        helper.setText(R.id.text_count, showNum ? item.getNum() + "人" : "");
        // The class image is drawn as a circle, with shape_img as the fallback on error.
        Glide.with(getContext()).load(ImageUtil.encode(item.getClassImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
