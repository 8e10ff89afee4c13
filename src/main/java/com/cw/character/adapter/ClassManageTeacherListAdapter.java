/*
 * Binds TeacherInfo items to item_person_row with name, role and head image. Status 1 is shown as
 * 班主任, anything else as 老师. A shared showFunc flag, set through setShowFunc, decides who gets the
 * 移出 button.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Teachers of a class. With showFunc every teacher but the head teacher (status 1) gets the
 * remove button text_func.
 */
public class ClassManageTeacherListAdapter extends BaseQuickAdapter<TeacherInfo, BaseViewHolder> {
    /**
     * Starts as false, so the button is hidden for every teacher until setShowFunc(true).
     */
    boolean showFunc = false;

    public ClassManageTeacherListAdapter() {
        super(R.layout.item_person_row);
    }

    public void setShowFunc(boolean showFunc) {
        this.showFunc = showFunc;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherInfo item) {
        helper.setGone(R.id.text_rank, true);
        helper.setText(R.id.text_content, item.getUsername());
        // Only status 1 maps to 班主任; any other status is labeled 老师.
        helper.setText(R.id.text_sub, item.getStatus() == 1 ? "班主任" : "老师");
        helper.setGone(R.id.text_count, true);
        // With showFunc true, a status 1 teacher still gets no button while a status 0 teacher
        // does. With showFunc false the button is gone for all rows.
        helper.setGone(R.id.text_func, !showFunc || item.getStatus() == 1);
        helper.setText(R.id.text_func, "移出");
        Glide.with(getContext()).load(ImageUtil.encode(item.getHeadUrl())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
