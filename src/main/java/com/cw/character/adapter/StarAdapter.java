/*
 * Renders each class as a row with a check box, avatar and a collapsible nested list of its
 * students, and keeps the class and student selection flags in step. Every bind builds a fresh
 * StuSelectNodeAdapter over the class's student beans, so selection state lives in the ClassEntity
 * and StudentBean objects, not in the adapters. Tapping a student or the class box changes those
 * flags and then runs updateSelectInfo. That method recounts the selection, rewrites the summary,
 * recomputes the class flag, refreshes the nested list and reports to the listener.
 * setClassSelectChangeListener must be called before the user taps, because updateSelectInfo calls
 * the listener without a null check.
 */
package com.cw.character.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.ListUtils;

public class StarAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    private classSelectChangeListener classSelectChangeListener;

    public StarAdapter() {
        super(R.layout.recycler_item_class_student);
    }

    public void setClassSelectChangeListener(StarAdapter.classSelectChangeListener classSelectChangeListener) {
        this.classSelectChangeListener = classSelectChangeListener;
    }

    /**
     * Receives the class row's adapter position and whether its check box ended up checked, after
     * every student or class toggle.
     */
    public interface classSelectChangeListener {
        void onClassSelect(int position, boolean isSelect);
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so each view's state is set again
     * here from the entity.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassEntity entity) {
        try {
            helper.setText(R.id.text_content, entity.getClassName());
            TextView teacher = helper.getView(R.id.text_content_1);
            ImageView imageView = helper.getView(R.id.iv_img);
            ImageView iv_func = helper.getView(R.id.iv_func);
            ConstraintLayout cl_root = helper.getView(R.id.cl_root);
            CheckBox cb_sele = helper.getView(R.id.iv_sele);
            // Restored from the entity because a recycled holder still shows the previous class's
            // check state.
            cb_sele.setChecked(entity.isSelected());
            Glide.with(getContext()).load(ImageUtil.encode(entity.getClassImage()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
            RecyclerView recter_students = helper.getView(R.id.recy_stu_list);

            recter_students.setLayoutManager(new LinearLayoutManager(getContext()));

            // A new nested adapter on each bind; it only wraps the entity's students, so toggles
            // made through it persist on the beans.
            StuSelectNodeAdapter stuSelectNodeAdapter = new StuSelectNodeAdapter();

            stuSelectNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
                StudentBean stu = stuSelectNodeAdapter.getData().get(position);
                stu.setSelected(!stu.isSelected());
                // The position is looked up when the tap happens rather than captured at bind
                // time, so it stays correct if rows have shifted since.
                updateSelectInfo(stuSelectNodeAdapter, teacher, cb_sele, getItemPosition(entity), entity);
            });
            stuSelectNodeAdapter.setList(entity.getStuInfoList());
            recter_students.setAdapter(stuSelectNodeAdapter);

            cb_sele.setOnClickListener(v -> {
                entity.setSelected(cb_sele.isSelected());
                // isChecked already reflects the state after this click, so checking the box
                // selects every student and unchecking clears them all.
                selectAll(cb_sele.isChecked(), stuSelectNodeAdapter);
                updateSelectInfo(stuSelectNodeAdapter, teacher, cb_sele, getItemPosition(entity), entity);
            });
            cl_root.setOnClickListener(v -> {
                entity.setExpand(!entity.isExpand());
                iv_func.setSelected(entity.isExpand());
                recter_students.setVisibility(entity.isExpand() ? View.VISIBLE : View.GONE);
            });
            // Re-applies the stored expand state so a recycled row does not keep another class's
            // expanded list.
            iv_func.setSelected(entity.isExpand());
            recter_students.setVisibility(iv_func.isSelected() ? View.VISIBLE : View.GONE);

            // Count selected students to build the summary text
            int selectSize = 0;
            for (StudentBean item : stuSelectNodeAdapter.getData()) {
                selectSize += item.isSelected() ? 1 : 0;
            }
            // With 2 of 5 students selected this shows "已选 (2/5)" in the theme colour; with none
            // selected it shows "学生: 5人" in the grey text colour.
            teacher.setText(selectSize > 0 ?
                    "已选 (" + (selectSize) + "/" + (ListUtils.size(stuSelectNodeAdapter.getData())) + ")" :
                    "学生: " + ListUtils.size(stuSelectNodeAdapter.getData()) + "人"
            );
            int textColor = getContext().getResources().getColor(selectSize > 0 ? com.basis.R.color.theme : com.basis.R.color.text_94);
            teacher.setTextColor(textColor);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag on every student but does not redraw; the caller relies on updateSelectInfo to
     * refresh the nested list.
     */
    void selectAll(boolean isSelect, StuSelectNodeAdapter stuSelectNodeAdapter) {
        for (int i = 0; i < stuSelectNodeAdapter.getData().size(); i++) {
            StudentBean stu = stuSelectNodeAdapter.getData().get(i);
            stu.setSelected(isSelect);
        }
    }

    /**
     * Recomputes the summary for one class from its students' flags, then pushes the derived class
     * state to the check box, the nested list and the listener, in that order.
     */
    void updateSelectInfo(StuSelectNodeAdapter stuSelectNodeAdapter, TextView teacher, CheckBox cb_sele, int position, ClassEntity entity) {
        try {
            int selectSize = 0;
            for (StudentBean item : stuSelectNodeAdapter.getData()) {
                selectSize += item.isSelected() ? 1 : 0;
            }

            teacher.setText(selectSize > 0 ?
                    "已选 (" + (selectSize) + "/" + (ListUtils.size(stuSelectNodeAdapter.getData())) + ")" :
                    "学生: " + ListUtils.size(stuSelectNodeAdapter.getData()) + "人"
            );

            int textColor = getContext().getResources().getColor(selectSize > 0 ? com.basis.R.color.theme : com.basis.R.color.text_94);
            teacher.setTextColor(textColor);
            // The class counts as selected only when every student is selected
            entity.setSelected(selectSize == stuSelectNodeAdapter.getData().size());
            cb_sele.setChecked(entity.isSelected());
            // Redraws the nested rows so their check icons match flags changed by selectAll or a
            // single toggle.
            stuSelectNodeAdapter.notifyDataSetChanged();
            classSelectChangeListener.onClassSelect(position, cb_sele.isChecked());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    void setHintText() {
    }
}
