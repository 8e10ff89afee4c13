/*
 * Shows a class for a teacher to confirm, then asks to join it by its number. The class arrives as
 * a JSON extra. When it parses with a non-zero id, setData binds the views and asks the presenter
 * to look the class up by that number. The answer fills the name and picture in getClassSuccess.
 * Commit sends the join request, and success opens the waiting screen with the entity from the
 * extra, then closes this screen.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 加入班级-老师
 */
public class JoinClassTeacherActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    /**
     * Parsed from the intent; its class number drives the lookup and the join, and the entity
     * itself goes to the waiting screen.
     */
    ClassEntity entity;

    @Override
    public void getClassSuccess(ClassEntity classEntity) {
        // Depends on initView having bound textView and iv_img; setData only requests the class
        // after initView has run.
        textView.setText(classEntity.getClassName());
        // The image address passes through ImageUtil.encode before loading, uses a corner setting
        // of 10, and falls back to a yellow shape if loading fails.
        Glide.with(this)
                .load(ImageUtil.encode(classEntity.getClassImage()))
                .apply(GlideUtils.corner(10))
                .error(com.basis.R.drawable.shape_img_yellow).into(iv_img);
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("加入班级");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String info= getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(info)){
            entity = GsonUtils.fromJson(info, ClassEntity.class);
        }
        // Without a parsed class with a non-zero id, nothing is bound and no lookup is made.
        if (entity == null || entity.id == 0) return;

        initView();
        // The lookup uses only the class number from the extra; the displayed data arrives later
        // in getClassSuccess.
        mPresenter.findClassByIdAndGeZi(0, entity.getGeziNo());
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        findViewById(R.id.text_commit).setOnClickListener(v -> {
            mPresenter.joinClassByGeZi(entity.getGeziNo());
        });
        iv_img = findViewById(R.id.iv_img);
        textView = findViewById(R.id.text_content);

    }

    @Override
    public void success() {
        // Passes the entity parsed from the intent, not the one returned by the lookup.
        Intents.toWait(JoinClassTeacherActivity.this, entity);
        finish();
    }

    ImageView iv_img;
    TextView textView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_join_class;
    }

}
