/*
 * Lets a teacher enter a group name, either to rename an existing group or as the first step of
 * creating one. setData reads a CreatGroupRequest and a ClassEntity from JSON intent extras. A
 * non-zero team id in the request selects rename mode: confirm asks the presenter to rename, and
 * renameGroupSuccess closes the screen. Otherwise the typed name is stored in the request and
 * passed on to student selection. The confirm button stays disabled until the field holds text,
 * and a MODIFY_TEAM_FINISH event on the main thread also closes the screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetGroupNameActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Parsed from the CLASS_ENTITY extra; its id is sent when renaming, and the whole object is
     * forwarded when creating.
     */
    ClassEntity entity;
    /**
     * Carries the group being edited or built; a getTeamId() of 0 means a new group.
     */
    CreatGroupRequest request;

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
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set_group_name;
    }

    @Override
    public void setData(Bundle bundle) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = getIntent().getStringExtra("Json");
        String entityJson = getIntent().getStringExtra("CLASS_ENTITY");

        // Both objects are parsed only when the request JSON is present; the entity JSON is not
        // checked on its own.
        if (!StringUtils.isEmpty(json)) {
            request = GsonUtils.fromJson(json, CreatGroupRequest.class);
            entity = GsonUtils.fromJson(entityJson, ClassEntity.class);
        }

        setTitle("小组名称");

        ImageView backButton = findViewById(R.id.toolbar_back);
        TextView cancel = findViewById(R.id.toolbar_back_text);
        TextView confirm = findViewById(R.id.toolbar_right);
        EditText editText = findViewById(R.id.edit_group_name);
        ImageView delButton = findViewById(R.id.i_del);

        backButton.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());

        confirm.setVisibility(View.VISIBLE);

        // The label reflects the mode: a team id such as 5 shows 保存, and 0 shows 下一步.
        if (request.getTeamId() != 0) {
            confirm.setText("保存");
        } else {
            confirm.setText("下一步");
        }
        int disColor = getResources().getColor(com.basis.R.color.text_8d);
        int enableColor = getResources().getColor(com.basis.R.color.text_43);
        // Starts disabled in the dim colour because the field starts empty.
        confirm.setTextColor(disColor);
        confirm.setEnabled(false);

        // On every edit, the clear icon, the enabled state and the colour all follow whether the
        // text is non-empty, so an empty name cannot be confirmed.
        editText.addTextChangedListener((SimpleWatcher) s -> {
            delButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            confirm.setEnabled(s.toString().length() > 0);
            confirm.setTextColor(s.toString().length() > 0 ? enableColor : disColor);
        });

        delButton.setOnClickListener(v -> editText.setText(""));

        confirm.setOnClickListener(v -> {
            //修改
            if (request.getTeamId() != 0) {
                String name = editText.getText().toString();
                // Renames the group; the screen closes in renameGroupSuccess once the presenter
                // reports success.
                mPresenter.teamName(entity.getId(), request.getCategoryId(), request.getTeamId(), name);

            } else {
                String name = editText.getText().toString();
                // The name is written into the request object so the student selection screen
                // receives it together with the category and the other fields.
                request.setTeamName(name);
                //下一步
                Intents.toSelectStuByGroup(this, entity, request);
            }
        });

        // Runs after the watcher is attached, so prefilling an existing name also enables confirm
        // and shows the clear icon.
        if (!TextUtil.empty(request.getTeamName())) {
            editText.setText(request.getTeamName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum messageEnum) {
        LogUtils.e("onMessageEvent : " + messageEnum + " - " + messageEnum.getDescription());

        // Other message types are ignored here.
        switch (messageEnum) {
            case MODIFY_TEAM_FINISH:
                finish();
                break;
        }
    }

    @Override
    public void renameGroupSuccess() {
        finish();
    }
}
