/*
 * Lets the user change their display name. The field is filled with the stored username, the
 * commit button follows whether the field holds text, and a valid entry goes to the presenter as a
 * User with both username and nickname set. On the presenter's success callback, the new name is
 * written into UserInfoManager and saved, a toast confirms it, and the screen closes.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class InfoNameActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    EditText edit_stu_name;
    TextView text_commit;
    /**
     * Holds the value taken at the last commit click. success() stores this value and does not
     * read the field again.
     */
    String name;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("名称");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        edit_stu_name = findViewById(R.id.edit_stu_name);
        text_commit = findViewById(R.id.text_commit);
        text_commit.setOnClickListener(v -> {
            name = edit_stu_name.getText().toString();
            // A name that Verify.name rejects shows the verify_code message, and nothing is sent.
            if (!Verify.name(name)) {
                KToast.show(getString(R.string.verify_code));
                return;
            }
            User user = new User();
            user.setUsername(name);
            user.setNickname(name);
            mPresenter.modifyPersonalInfo(user);
        });
        edit_stu_name.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any character, spaces included, enables commit. An empty field disables it.
                text_commit.setEnabled(s.toString().length() > 0);
            }
        });
        // This runs after the watcher is attached, so prefilling a non-empty name enables commit
        // right away.
        edit_stu_name.setText(UserInfoManager.get().getUsername());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_name_edit;
    }

    @Override
    public void success() {
        // The local copy is updated only after the server accepted the change, then persisted with
        // saveCurrent.
        UserInfoManager.get().setUsername(name);
        UserInfoManager.saveCurrent();
        KToast.show("名称修改成功");
        finish();
    }
}
