/*
 * Shows a fixed set of comment tags in a checkable flow layout and mirrors the picks in a second
 * flow layout. Both layouts render each entry by inflating recycler_item_text. The selection
 * listener appends the picked tag to selectTags, drops the oldest entry past three and tells the
 * second layout to redraw. Picks stay in selectTags only; nothing is sent to the presenter or
 * returned to the caller.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.basis.widget.flowlayout.FlowLayout;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.flowlayout.TagAdapter;
import com.cw.character.weight.flowlayout.TagFlowLayout;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 校园点评-设置点评标签
 */
public class CommentTagActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Raw list of tag names. Names repeat, so a tag is identified by its position, which the
     * listener uses as an index.
     */
    final ArrayList tags = new ArrayList(Arrays.asList(
            "品格素养",
            "学习能力",
            "身心健康",
            "劳动实践",
            "艺术素养",
            "品格素养",
            "学习能力",
            "身心健康",
            "劳动实践",
            "品格素养",
            "学习能力",
            "身心健康",
            "劳动实践",
            "品格素养",
            "学习能力",
            "身心健康",
            "劳动实践"));
    /**
     * Backs the "selected" layout; the adapter holds this same instance, so mutating it and
     * calling onChanged updates the view.
     */
    ArrayList selectTags = new ArrayList();

    @Override
    public void setData(@Nullable Bundle data) {
        setTitle("设置点评标签");
        //沉浸
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        }catch (Exception e){
            e.printStackTrace();
        }
        //全部标签
        TagFlowLayout tagFlowLayout = findViewById(R.id.flow_text);
        //已点的标签
        TagFlowLayout flow_text_selected = findViewById(R.id.flow_text_selected);

        LayoutInflater inflater = getLayoutInflater();
        flow_text_selected.setAdapter(new TagAdapter<String>(selectTags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object o) {
                // Tag views inflate against tagFlowLayout for layout params and are not attached,
                // since the layout adds them itself.
                TextView tv = (TextView) inflater.inflate(R.layout.recycler_item_text, tagFlowLayout, false);
                // Concatenating with "" turns any entry, including null, into text.
                tv.setText("" + o);
                return tv;
            }
        });
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.recycler_item_text, tagFlowLayout, false);
                tv.setText("" + o);
                return tv;
            }
        });

        // Limits the checkable layout to three picks; going past the limit triggers
        // onTagClickOver.
        tagFlowLayout.setMaxSelectCount(3);
        // Picks are kept first-in first-out: after A, B and C, picking D leaves B, C, D.
        tagFlowLayout.setOnSelectListener(selectPosSet -> {
            selectTags.add(tags.get(selectPosSet));
            //最多3个
            if (selectTags.size() > 3) {
                selectTags.remove(0);
            }
            flow_text_selected.onChanged();
        });
        // Makes tags toggle their checked state when clicked.
        tagFlowLayout.setCheckable(true);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClickOver(int pos, int a, FlowLayout flowLayout) {
                // The message is built from the first callback argument.
                KToast.show("最多选择" + pos + "个标签");
            }

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds TeacherComponent with a TeacherModule bound to this view, which injects the
        // presenter.
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout must hold the title, flow_text and flow_text_selected ids used in setData.
        return R.layout.activity_comment_label;
    }

}
