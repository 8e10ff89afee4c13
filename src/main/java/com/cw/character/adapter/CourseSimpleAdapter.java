/*
 * Binds a numbered track list where the selected row highlights its title and shows a wave icon in
 * place of its number.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.basis.entity.ParentVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.TimeUtil;

public class CourseSimpleAdapter extends BaseQuickAdapter<ParentVideo, BaseViewHolder> {
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition = -1;

    public CourseSimpleAdapter() {
        super(R.layout.item_course_simple);
    }


    public void setSelect(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentVideo item) {
        // The shown number is one-based, so the item at index 0 shows 1. The remark must parse as
        // a long.
        helper.setText(R.id.text_pos, String.valueOf(getItemPosition(item) + 1))
                .setText(R.id.text_title, item.getFileName())
                .setText(R.id.text_time, TimeUtil.formatTime(Long.parseLong(item.getRemark())));

        TextView textPos = helper.getView(R.id.text_pos);
        TextView textTitle = helper.getView(R.id.text_title);
        // For selectedPosition 2, the third row gets the theme title colour, its wave icon appears
        // and its number hides. Other rows get text_5, a hidden wave and a visible number.
        // INVISIBLE keeps each view's space so the row does not shift.
        textTitle.setTextColor(getContext().getResources().getColor(getItemPosition(item) == selectedPosition ? com.basis.R.color.theme : com.basis.R.color.text_5));
        ImageView imageView = helper.findView(R.id.iv_wave);
        imageView.setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        textPos.setVisibility(getItemPosition(item) == selectedPosition ? View.INVISIBLE : View.VISIBLE);
    }
}
