/*
 * Runs the contacts tab. It shows a list of teachers, and for teacher users also parents, grouped
 * under section headers. A header line summarises the first class-join application, and the tab
 * has entry points to search, to the verification messages screen and to class invite dialogs.
 * loadData asks the presenter for contacts, applications and classes, and the replies come back
 * through the CommonContract.View callbacks, which fill contactList, list and the header text.
 * Tapping a contact opens a confirm dialog; on confirm the presenter fetches the phone number, and
 * getUserTelSuccess opens the dialer with it. initData looks up the views and builds the adapter
 * before the first loadData, so the callbacks have somewhere to write.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cw.character.base.BaseSupportFragment;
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
import com.cw.character.weight.TextViewMedium;
import com.cw.character.weight.TitleDecoration;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseSupportFragment<CommonPresenter> implements CommonContract.View {


    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    /**
     * Contact list view. Its header decoration is swapped out each time contacts reload.
     */
    RecyclerView recy;

    ContactAdapter teacherAdapter;

    /**
     * Kept so the previous header decoration can be removed before a new one is added. Without
     * this, headers from each reload would stack.
     */
    TitleDecoration titleDecoration;

    /**
     * Records which invite row was tapped last: true for the teacher row (ll_1), false for the
     * parent row (ll_2).
     */
    boolean isTea = false;

    /**
     * Injects the presenter into this fragment with the fragment as its view. loadData and the
     * click handlers all call mPresenter, which only this injection supplies.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Passes attachToRoot false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_contacts, container, false);
    }

    TextView text_content_1;
    LinearLayout ll_invite;

    /**
     * Invite rows. ll_1 invites teachers and ll_2 invites parents, and each opens the class
     * picker.
     */
    LinearLayout ll_1, ll_2;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each cosmetic lookup is wrapped separately, so a missing view or a status-bar failure is
        // only logged and the rest of setup continues.
        try {
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((TextViewMedium) getView().findViewById(R.id.toolbar_title)).setText("通讯录");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((ImageView) getView().findViewById(R.id.toolbar_back)).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the lookups above, these two are not guarded, so the layout must contain both
        // views.
        ImageView toolbar_right_img = (ImageView) getView().findViewById(R.id.toolbar_right_img);
        ConstraintLayout constraintLayout = getView().findViewById(R.id.cons_contact_info);

        toolbar_right_img.setVisibility(View.VISIBLE);


        //点击跳到验证消息
        constraintLayout.setOnClickListener(v -> {
            Intents.toContactsInfo(getContext());
        });

        // Search opens only after contacts have loaded. While contactList is null or empty, the
        // tap does nothing.
        toolbar_right_img.setOnClickListener(v -> {

            if (CollectionUtils.isEmpty(contactList)) {
                return;
            }
            Intents.toContactsSearch(getContext(), contactList);
        });
        // Views and the adapter are set up before loadData, because the response callbacks write
        // into them.
        initView();
        initList();
        loadData();

    }

    /**
     * Reloads contacts, applications and classes every time the tab returns to the foreground, so
     * changes made on the search, verification or invite screens are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Sends three independent requests, each chosen by the user's role where it applies: the
     * contacts (with an empty argument), the class-join applications, and the user's classes for
     * the invite picker. Each reply arrives through its own View callback, in no fixed order.
     */
    void loadData() {
        if (UserInfoManager.get().isTea()) {
            mPresenter.teacherContacts("");
        } else {
            mPresenter.parentContacts("");
        }

        if (UserInfoManager.get().isTea()) {
            mPresenter.joinClassApplication();
        } else {
            mPresenter.joinClassApplicationPar();
        }

        mPresenter.findClassByUserId(true);

    }


    private void initView() {
        recy = getView().findViewById(R.id.recy_contact);
        text_content_1 = getView().findViewById(R.id.text_content_1);

        ll_invite = getView().findViewById(R.id.ll_invite);
        // Only teachers see the invite rows, so only they can reach selectClass.
        ll_invite.setVisibility(UserInfoManager.get().isTea() ? View.VISIBLE : View.GONE);

        ll_1 = getView().findViewById(R.id.ll_1);
        ll_2 = getView().findViewById(R.id.ll_2);

        // Reads list at tap time. If getClassListSuccess has not yet delivered classes,
        // selectClass returns without showing a dialog.
        ll_1.setOnClickListener(v -> {
            isTea = true;
            selectClass(list, true);
        });
        ll_2.setOnClickListener(v -> {
            isTea = false;
            selectClass(list, false);
        });
    }

    /**
     * An empty student name marks a teacher, so the prompt asks whether to dial that teacher.
     * Otherwise it names the student's parent. Only the right (confirm) button acts: it asks the
     * presenter for the number, which returns through getUserTelSuccess.
     */
    void call(ContactBean contactBean) {
        String callName = ObjectUtils.isEmpty(contactBean.getStudentName()) ? ("是否拨打 " + contactBean.getUserName() + "老师" + " 的电话？") : ("是否拨打 " + contactBean.getStudentName() + "家长" + " 的电话？");
        Dialogs.twoDialog(getContext(),
                new CommonListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        mPresenter.getUserTel(contactBean.getUserId());
                    }
                }, callName, "取消", "确定");
    }

    @Override
    public void getUserTelSuccess(String phone) {
        callPhone(phone);
    }

    /**
     * ACTION_DIAL only fills in the dialer with the number; the user still places the call, so no
     * call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherAdapter = new ContactAdapter();
        // Casts the tapped row to ContactBean. A failed cast or lookup is logged and the tap is
        // ignored.
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                ContactsFragment.this.call((ContactBean) adapter.getData().get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        teacherAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });


        recy.setAdapter(teacherAdapter);
    }

    /**
     * Classes of the current user from getClassListSuccess. Null until that reply arrives.
     */
    ArrayList<ClassEntity> list;

    /**
     * Last merged contact list, handed to the search screen by the toolbar icon.
     */
    ArrayList<ContactBean> contactList;

    /**
     * Merges teachers first, each flagged as a teacher, then appends parents for teacher users. It
     * then builds nameList with exactly one header key per row, in row order: the teacher label
     * for teachers, the surname letter otherwise. Example: two teachers followed by parents with
     * letters L and W give teacher, teacher, L, W. TitleDecoration receives this list, so it must
     * stay index-aligned with temp.
     */
    @Override
    public void getContactListSuccess(ContactList data) {

        try {
            ArrayList<ContactBean> temp = new ArrayList<>();


            if (CollectionUtils.isNotEmpty(data.getTeacherList())) {
                for (ContactBean teacher : data.getTeacherList()) {
                    teacher.setTea(true);
                }
                temp.addAll(data.getTeacherList());
            }
            //是老师的话需要加载家长
            if (UserInfoManager.get().isTea()) {
                temp.addAll(data.getParentList());
            }

            // Replaced wholesale on each reload, so search always gets the newest merged list.
            contactList = temp;

            teacherAdapter.setList(temp);
            ArrayList<String> nameList = new ArrayList<>();
            for (ContactBean contactBean : temp) {
                if (contactBean.isTea()) {
                    nameList.add("老师");
                } else {
                    nameList.add(contactBean.getLastNameLetter());
                }
            }

            // Drops the old decoration before adding the rebuilt one, whose keys match the new
            // rows.
            if (recy.getItemDecorationCount() > 0 && titleDecoration != null) {
                recy.removeItemDecoration(titleDecoration);
            }

            titleDecoration = new TitleDecoration(getContext(), nameList, "#747474");

            recy.addItemDecoration(titleDecoration);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> list) {
        this.list = list;
    }

    /**
     * Shows a centred dialog at 90% of the screen width over a dimmed background, listing the
     * classes. Tapping a class opens the invite flow for that class with the teacher or parent
     * choice, then closes the dialog. The commit button only closes it. A null or empty list shows
     * nothing.
     */
    void selectClass(ArrayList<ClassEntity> list, boolean isTea) {

        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_class_list).setWidthRatio(0.9)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recy_list);
        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        text_title.setText(isTea ? "选择老师加入班级" : "选择家长加入班级");

        ClassSelectAdapter adapter = new ClassSelectAdapter();
        adapter.showNum(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Invite.to(getContext(), isTea, list.get(position));
            dialog.dismiss();
        });
        adapter.setNewInstance(list);
        recyclerView.setAdapter(adapter);
        dialog.setOnClickListener(((view, dialogFragment) -> {
            dialog.dismiss();
        }), R.id.text_commit).show();
    }

    void initVerifyHint(List<ApplyEntity> list) {
    }

    /**
     * Shows only the first application, as "<applicant> applied to join <class>", with the class
     * name passed through TextFormat.clip. A null or empty list clears the line. Failures are
     * logged.
     */
    @Override
    public void getApplyListSuccess(List<ApplyEntity> data) {
        try {
            if (CollectionUtils.isEmpty(data)) {
                text_content_1.setText("");
                return;
            }
            ApplyEntity applyEntity = ListUtils.get(data, 0);
            text_content_1.setText(applyEntity.getUserFullname() + "申请加入" + TextFormat.clip(applyEntity.getClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same header line from the user's own side, as "You applied to join <class>", using
     * the first entry only. An empty or null list clears it.
     */
    @Override
    public void getJoinListSuccess(List<ApplyEntity> data) {
        try {
            if (CollectionUtils.isEmpty(data)) {
                text_content_1.setText("");
                return;
            }
            ApplyEntity applyEntity = ListUtils.get(data, 0);
            text_content_1.setText("您申请加入" + TextFormat.clip(applyEntity.getClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
