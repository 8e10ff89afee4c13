/*
 * Shows one finished accompaniment record and lets the user delete it. The task arrives as JSON in
 * the "CLASS_ENTITY" intent extra. setData parses it, binds the views and asks ParentPresenter for
 * the detail by its detail id. The presenter answers through getTaskDetailSuccess, which stores
 * the SubmitTaskRequest and fills the form. Deleting goes through a confirm dialog and
 * presenter.delete, and delectSuccess then closes the screen.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cw.character.R;
import com.cw.character.adapter.ImageAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.request.SubmitTaskRequest;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.jess.arms.di.component.AppComponent;
import com.willy.ratingbar.ScaleRatingBar;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 陪伴的详情
 */
public class AccompanyDetailActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View {

    private TextView text_time, text_age;
    private EditText edit_address, edit_parent, edit_content;
 private TextView  text_commit;
    private RecyclerView recy_img;
    private ScaleRatingBar rb_score;

    ImageAdapter imageAdapter;
    /**
     * The task passed in by the caller; its detail id keys both the detail request and the delete
     * request.
     */
    TaskBean entity;

    @Override
    public void setData(@Nullable Bundle data) {
        String json = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(json)) {
            entity = GsonUtils.fromJson(json, TaskBean.class);
        }
        // Covers both a missing extra and JSON that parses to null; without a task there is no id
        // to load, so the screen closes at once.
        if (entity == null) {
            finish();
            return;
        }
        setTitle(entity.getTaskName());
        try {
            // Status bar styling is wrapped so that a failure there only logs and does not stop
            // the screen from loading.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views and the image adapter must exist before the detail request is sent, because
        // setView writes into all of them when the answer arrives.
        initView();
        initList();
        mPresenter.findById(entity.getDetailId());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_accompany_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the parent component with a ParentModule bound to this screen as its view, and
        // injects mPresenter, which setData relies on.
        DaggerParentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        text_time = (TextView) findViewById(R.id.text_time);
        text_age = (TextView) findViewById(R.id.text_age);

        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_parent = (EditText) findViewById(R.id.edit_parent);
        edit_content = (EditText) findViewById(R.id.edit_content);
        text_commit = (TextView) findViewById(R.id.text_commit);

        rb_score = (ScaleRatingBar) findViewById(R.id.rb_score);


        // The button only asks for confirmation here; the record is removed only when the user
        // picks the right-hand "删除" button.
        text_commit.setOnClickListener(v -> {
            Dialogs.twoDialog(this, new CommonListener() {
                @Override
                public void onRight() {
                    mPresenter.delete(entity.getDetailId());
                }
            }, "确认删除该任务 ？", "删除任务之后不可恢复，请谨慎操作", "取消", "删除");

        });
    }

    @Override
    public void delectSuccess() {
        KToast.show("删除成功");
        finish();
    }

    private void initList() {
        recy_img = findViewById(R.id.recy_img);
        recy_img.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recy_img.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter();
        // Tapping a picture opens a full-screen preview of every picture in the adapter, starting
        // at the tapped index.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImagePreview
                    .getInstance()
                    .setContext(this)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(position)
                    .setImageList(adapter.getData())
                    // 开启预览
                    .start();

        });
        recy_img.setAdapter(imageAdapter);
        recy_img.setVisibility(View.VISIBLE);

    }

    /**
     * Detail returned by the presenter; it is null until getTaskDetailSuccess runs, and setView
     * does nothing while it is null.
     */
    SubmitTaskRequest bean;

    void setView() {
        if (bean == null) return;
        try {
            // finishDate is a millisecond timestamp held as a string; it is parsed, formatted,
            // then reformatted by TimeUtil.ymdw. Its own try block means a non-numeric date leaves
            // the time blank but still lets the other fields fill.
            text_time.setText(TimeUtil.ymdw(TimeUtils.millis2String(Long.parseLong(bean.getFinishDate()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            text_age.setText(bean.getOld());

            // 陪伴地址
            edit_address.setText(bean.getAddress());

            // 陪伴人
            edit_parent.setText(bean.getCompanion());

            // 内容
            edit_content.setText(bean.getContent());
            // The stored score is ten times the star rating, so a score of 40 shows four stars.
            rb_score.setRating(bean.getScore() / 10);
            // Only a record with status 0 shows the delete button; any other status hides it.
            int isFinish = bean.getStatus() == 0 ? View.VISIBLE : View.GONE;
            // 是否显示删除按钮
            text_commit.setVisibility(isFinish);

            // 照片
            imageAdapter.setNewInstance(bean.getPicture());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTaskDetailSuccess(SubmitTaskRequest bean) {
        this.bean = bean;
        setView();
    }
}
