/*
 * Binds one row per class, each holding a collapsible nested list of students whose selection can
 * be changed. Tapping a student flips that student's flag, and the class checkbox sets every
 * student's flag to its own state. Both paths end in updateSelectInfo, which recounts, refreshes
 * the summary text and checkbox, and reports the class position and checked state to the
 * registered listener. Selection and expansion are stored on the ClassEntity and StudentBean
 * objects, so they survive view recycling. The listener must be set before the user taps, since
 * updateSelectInfo calls it without a check.
 */
package com.cw.character.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ClassStuAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {


    public ClassStuAdapter() {
        super(R.layout.recycler_item_class_student);

    }

    void setHintText(){

    }
    /**
     * Receives the adapter position and the class checkbox state after every selection change made
     * in this adapter.
     */
    private classSelectChangeListener classSelectChangeListener;

    public void setClassSelectChangeListener(ClassStuAdapter.classSelectChangeListener classSelectChangeListener) {
        this.classSelectChangeListener = classSelectChangeListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClassEntity item) {

        try {
            holder.setText(R.id.text_content, item.getClassName());
            TextView textContent1 = holder.getView(R.id.text_content_1);
            ImageView ivImg =  holder.getView(R.id.iv_img);
            ImageView ivFunc =  holder.getView(R.id.iv_func);
            ConstraintLayout clRoot = holder.getView(R.id.cl_root);
            CheckBox ivSele = holder.getView(R.id.iv_sele);
            ivSele.setChecked(item.isSelected());

            Glide.with(getContext()).load(ImageUtil.encode(item.getClassImage()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(ivImg);
            RecyclerView rv = holder.getView(R.id.recy_stu_list);
            // A fresh layout manager and student adapter are built on every bind, so a recycled
            // row never keeps another class's students.
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            StuSelectNodeAdapter sna = new StuSelectNodeAdapter();
            sna.setOnItemClickListener((adapter1, view, position) -> {
                StudentBean temp = (StudentBean) sna.getData().get(position);
                temp.setSelected(!temp.isSelected());
                // The position is looked up at tap time, so it reflects the row's current place in
                // the list rather than its place when bound.
                updateSelectInfo(sna,textContent1,ivSele,getItemPosition(item),item);
            });
            sna.setList(item.getStuInfoList());
            rv.setAdapter(sna);

            ivSele.setOnClickListener(v->{
                item.setSelected(ivSele.isSelected());
                // A CheckBox flips its checked state before its click listener runs, so isChecked
                // here is the new state, which is then pushed to every student.
                selectAll(ivSele.isChecked(),sna);
                updateSelectInfo(sna,textContent1,ivSele,getItemPosition(item),item);

            });

            clRoot.setOnClickListener(v->{
                item.setExpand(!item.isExpand());
                ivFunc.setSelected(item.isExpand());
                rv.setVisibility(item.isExpand()? View.VISIBLE:View.GONE);
            });

            // Expansion is restored from the item because holders are reused; the root click keeps
            // the item flag, the arrow's selected state and the list visibility in step.
            ivFunc.setSelected(item.isExpand());
            rv.setVisibility(ivFunc.isSelected()? View.VISIBLE:View.GONE);
            // Counts selected students for the summary: with 3 of 10 selected it reads "已选 (3/10)"
            // in the theme color, and with none it reads "学生: 10人" in the text_94 color.
            int temp =0;
            for(StudentBean stu:sna.getData()){
                temp += stu.isSelected()?1:0;
            }
            textContent1.setText(temp > 0? ( "已选 ("+temp+"/"+ListUtils.size(sna.getData())+")" ):
                    "学生: "+ListUtils.size(sna.getData())+"人");
            textContent1.setTextColor(getContext().getResources().getColor(temp > 0?
                    com.basis.R.color.theme: com.basis.R.color.text_94));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the flag on every student without notifying the adapter; the caller's updateSelectInfo
     * does the redraw.
     */
    void selectAll(boolean check,StuSelectNodeAdapter adapter){
        for(int i=0;i<adapter.getData().size();i++){
            ((StudentBean) adapter.getData().get(i)).setSelected(check);

        }
    }
    void updateSelectInfo(StuSelectNodeAdapter adapter, TextView contentTxt, CheckBox ischeck,int position,ClassEntity item){
        try {
            int temp =0;
            for(StudentBean stu:adapter.getData()){
                temp += stu.isSelected()?1:0;
            }
            contentTxt.setText(temp > 0? ( "已选 ("+temp+"/"+ListUtils.size(adapter.getData())+")" ):
                    "学生: "+ListUtils.size(adapter.getData())+"人");
            contentTxt.setTextColor(getContext().getResources().getColor(temp > 0?
                    com.basis.R.color.theme: com.basis.R.color.text_94));
            // The class counts as selected only when every student is; a class with no students
            // gives 0 == 0 and so comes out selected.
            item.setSelected(temp == adapter.getData().size()? true :false);
            ischeck.setChecked(item.isSelected());
            // Redraws the nested rows so that flags changed by selectAll become visible.
            adapter.notifyDataSetChanged();
            classSelectChangeListener.onClassSelect(position, ischeck.isChecked());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }
    public interface classSelectChangeListener {
        void onClassSelect(int position, boolean isSelected);
    }
}
