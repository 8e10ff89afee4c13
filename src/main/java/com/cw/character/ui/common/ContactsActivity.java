/*
 * Contacts screen. loadData asks the presenter for contacts, pending join-class applications and
 * the user's classes, choosing the teacher or parent calls from UserInfoManager's isTea. Results
 * come back through View callbacks. getContactListSuccess fills the list and rebuilds its section
 * headers, getClassListSuccess stores the classes used by the invite dialogs, and the apply and
 * join callbacks set a one-line hint. Tapping a contact asks for confirmation and then fetches the
 * phone number, which getUserTelSuccess opens in the dialer. loadData runs from setData and again
 * on every onResume.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassSelectAdapter;
import com.cw.character.adapter.ContactAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ContactBean;
import com.cw.character.entity.ContactList;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.TitleDecoration;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_contacts;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("通讯录");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView right = findViewById(R.id.toolbar_right_img);
        ConstraintLayout cons_contact_info = findViewById(R.id.cons_contact_info);
        right.setVisibility(View.VISIBLE);
        cons_contact_info.setOnClickListener(view -> {
            Intents.toContactsInfo(this);
        });
        right.setOnClickListener(view -> {
            // Search stays disabled until a non-empty contact list has arrived.
            if (CollectionUtils.isEmpty(contactList)) return;
            Intents.toContactsSearch(this, contactList);
        });
        initView();
        initList();
        loadData();
    }

    void loadData() {
        if (UserInfoManager.get().isTea()) {
            // Both contact calls pass an empty string.
            mPresenter.teacherContacts("");
        } else {
            mPresenter.parentContacts("");
        }
        if (UserInfoManager.get().isTea()) {
            mPresenter.joinClassApplication();
        } else {
            mPresenter.joinClassApplicationPar();
        }
        // The class list feeds selectClass, which ignores taps until the list has arrived.
        mPresenter.findClassByUserId(true);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule(this)).build().inject(this);
    }

    /**
     * Set when an invite row is tapped: true for ll_1 (teachers), false for ll_2 (parents).
     */
    boolean isTea = false;
    ContactAdapter teacherAdapter;
    RecyclerView recy;
    TextView text_content_1;
    LinearLayout ll_invite, ll_1, ll_2;
    /**
     * Last merged list shown in the adapter, passed on to the search screen; null before the first
     * result.
     */
    ArrayList<ContactBean> contactList;
    /**
     * Classes from getClassListSuccess; null until the presenter answers.
     */
    ArrayList<ClassEntity> list;

    private void initView() {
        recy = findViewById(R.id.recy_contact);
        text_content_1 = findViewById(R.id.text_content_1);
        ll_invite = findViewById(R.id.ll_invite);
        // The invite rows are shown only to teacher users.
        ll_invite.setVisibility(UserInfoManager.get().isTea() ? View.VISIBLE : View.GONE);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_1.setOnClickListener(view -> {
            isTea = true;
            selectClass(list, true);
        });
        ll_2.setOnClickListener(view -> {
            isTea = false;
            selectClass(list, false);
        });
    }

    void call(ContactBean entity) {
        // An empty student name marks the contact as a teacher. For example, userName "Li" with no
        // student gives the teacher-style prompt, while studentName "Wang" gives the parent-style
        // prompt.
        String str = ObjectUtils.isEmpty(entity.getStudentName()) ? "是否拨打 " + entity.getUserName() + "老师 的电话？" : "是否拨打 " + entity.getStudentName() + "家长 的电话？";
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                // The number is fetched only after confirmation and arrives later in
                // getUserTelSuccess.
                mPresenter.getUserTel(entity.getUserId());
            }

            @Override
            public void onLeft() {
            }
        }, str, "取消", "确定");
    }

    @Override
    public void getUserTelSuccess(String telephone) {
        callPhone(telephone);
    }

    public void callPhone(String s) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + s));
        startActivity(phoneIntent);
    }

    TitleDecoration titleDecoration;

    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ContactAdapter();
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // A bad position or a non-ContactBean item is only logged, so a tap can never
                // crash the screen.
                ContactBean item = (ContactBean) adapter.getData().get(position);
                call(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        teacherAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });
        recy.setAdapter(teacherAdapter);
    }

    @Override
    public void getContactListSuccess(ContactList data) {
        try {
            ArrayList<ContactBean> data1 = new ArrayList<>();
            // Teachers go first and are flagged with setTea(true); the header titles below depend
            // on that flag.
            if (CollectionUtils.isNotEmpty(data.getTeacherList())) {
                for (ContactBean a : data.getTeacherList()) {
                    a.setTea(true);
                }
                data1.addAll(data.getTeacherList());
            }
            // Parents are listed only for teacher users. If the parent list is null, addAll
            // throws, and the catch leaves contactList and the adapter as they were.
            if (UserInfoManager.get().isTea()) {
                data1.addAll(data.getParentList());
            }
            contactList = data1;
            teacherAdapter.setList(data1);
            // titles runs parallel to data1, one entry per row. For example, rows [teacher,
            // teacher, parent A, parent B] give ["老师", "老师", A's getLastNameLetter, B's
            // getLastNameLetter].
            ArrayList<String> titles = new ArrayList<>();
            for (ContactBean listBean : data1) {
                if (listBean.isTea()) {
                    titles.add("老师");
                } else {
                    titles.add(listBean.getLastNameLetter());
                }
            }
            // The old decoration is removed before the new one is added; otherwise each reload on
            // resume would stack another layer of headers.
            if (recy.getItemDecorationCount() > 0 && titleDecoration != null) {
                recy.removeItemDecoration(titleDecoration);
            }
            titleDecoration = new TitleDecoration(this, titles, "#747474");
            recy.addItemDecoration(titleDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> data) {
        list = data;
    }

    void selectClass(ArrayList<ClassEntity> list, boolean isTeacher) {
        // No dialog opens until classes have loaded, or when the user has none.
        if (CollectionUtils.isEmpty(list)) return;
        LDialog dialog = LDialog.newInstance(this, R.layout.dialog_class_list)
                .setWidthRatio(0.9)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recy = dialog.findViewById(R.id.recy_list);
        TextView text_title = dialog.findViewById(R.id.text_title);
        recy.setLayoutManager(new LinearLayoutManager(this));
        text_title.setText(isTeacher ? "选择老师加入班级" : "选择家长加入班级");
        ClassSelectAdapter adapter = new ClassSelectAdapter();
        adapter.showNum(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // list is also the adapter's data, so position indexes the same class that was tapped.
            Invite.to(this, isTeacher, list.get(position));
            dialog.dismiss();
        });
        adapter.setNewInstance(list);
        recy.setAdapter(adapter);
        // The commit button only closes the dialog.
        dialog.setOnClickListener((view, dialog1) -> dialog.dismiss(), R.id.text_commit).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the contacts, hint and
        // classes are fetched again.
        loadData();
    }

    @Override
    public void getApplyListSuccess(List<ApplyEntity> mList) {
        try {
            // Only the first application is shown; an empty list clears the hint.
            if (CollectionUtils.isEmpty(mList)) {
                text_content_1.setText("");
            } else {
                ApplyEntity item = ListUtils.get(mList, 0);
                // The hint reads as applicant name + "申请加入" + the class name passed through
                // TextFormat.clip.
                text_content_1.setText(item.getUsername() + "申请加入" + TextFormat.clip(item.getClassName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getJoinListSuccess(List<ApplyEntity> mList) {
        // Writes the same hint view as getApplyListSuccess, using the user's own first join
        // request.
        try{
        if (CollectionUtils.isEmpty(mList)) {
            text_content_1.setText("");
        } else {
            ApplyEntity item = ListUtils.get(mList, 0);
            text_content_1.setText("您申请加入" + TextFormat.clip(item.getClassName()));
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void initVerifyHint(List<ApplyEntity> applyList) {

    }
}
