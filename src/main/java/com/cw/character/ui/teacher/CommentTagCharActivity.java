/*
 * Lets the user choose up to three character traits from a fixed list and hands the choice back to
 * the caller. Earlier picks arrive as a JSON list of positions in the "labels" extra and preselect
 * the matching tags. Commit writes the layout's selected positions as JSON under the same key with
 * RESULT_OK and closes. Positions, not names, are exchanged, so reordering tags changes what
 * stored numbers mean.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.basis.utils.GsonUtil;
import com.basis.utils.KToast;
import com.basis.widget.flowlayout.FlowLayout;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.weight.flowlayout.TagAdapter;
import com.cw.character.weight.flowlayout.TagFlowLayout;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 校园点评-设置品格呈现
 */
public class CommentTagCharActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * The index of each trait is the value stored by callers, so entries should keep their order.
     */
    final ArrayList tags = new ArrayList(Arrays.asList(
            "专注",
            "有序",
            "友善",
            "感恩",
            "守时",
            "诚实",
            "爱国",
            "责任",
            "坚持",
            "主动",
            "真诚",
            "宽容",
            "勤奋",
            "创意",
            "热情",
            "节俭",
            "守信",
            "勇敢",
            "谨慎",
            "明辨",
            "尊重",
            "怜悯",
            "勤劳",
            "智慧"));
    /**
     * Stays null when the extra is absent or empty, so nothing is preselected.
     */
    List<Integer> labels;

    @Override
    public void setData(@Nullable Bundle data) {
        //已选品格
        String labelJson = getIntent().getStringExtra("labels");
        if (!StringUtils.isEmpty(labelJson)) {
            // For example, "[0,3]" preselects the first and fourth traits.
            labels = GsonUtil.json2List(labelJson, Integer.class);
        }

        setTitle("设置品格呈现");
        //全部标签
        TagFlowLayout tagFlowLayout = findViewById(R.id.flow_text);
        TextView text_commit = findViewById(R.id.text_commit);

        LayoutInflater inflater = getLayoutInflater();
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.recycler_item_text, tagFlowLayout, false);
                tv.setText("" + o);
                return tv;
            }
        };
        //选中
        if (CollectionUtils.isNotEmpty(labels)) {
            // Wrapping in a HashSet collapses duplicate positions, so "[1,1]" preselects one tag.
            adapter.setSelectedList(new HashSet<>(labels));
        }
        tagFlowLayout.setAdapter(adapter);
        // Clicks beyond three selections go to onTagClickOver instead.
        tagFlowLayout.setMaxSelectCount(3);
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

        //提交
        text_commit.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The selected positions are serialized with Gson, for example "[2,5]"; the order
            // follows the collection the layout returns.
            intent.putExtra("labels", GsonUtils.toJson(tagFlowLayout.getSelectedList()));
            // The result is set before finish() so the caller receives it.
            setResult(RESULT_OK, intent);
            finish();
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
        // The layout must hold the flow_text and text_commit ids looked up in setData.
        return R.layout.activity_comment_label_char;
    }

}
