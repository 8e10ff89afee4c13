/*
 * Binds ParentBean items to item_person_row. Each row shows the parent, or a placeholder when no
 * parent has joined, then the child's name and the head image. One showFunc flag, shared by all
 * rows and set through setShowFunc, decides whether the action button appears. The button's label
 * depends on each item's type.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ParentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Parents of a class, one row per student. With showFunc the class owner gets text_func: remove
 * a joined parent (item type 1), or invite one for a student without.
 */
public class ClassManageParentListAdapter extends BaseQuickAdapter<ParentBean, BaseViewHolder> {
    /**
     * Starts as false, so no row shows the button until setShowFunc(true) is called.
     */
    boolean showFunc = false;

    public ClassManageParentListAdapter() {
        super(R.layout.item_person_row);
    }

    public void setShowFunc(boolean showFunc) {
        this.showFunc = showFunc;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentBean item) {
        // Only item type 1 counts as joined. Any other value is treated as a student with no
        // joined parent.
        boolean joined = item.getItemType() == 1;
        helper.setGone(R.id.text_rank, true);
        // An unjoined row shows 家长未加入 instead of a parent name.
        helper.setText(R.id.text_content, joined ? item.getParentName() : "家长未加入");
        // The sub line is built from the child's name even when no parent has joined, for example
        // "小明的家长".
        helper.setText(R.id.text_sub, item.getChildName() + "的家长");
        helper.setGone(R.id.text_count, true);
        helper.setGone(R.id.text_func, !showFunc);
        // The label is set even when the button is gone, so it is already correct when showFunc
        // turns on.
        helper.setText(R.id.text_func, joined ? "移出" : "邀请");
        Glide.with(getContext()).load(ImageUtil.encode(item.getHeadUrl())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
