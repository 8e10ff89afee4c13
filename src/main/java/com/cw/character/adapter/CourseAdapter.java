/*
 * Binds course video rows showing the file name, a duration formatted by TimeUtil and the view
 * count.
 */
package com.cw.character.adapter;

import com.basis.entity.ParentVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.TimeUtil;

public class CourseAdapter extends BaseQuickAdapter<ParentVideo, BaseViewHolder> {
    int selectedPosition = -1;

    public CourseAdapter() {
        super(R.layout.item_course_small);
    }


    /**
     * Stores the chosen index (initially -1, meaning none) and redraws every row.
     */
    public void setSelect(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentVideo item) {
        // The remark must hold a whole-number string, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text, which aborts binding this row.
        helper.setText(R.id.text_title, item.getFileName())
                .setText(R.id.text_time, TimeUtil.formatTime(Long.parseLong(item.getRemark())))
                .setText(R.id.text_view_count, item.getViewCount() + "");
    }
}
