/*
 * Shows a QR code for a class and lets the user save the invitation card to the gallery or share
 * it. The class arrives as a JSON intent extra, and its name and class number fill the labels. Its
 * id goes to the presenter, which returns an image URL through getQRSuccess. Save and share both
 * draw the header layout into a bitmap and pass that on.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.BitmapUtils;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 显示班级二维码，可保存或分享
 */
public class QrcodeActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    private ClassEntity entity;
    ImageView iv_img;
    LinearLayout ll_add_head;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_qrcode;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        // Extra holds the class as JSON, not a name; an empty extra leaves entity null.
        String className = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(className)) {
            entity = GsonUtils.fromJson(className, ClassEntity.class);
        }
        setTitle("班级二维码邀请家长");
        try {
            // Pads the title below the status bar and sets the status bar style; a failure here
            // only prints its stack trace, so the rest of the page is still set up.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_add_head = findViewById(R.id.ll_add_head);

        findViewById(R.id.text_commit).setOnClickListener(view -> {
            KToast.show("保存到手机");
            saveImg();
        });
        findViewById(R.id.text_commit_1).setOnClickListener(view -> {

            shareImg();

        });
        TextView text_classname = findViewById(R.id.text_classname);
        iv_img = findViewById(R.id.iv_img);
        text_classname.setText(entity.getClassName());
        TextView text_gezi = findViewById(R.id.text_gezi);
        text_gezi.setText(entity.getGeziNo());

        // The QR image is requested by class id and shown only when getQRSuccess returns.
        mPresenter.qrcode(entity.getId());
    }

    private void saveImg() {
        // Draws the whole header layout, which includes the labels and the QR image, into a bitmap
        // and saves that bitmap.
        ll_add_head.setDrawingCacheEnabled(true);
        ll_add_head.buildDrawingCache();
        BitmapUtils.saveImageToGallery(this, ll_add_head.getDrawingCache());
        KToast.show("保存成功");
    }

    private void shareImg() {
        // Builds the same header bitmap as saveImg and hands it to the share flow.
        ll_add_head.setDrawingCacheEnabled(true);
        ll_add_head.buildDrawingCache();
        Invite.shareImage(this, "分享二维码", ll_add_head.getDrawingCache());
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void getQRSuccess(String url) {
        // Rounds the corners with radius 10 and shows the yellow shape drawable if the URL fails
        // to load.
        Glide.with(this).load(url).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(iv_img);
    }
}
