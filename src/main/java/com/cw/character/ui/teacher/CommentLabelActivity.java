/*
 * Lets a teacher pick one comment label and returns it to the caller. setData reads the current
 * label from the "lable" extra, sets the flow layout to a single checkable choice, and asks the
 * presenter for labels with school id 0. getCommentLabelListSuccess fills the tags, preselects the
 * label whose id matches, and only then attaches the select listener. Choosing a tag returns the
 * matching CommentLabel under "label" with RESULT_OK and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.CommentLabel;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.flowlayout.TagAdapter;
import com.cw.character.weight.flowlayout.TagFlowLayout;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class CommentLabelActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    TagFlowLayout flow_text;

    CommentLabel label;
    TagAdapter tagAdapter;

    /**
     * Tag texts in the same order as labelList, so one selected position indexes both lists.
     */
    ArrayList<String> tags = new ArrayList<>();
    ArrayList<CommentLabel> labelList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_comment_tag;
    }

    @Override
    public void setData(Bundle data) {
        setTitle("设置点评标签");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            label = (CommentLabel) getIntent().getSerializableExtra("lable");
        } catch (Exception e) {
            e.printStackTrace();
        }

        flow_text = (TagFlowLayout) findViewById(R.id.flow_text);
        flow_text.setMaxSelectCount(1);
        flow_text.setCheckable(true);
        // The result arrives in getCommentLabelListSuccess, which builds the tags.
        mPresenter.findCommentLabelBySchoolId(0L);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void getCommentLabelListSuccess(ArrayList<CommentLabel> commentLabelList) {
        // Replaces the list and rebuilds tags from it, keeping both aligned by position. A failure
        // while reading names is only logged.
        labelList = commentLabelList;
        tags.clear();
        try {
            for (CommentLabel labelBean : commentLabelList) {
                tags.add(labelBean.getLabelName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final LayoutInflater mInflater = getLayoutInflater();
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.recycler_item_text, flow_text,
                        false);
                tv.setText(o + "");
                return tv;
            }
        };
        flow_text.setAdapter(tagAdapter);

        int index = -1;
        if (label != null) {
            try {
                // Scans every label, and the last one with an equal id wins; with no match, index
                // stays -1 and nothing is preselected.
                for (int i = 0; i < labelList.size(); i++) {
                    if (labelList.get(i).getId() == label.getId()) {
                        index = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index >= 0 && index <= labelList.size()) {
            flow_text.click(index);
        }

        // With one selection allowed, the listener gets a single position and uses it directly as
        // an index into labelList.
        flow_text.setOnSelectListener(selectPosSet -> {
            Intent intent = new Intent();
            intent.putExtra("label", labelList.get(selectPosSet));
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
