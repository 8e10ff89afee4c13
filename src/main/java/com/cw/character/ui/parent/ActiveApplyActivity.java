/*
 * Lets a parent fill in a sign-up form for an activity, attach up to nine images and submit it.
 * The activity arrives as JSON in the COMMON_ENTITY intent extra and is parsed into entity. Its
 * category list feeds the activity-type picker, and its id goes into the request. Adding images
 * goes through ActiveApplyActivityPermissionsDispatcher, which calls applyPhoto once the
 * permissions are held; Matisse then returns paths to onActivityResult under code 1001, and they
 * land in imageAdapter. On submit the fields are checked in order and the image paths go through
 * mPresenter.ossUploadList; mPresenter.apply is called only inside that callback, and success()
 * then closes the screen.
 */
package com.cw.character.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.js.ActiveApplyJson;
import com.cw.character.entity.request.ActiveApplyRequest;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.DialogUtil;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.cw.character.utils.ViewUtil;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ActiveApplyActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View {

    private TextView text_commit;
    /**
     * Parsed activity from the intent. It stays null when the extra is missing or empty, and in
     * that case tapping the type field does nothing.
     */
    ActiveApplyJson entity;
    private EditText edit_1;//姓名
    private EditText edit_2;//年级
    private EditText edit_3;//班级
    private EditText edit_4;//城市
    private EditText edit_5;//学校
    private EditText edit_6;//手机
    private EditText edit_7;//辅导老师
    private EditText edit_8;//作品名称
    /**
     * A TextView rather than an EditText because its text is only ever set from the wheel picker
     * opened on tap.
     */
    private TextView edit_9;//活动类型
    private LinearLayout ll_img;//添加图片
    private RecyclerView recy_img;
    ImageSmallAdapter imageAdapter;
    /**
     * Upper limit on attached images. Each pick asks only for this minus the count already held:
     * for example, 3 attached leaves 6.
     */
    int leftPicNum = 9;

    /**
     * Parses the entity before any view setup so the picker listener can read it. initList must
     * run before initListener, because the submit and add-image listeners use imageAdapter, which
     * initList creates.
     */
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        String param = getIntent().getStringExtra("COMMON_ENTITY");
        if (!StringUtils.isEmpty(param)) {
            entity = GsonUtils.fromJson(param, ActiveApplyJson.class);
        }
        setTitle("报名");
        // Styling failures in the title and status bar are caught and logged, so they cannot stop
        // the rest of the form from being set up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        initList();
        initListener();
    }

    /**
     * Builds the Dagger component with this activity as the ParentModule view and injects it;
     * mPresenter, used on submit, gets its value from this injection.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        text_commit = findViewById(R.id.text_commit);
        ll_img = findViewById(R.id.ll_img);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        edit_3 = findViewById(R.id.edit_3);
        edit_4 = findViewById(R.id.edit_4);
        edit_5 = findViewById(R.id.edit_5);
        edit_6 = findViewById(R.id.edit_6);
        edit_7 = findViewById(R.id.edit_7);
        edit_8 = findViewById(R.id.edit_8);
        edit_9 = findViewById(R.id.edit_9);

        // Shows a wheel of the category contents just below this field, and the picked text is
        // written back into it; the submit check reads that text. Nothing happens without an
        // entity or when the category list is empty.
        edit_9.setOnClickListener(view -> {
            if (entity != null) {
                List<ActiveApplyJson.ActivityCategory> activityCategoryList = entity.getActivityCategoryList();
                if (ListUtils.empty(activityCategoryList)) {
                    return;
                }
                try {
                    List<String> list = activityCategoryList.stream().map(ActiveApplyJson.ActivityCategory::getContent).collect(Collectors.toList());
                    DialogUtil.selectWheelDialog(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ViewUtil.getViewBottomNoStatusBar(edit_9), -1, list, (pickedShowContent, pickedPosition) -> edit_9.setText(pickedShowContent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList() {
        recy_img = (RecyclerView) findViewById(R.id.recy_img);
        // The list is hidden until the first images are added; imgAdd shows it and imgDel hides it
        // again.
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The divider colour is transparent, so it works only as 12dp spacing between thumbnails.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, SizeUtils.dp2px(12), getResources().getColor(com.basis.R.color.transparent));
        recy_img.setLayoutManager(mLayoutManager);
        recy_img.addItemDecoration(itemDecoration);

        //Adapter
        imageAdapter = new ImageSmallAdapter();
        // Tapping a thumbnail previews the adapter's whole list of local paths, starting at the
        // tapped image.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                // 需要预览图片的地址的List<String>
                .setImageList(adapter.getData())
                // 开启预览
                .start());

        // Only the delete icon registered below removes an item; a tap elsewhere on the item goes
        // to the preview listener.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imgDel(position));
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);
    }

    private void initListener() {
        // Checks run top to bottom and stop at the first failure, so only one message shows at a
        // time. The phone number must be non-empty and then pass the format check. The tutor field
        // (edit_7) is the only text field not checked, and it is sent even when blank.
        text_commit.setOnClickListener(view -> {
            try {
                ActiveApplyRequest request = new ActiveApplyRequest();
                if (Verify.empty(edit_1, "姓名"))
                    return;
                if (Verify.empty(edit_2, "年级"))
                    return;
                if (Verify.empty(edit_3, "班级"))
                    return;
                if (Verify.empty(edit_4, "城市"))
                    return;
                if (Verify.empty(edit_5, "学校"))
                    return;
                if (Verify.empty(edit_6, "手机"))
                    return;
                if (!Verify.phone(edit_6)) {
                    KToast.show("手机号格式错误");
                    return;
                }
                if (Verify.empty(edit_8, "作品名"))
                    return;
                // edit_9 is checked through its text, because the picker may never have been used.
                if (Verify.empty(edit_9.getText().toString(), "活动类型"))
                    return;


                request.setActivityId(entity.getId());
                request.setAreaId(entity.getId());
                request.setName(edit_1.getText().toString());
                request.setGrade(edit_2.getText().toString());
                request.setClazz(edit_3.getText().toString());
                request.setArea(edit_4.getText().toString());
                request.setSchool(edit_5.getText().toString());
                request.setPhone(edit_6.getText().toString());
                request.setInstructor(edit_7.getText().toString());
                request.setWorkTitle(edit_8.getText().toString());
                request.setCategory(edit_9.getText().toString());

                // At least one image is required. The adapter's list of local paths is placed on
                // the request before the upload.
                if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
                    List<String> data = imageAdapter.getData();
                    request.setImg(data);
                } else {
                    KToast.show("请至少选择一张图片");
                    return;
                }

                // Each local path becomes a key with a null value, so a duplicate path turns into
                // a single key. The callback below reads the values back.
                HashMap<String, String> imgMap = new HashMap<>();
                try {
                    for (String key : request.getImg()) {
                        imgMap.put(key, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only non-empty values are collected into workChain, so any path whose value is
                // still null or empty is left out. apply is called only from this callback, which
                // means the request is sent after the upload step has reported.
                mPresenter.ossUploadList(imgMap, map -> {
                    List<String> imgEntity = new ArrayList<>();
                    Set<Map.Entry<String, String>> matchResponses = map.entrySet();
                    for (Map.Entry<String, String> match : matchResponses) {
                        if (ObjectUtils.isNotEmpty(match.getValue())) {
                            imgEntity.add(match.getValue());
                        }
                    }
                    request.setWorkChain(imgEntity);
                    mPresenter.apply(request);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // For example, 7 attached leaves 2, so the picker flow starts; with 9 attached the limit
        // toast shows instead. The general permission check runs first, and its callback hands off
        // to the dispatcher.
        ll_img.setOnClickListener(view -> {
            if (leftPicNum - imageAdapter.getData().size() > 0) {
                PermissionUtil.check(this, true, granted -> ActiveApplyActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(ActiveApplyActivity.this));
            } else {
                KToast.show("最多只能选择9张");
            }
        });
    }


    /**
     * Called by the dispatcher once the camera and storage permissions are held. It asks only for
     * the slots still free.
     */
    void applyPhoto() {
        matisse(leftPicNum - imageAdapter.getData().size());
    }

    /**
     * Picks images only and allows camera capture, with photos stored through the app's file
     * provider; originals are limited to size 5. The picked paths come back to onActivityResult
     * under request code 1001.
     */
    private void matisse(int num) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(false, "com.cw.character.fileprovider", "square"))
                .countable(false)
                .maxSelectable(num)
                .originalEnable(true)
                .maxOriginalSize(5)
                .imageEngine(new GlideEngine())
                .forResult(1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can either run applyPhoto or report that the
        // permission was refused for good.
        ActiveApplyActivityPermissionsDispatcher.onRequestPermissionsResult(ActiveApplyActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 1001 is handled. A cancelled pick is not RESULT_OK, so it adds nothing.
        switch (requestCode) {
            case 1001: {
                if (resultCode == RESULT_OK) {
                    List<String> pathUri = Matisse.obtainPathResult(data);
                    imgAdd(pathUri);
                }
                break;
            }
        }
    }

    public void imgAdd(List<String> pathList) {
        // New paths are inserted at the front, so the latest picks appear first; then the list is
        // made visible.
        imageAdapter.addData(0, pathList);
        recy_img.setVisibility(View.VISIBLE);
    }

    public void imgDel(int position) {
        imageAdapter.removeAt(position);
        // Hides the list again once the last image is removed.
        if (imageAdapter.getData().size() == 0) {
            recy_img.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the layout resource the base activity uses for this screen.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_active_apply;
    }

    /**
     * Back closes the form straight away and discards what was entered.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Called through ParentContract.View after the application has been accepted; it closes the
     * form.
     */
    @Override
    public void success() {
        finish();
    }



    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Reached from the dispatcher when the permission is denied and the system will no longer show
     * a rationale. It points the user to Settings.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

}
