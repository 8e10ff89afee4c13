/*
 * Shows one class's student and group pages and drives its selection modes: commenting on several
 * students or groups, resetting or deducting scores, and redeeming points. The class arrives as
 * JSON in the launching intent, and onResume reloads it through the presenter.
 * changeSelectableState is the single switch for the current mode: it sets classState, rebuilds
 * the bottom action buttons and toolbar, locks or unlocks tab switching, and forwards the mode to
 * whichever page fragment is showing. EventBus messages only set pending flags, and onResume turns
 * those flags into dialogs once the screen is visible again.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.KToast;
import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.ClassEnum;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.EmptyClassEnum;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    /**
     * Bottom action views: changeSelectableState hides every one of them and then reveals the set
     * that belongs to the new mode.
     */
    private TextView text_gezi;
    private ImageView iv_menu;
    private TextView text_comment;
    private TextView text_reword;
    private TextView text_reset_score;
    private TextView text_reset_score_minus;
    private TextView text_hint;
    private TextView text_comment_multi;
    private ImageView toolbar_back;    private TextView toolbar_back_text;
    private TextView toolbar_right;    private TextView toolbar_title;    ClassDetailFragment classDetailFragment;
    ClassGroupFragment classGroupFragment;
    private ClassEntity entity;
    /**
     * Current selection mode, public so other classes can read it; NONE means plain browsing, with
     * the pager swipeable and the tabs clickable.
     */
    public ClassEnum classState = ClassEnum.NONE;
    TabLayout tab_comment;
    TabLayoutMediator mediator;
    /**
     * Labels of the two pages, index 0 for students and index 1 for groups; their length is also
     * the adapter's page count.
     */
    final String[] tabs = new String[]{ "学生", "小组" };
    ViewPager2 vp_comment;
    LDialog menuDialog;
    /**
     * Starts true, so the group page keeps its multi-group button invisible until
     * groupEmpty(false) is called.
     */
    boolean groupEmpty = true;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_class_detail;
    }
    @Override
    public void setData(Bundle bundle) {
        // The right toolbar button opens the redemption history for this class's id; the back text
        // leaves the current selection mode instead of the screen.
        toolbar_back = findViewById(R.id.toolbar_back);        toolbar_right = findViewById(R.id.toolbar_right);        toolbar_right.setText("兑换记录");
        toolbar_right.setTextColor(getResources().getColor(com.basis.R.color.text_33));
        toolbar_back_text = findViewById(R.id.toolbar_back_text);        toolbar_back_text.setOnClickListener(v -> changeSelectableState(ClassEnum.NONE));
        toolbar_right.setOnClickListener(v -> Intents.toRewordHistory(ClassDetailActivity.this, entity.getId()));
        // The class is passed as JSON under CLASS_ENTITY; when the extra is empty, entity stays
        // unset and the setTitle call that follows depends on it.
        String classs = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(classs))
            entity = GsonUtils.fromJson(classs, ClassEntity.class);
        setTitle(entity.getClassName());
        // Status bar padding and styling failures are only logged, so setup still continues to the
        // views and the pager.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(ClassDetailActivity.this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initView binds the buttons, initVp creates the pager that listeners query
        // with getCurrentItem, and initListener wires both.
        initView();
        initVp();
        initListener();
    }
    public void initView() {
        toolbar_title = findViewById(R.id.toolbar_title);
        text_gezi = findViewById(R.id.text_gezi);
        iv_menu = findViewById(R.id.iv_menu);
        text_comment = findViewById(R.id.text_comment);
        text_reword = findViewById(R.id.text_reword);
        text_reset_score = findViewById(R.id.text_reset_score);
        text_reset_score_minus = findViewById(R.id.text_reset_score_minus);
        text_hint = findViewById(R.id.text_content_1);
        text_comment_multi = findViewById(R.id.text_comment_multi);
        text_gezi.setText(entity.getGeziNo());
    }
    void initVp() {
        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        // With only two pages, a limit of 1 keeps the other page laid out as well as the current
        // one.
        vp_comment.setOffscreenPageLimit(1);
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each call replaces the stored fragment reference, so the activity always talks
                // to the latest instance; until a page is created its field is null.
                if (position == 0){
                    classDetailFragment = ClassDetailFragment.newInstance(ClassDetailActivity.this,entity);
                    return classDetailFragment;
                }else {
                    classGroupFragment = ClassGroupFragment.newInstance(ClassDetailActivity.this,entity);
                    return classGroupFragment;
                }
            }
            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Switching pages updates the multi-select label, and its visibility: on the
                    // student page it is shown only when no mode is active, and on the group page
                    // it is hidden while there are no groups.
                    text_comment_multi.setText(position == 0 ? "评多人" : "评多组");
                    if (position == 0){
                        if (classState == ClassEnum.NONE)
                            text_comment_multi.setVisibility(View.VISIBLE);
                    }else if (position == 1){
                        text_comment_multi.setVisibility(groupEmpty ? View.INVISIBLE:View.VISIBLE);
                    }
                    // The menu icon belongs to the student page and only appears in browsing mode.
                    if (classState == ClassEnum.NONE)
                        iv_menu.setVisibility(vp_comment.getCurrentItem() == 0?View.VISIBLE:View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mediator = new TabLayoutMediator(tab_comment, vp_comment,
                (tab, position) -> tab.setText(tabs[position])
        );
        mediator.attach();
    }
    /**
     * Records whether the class has groups; the visibility is applied now only if the group page
     * is showing, and otherwise when that page is next selected.
     */
    public void groupEmpty(boolean groupEmpty){
        this.groupEmpty = groupEmpty;
        if (vp_comment.getCurrentItem() == 1)
            text_comment_multi.setVisibility(groupEmpty ? View.INVISIBLE:View.VISIBLE);
    }
    public void initListener(){
        text_comment_multi.setOnClickListener(v -> changeSelectableState(ClassEnum.SELECT));
        // One button serves both pages: it comments on the selected students from page 0, or on
        // the selected groups from page 1, each with its own CommentWhere source.
        text_comment.setOnClickListener(v -> {
            if (vp_comment.getCurrentItem() == 0){
                classDetailFragment.Comment(classDetailFragment.getSelected(), CommentWhere.CLASS_DETAIL_STUS);
            }else {
                classGroupFragment.Comment(classGroupFragment.getSelected(),null, CommentWhere.GROUP_MUILT);
            }
        });
        text_reword.setOnClickListener(v -> {
            // A class status of 0 blocks redemption with a toast before any selection is read.
            if (entity.getStatus() == 0) {
                KToast.show("暂无权限进行该操作");
                return;
            }
            classDetailFragment.Reword(classDetailFragment.getSelected());
        });
        // Reset asks for confirmation first; only the right button sends the request, and
        // resetScoreSuccess then leaves the mode and reloads.
        text_reset_score.setOnClickListener(v -> Dialogs.twoDialog(ClassDetailActivity.this, new CommonListener() {
            @Override
            public void onLeft() {
            }
            @Override
            public void onRight() {
                try {
                    ArrayList<StudentBean> selected1 = classDetailFragment.getSelected();
                    ArrayList<RequestIdBean> ids = new ArrayList<>();
                    for (StudentBean studentBean : selected1) {
                        // Entries with id 0 are skipped, so they never reach the request.
                        if (studentBean.getId() != 0)
                            ids.add(new RequestIdBean(studentBean.getId()));
                    }
                    mPresenter.resetScore(entity.getId(), ids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "确定重置分数？", "显示的分数将被重置为0，但报告中的记录不会被删除", "取消", "确定"));
        // Each tap builds a new deduction dialog; the hint under the input is hidden as soon as
        // anything is typed.
        text_reset_score_minus.setOnClickListener(v -> {
            LDialog dialog = LDialog.newInstance(ClassDetailActivity.this, R.layout.dialog_two_score)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            EditText editText = dialog.findViewById(R.id.edit_score);
            TextView hint = dialog.findViewById(R.id.hint);
            editText.addTextChangedListener(new SimpleWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0)
                        hint.setVisibility(View.GONE);
                }
            });
            dialog.setOnClickListener((v2, dialog2) -> {
                // Empty or non-numeric input fails parsing and leaves number at 0, which the check
                // below rejects with a toast.
                int number = 0;
                try {
                    number = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (number <= 0 ) {
                    KToast.show("扣减分数需大于0");
                    return;
                }
                try {
                    ArrayList<StudentBean> selected = classDetailFragment.getSelected();
                    ArrayList<Long> ids = new ArrayList<>();
                    ArrayList<StudentBean> lackOf = new ArrayList<>();
                    // Students whose score is below the deduction are collected; for example,
                    // deducting 5 from selected scores of 3 and 10 puts only the first student
                    // into lackOf.
                    for (StudentBean studentBean : selected) {
                        if (studentBean.getId() != 0) {
                            if (number > studentBean.getStuScore())
                                lackOf.add(studentBean);
                            ids.add(studentBean.getId());
                        }
                    }
                    // If any student lacks points, nothing is sent: the input is cleared and the
                    // hint names one student, two students, or the first two plus the total count
                    // (for example "A、B等3人" for three).
                    if (!ListUtils.empty(lackOf)){
                        editText.setText(null);
                        hint.setVisibility(View.VISIBLE);
                        String showText = "的分数不足" + number + "分，请重新输入";
                        String hintT = lackOf.size() == 1 ? lackOf.get(0).getUsername() + showText
                                        : lackOf.size() == 2
                                ? lackOf.get(0).getUsername() + "、" + lackOf.get(1).getUsername()+ showText
                                : lackOf.get(0).getUsername() + "、" + lackOf.get(1).getUsername()+ "等" + lackOf.size() + "人" + showText;
                        hint.setText(hintT);
                    }else {
                        // The dialog closes only after a valid deduction has been submitted, so
                        // the user can retry after an error without reopening it.
                        mPresenter.deductScore(entity.getId(), ids, number);
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }, R.id.text_right).setOnClickListener((v2, dialog2) -> dialog.dismiss(), R.id.text_left).show();
        });

        iv_menu.setOnClickListener(v -> showMenuDialog());
    }
    @Override
    public void onBackPressed() {
        // Back first leaves an active selection mode, and only closes the screen from browsing
        // mode.
        if (classState != ClassEnum.NONE)
            changeSelectableState(ClassEnum.NONE);
        else
            finish();
    }

    /**
     * Public entry point so fragments can switch the mode through the same path as the activity's
     * own buttons.
     */
    public void changeSelectableStateOut(ClassEnum classEnum){
        changeSelectableState(classEnum);
    }
    /**
     * Sets classState first because the branches below and the fragments read it; then hides
     * everything and reveals only the views the chosen mode needs.
     */
    private void changeSelectableState(ClassEnum classEnum) {
        classState = classEnum;

        // In any mode other than NONE, the back arrow is replaced by the back text, which returns
        // to NONE.
        toolbar_back.setVisibility(classEnum == ClassEnum.NONE?View.VISIBLE:View.GONE);        toolbar_back_text.setVisibility(classEnum == ClassEnum.NONE?View.GONE:View.VISIBLE);        toolbar_right.setVisibility(View.GONE);

        text_comment_multi.setVisibility(View.GONE);
        text_comment.setVisibility(View.GONE);
        text_reword.setVisibility(View.GONE);
        text_reset_score.setVisibility(View.GONE);
        text_reset_score_minus.setVisibility(View.GONE);
        text_hint.setVisibility(View.GONE);
        iv_menu.setVisibility(View.GONE);
        if (classEnum == ClassEnum.SELECT){
            text_comment.setVisibility(View.VISIBLE);
        }else if (classEnum == ClassEnum.RESET){
            text_reset_score.setVisibility(View.VISIBLE);
            text_reset_score_minus.setVisibility(View.VISIBLE);
            text_hint.setText("显示的分数将被重置为0，但报告中的记录不会被删除");
            text_hint.setVisibility(View.VISIBLE);
        }else if (classEnum == ClassEnum.DELETE){
            // delete mode keeps every action hidden
        }else if (classEnum == ClassEnum.REWORD){
            toolbar_right.setVisibility(View.VISIBLE);
            text_reword.setVisibility(View.VISIBLE);
            toolbar_right.setVisibility(classEnum == ClassEnum.NONE?View.GONE:View.VISIBLE);
            text_hint.setText("积分兑换后，相关点评记录不会被删除");
            text_hint.setVisibility(View.VISIBLE);
        }else {                               iv_menu.setVisibility(vp_comment.getCurrentItem() == 0?View.VISIBLE:View.GONE);
            if (vp_comment.getCurrentItem() == 0){
                if (classState == ClassEnum.NONE)
                    text_comment_multi.setVisibility(View.VISIBLE);
            }else if (vp_comment.getCurrentItem() == 1){
                text_comment_multi.setVisibility(groupEmpty ? View.INVISIBLE:View.VISIBLE);
            }
        }
        vp_comment.setUserInputEnabled(classEnum == ClassEnum.NONE);
        // tabs can only be switched while no selection mode is active
        LinearLayout tabStrip = (LinearLayout) tab_comment.getChildAt(0);
        for(int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);if (tabView != null) {
                tabView.setClickable(classEnum == ClassEnum.NONE);
        }
        }
        // Only the fragment on the current page receives the new mode; null checks cover pages the
        // adapter has not created yet.
        if (vp_comment.getCurrentItem() == 0){
            if (classDetailFragment != null)
                classDetailFragment.changeSelectableState(classEnum);
        }else {
            if (classGroupFragment != null)
                classGroupFragment.changeSelectableState(classEnum);
        }
        // The student fragment is re-sorted on every mode change, whichever page is showing.
        if (classDetailFragment != null)
            classDetailFragment.updataSort();
    }
    /**
     * Menu dialog anchored at the bottom; each entry dismisses it and then either navigates
     * elsewhere or enters the RESET or REWORD mode, and the close icon only dismisses.
     */
    void showMenuDialog(){
        menuDialog = LDialog.newInstance(ClassDetailActivity.this, R.layout.dialog_class_detail_menu)
                .setWidthRatio(0.9)
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setOnClickListener((v2, dialog2) -> {
            Intents.toClassFile(ClassDetailActivity.this, entity);
            menuDialog.dismiss();
        }, R.id.iv_center1).setOnClickListener((v2, dialog2) -> {
            menuDialog.dismiss();
            Intents.toClassManage(ClassDetailActivity.this, true, entity);
        }, R.id.iv_center).setOnClickListener((v2, dialog2) -> {
            menuDialog.dismiss();
            changeSelectableState(ClassEnum.RESET);
        }, R.id.iv_center2).setOnClickListener((v2, dialog2) -> {
            menuDialog.dismiss();
            Intents.toInvite(ClassDetailActivity.this, entity);
        }, R.id.rl_invite).setOnClickListener((v2, dialog2) -> {
            menuDialog.dismiss();
            Intents.toCommentList(ClassDetailActivity.this, 0);
        }, R.id.rl_edit_comment).setOnClickListener((v2, dialog2) -> {
            menuDialog.dismiss();
            changeSelectableState(ClassEnum.REWORD);
        }, R.id.rl_rewords).setOnClickListener((v2, dialog2) -> menuDialog.dismiss(), R.id.iv_close).show();
    }

    @Override
    public void resetScoreSuccess() {
        changeSelectableState(ClassEnum.NONE);
        load();
    }

    @Override
    public void deleStuSuccess() {
        load();
    }

    /**
     * Requests the class's students and scores through the presenter, using the id of the current
     * entity.
     */
    public void load(){
        mPresenter.findStuAndScoreList(entity.id,true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        load();
        if (shouldShowAddSuccessDialog) {
            addSuccessDialog();
            shouldShowAddSuccessDialog = false;
        }
        if (showCommentImgSingleDialog) {
            commentImgMultiDialog(true, stuList);
            showCommentImgSingleDialog = false;
        }
        if (showCommentImgMultiDialog) {
            commentImgMultiDialog(false,null);
            showCommentImgMultiDialog = false;
        }
    }
    @Override
    public void getClassSuccess(ClassEntity data) {
        entity = data;
        // The title is clipped to 8 characters. A class with no students sends the user to the
        // add-students screen; finish does not return, so the lines below still run.
        toolbar_title.setText(TextFormat.clip(data.getClassName(), 8));
        if (ListUtils.size(data.getStuInfoList()) == 0){
            Intents.toAddStu(this,entity, EmptyClassEnum.ENTER);
            finish();
        }
        // While redeeming points the selection is kept; otherwise the mode is reset and the
        // student fragment gets the new data.
        if (classState != ClassEnum.REWORD) {
            changeSelectableState(ClassEnum.NONE);
            classDetailFragment.getClassSuccess(data);
        }
    }

    boolean shouldShowAddSuccessDialog = false;
    boolean showCommentImgMultiDialog = false;
    boolean showCommentImgSingleDialog = false;
    ArrayList<StudentBean> stuList;
    /**
     * Sticky subscription, so a message posted before delivery is still received; ADD_SUCCESS is
     * removed from the sticky store after handling so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum msg) {
        LogUtils.e("onMessageEvent : " + msg + " - " + msg.getDescription());
        if (msg == MessageEnum.CLASS_TRANS){
            finish();
        }
        if (msg == MessageEnum.ADD_SUCCESS) {
            shouldShowAddSuccessDialog = true;
            EventBus.getDefault().removeStickyEvent(msg);
        }  else if (msg == MessageEnum.CLASS_EXIT) {
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity entity) {
        try {
            LogUtils.e("ClassDetailActivity " + entity);
            // The single-comment event carries the commented students as its object; a cast
            // failure is caught and logged, which leaves the flag unset.
            if (entity.getWhat() == MessageEnum.COMMENT_IMG_SINGLE) {
                stuList = (ArrayList<StudentBean>) entity.getObj();
                showCommentImgSingleDialog = true;
            }
            if (entity.getWhat() == MessageEnum.COMMENT_IMG_MULTI)

                showCommentImgMultiDialog = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Confirmation shown after a comment has been sent; the right button opens the first listed
     * student's file (with the class id filled in) when singel is true, and the class file
     * otherwise.
     */
    private void commentImgMultiDialog(boolean singel,List<StudentBean> stuList) {
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                try {
                    if (singel) {
                        StudentBean bean = stuList.get(0);
                        bean.setClassId(entity.getId());
                        Intents.toStuFile(ClassDetailActivity.this, bean, entity);
                    }else
                        Intents.toClassFile(ClassDetailActivity.this, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLeft() {
            }
        }, "点评发送成功", "您可以到（" + (singel ? "学生档案" : "班级报表") + "）查看点评", "完成", "查看点评");
    }

    /**
     * Shown after students are added; tapping outside does not close it, the right button
     * dismisses it and starts an invitation, and the delete icon only dismisses it.
     */
    private void addSuccessDialog() {
        LDialog dialog = LDialog.newInstance(ClassDetailActivity.this, R.layout.dialog_one)
                .setWidthRatio(0.8)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener((v2, dialog2) -> {
            dialog.dismiss();
            Invite.to(ClassDetailActivity.this,false, entity);
        }, R.id.text_right).setOnClickListener((v2, dialog2) -> dialog.dismiss(), R.id.iv_del).show();
    }

    /**
     * Asks for confirmation before deleting; the delete request goes through the presenter, and
     * deleStuSuccess reloads the list.
     */
    public void delStu(StudentBean stu) {
        Dialogs.twoDialog(ClassDetailActivity.this, new CommonListener() {
            @Override
            public void onLeft() {
            }
            @Override
            public void onRight() {
                mPresenter.deleteStuById(stu.getId());
            }
        }, "确认删除" + stu.getUsername() + "？", "删除后此学生的所有信息将消失", "取消", "删除");
    }
    /**
     * Called with the number of selected items: on the student page it labels and enables the
     * comment, reset, deduct and redeem buttons, and on the group page it labels and enables only
     * the comment button; a count of 0 disables the buttons.
     */
    public void updateSelectInfo(int count){
        try {
            if (vp_comment.getCurrentItem()  == 0) {
                text_comment.setEnabled(count > 0);
                text_comment.setText("点评学生（" + count + "人)");
                text_reset_score.setEnabled(count > 0);
                text_reset_score.setText("重置分数（" + count + "人)");
                text_reset_score_minus.setEnabled(count > 0);
                text_reset_score_minus.setText("扣减分数（" + count + "人)");
                text_reword.setEnabled(count > 0);
            }else {
                text_comment.setEnabled(count > 0);
                text_comment.setText((count == 0 ? "选择小组" : "点评小组（" + count + ") "));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void RewordSuccess(String data) {
        KToast.show(data);
    }
}
