/*
 * Shows a class's grouping schemes and the groups of the chosen scheme, and lets a teacher switch,
 * sort, add, rename or clear schemes, add groups and comment on groups or their members. loadData
 * asks the presenter for the schemes. getUpgroupListSuccess then restores the locally saved
 * scheme, and selectUpgroup and loadGroupList request that scheme's groups, which
 * getGroupListSuccess puts in groupAdapter. Most actions share categoryInfos and the index
 * currentSelectUpGroup, so a scheme list must have arrived before they run. The host activity sets
 * the selection mode through changeSelectableState: in NONE a tap opens a member dialog that leads
 * to Comment, otherwise it toggles the group's selection and the count goes back to the host.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.LocalGroupInfoManager;
import com.basis.utils.UserInfoManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cw.character.R;
import com.cw.character.adapter.GroupAdapter;
import com.cw.character.adapter.UpGroupAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.ClassEnum;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.UpgroupBean;
import com.cw.character.entity.UpgroupListVo;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.inter.ClassGroupI;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.DialogUtil;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SpanUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.ViewUtil;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 群体
 */
public class ClassGroupFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View, ClassGroupI, View.OnClickListener {
    LinearLayout ll_group;
    LDialog commentDialog;
    LinearLayout ll_empty;
    LinearLayout ll_empty_group;
    RecyclerView recy_group_list;
    CheckedTextView ctv_group;

    //计算为分组布置开启的老师数量
    long classTeamUsedUsers;

    GroupAdapter groupAdapter;
    UpGroupAdapter upGroupAdapter;
    /**
     * Selection mode pushed in through changeSelectableState; NONE makes a group tap open its
     * member dialog, any other value makes the tap toggle selection.
     */
    private ClassEnum classState = ClassEnum.NONE;
    /**
     * Add-group footer of the group list; it exists only while the current user created the shown
     * scheme, and it is hidden when the list is empty or a selection mode is active.
     */
    protected View mFooterView;

    ImageView iv_edit;
    ImageView iv_sort;
    TextView text_group_user_num;//已开启x位老师在用分组
    TextView text_add_group;//添加小组
    TextView text_add_upgroup;//添加新的分组方案

    /**
     * Set only by newInstance; every use either checks it for null or sits in a try block.
     */
    ClassDetailActivity activity;

    /**
     * Hands the host activity and class straight to fields; the class id from entity goes into
     * nearly every presenter request.
     */
    public static ClassGroupFragment newInstance(ClassDetailActivity activity, ClassEntity entity) {
        ClassGroupFragment classGroupFragment = new ClassGroupFragment();
        classGroupFragment.activity = activity;
        classGroupFragment.entity = entity;
        return classGroupFragment;
    }

    ClassEntity entity;
    UpgroupBean upgroupBean;
    /**
     * Schemes of the class from the last presenter answer; null until the first answer arrives,
     * and indexed by currentSelectUpGroup.
     */
    List<UpgroupBean> categoryInfos;
    /**
     * Index of the shown scheme; handlers read categoryInfos.get(currentSelectUpGroup) directly,
     * so the list must hold this index when they run.
     */
    int currentSelectUpGroup = 0;
    /**
     * Sort order sent with teamList, 1 to 3, equal to the option's position plus one; it is kept
     * when the scheme changes, so picking the third option stores 3 and later schemes load in that
     * order too.
     */
    int order = 1;
    /**
     * Sort options whose positions map to order values 1, 2 and 3; filled in initView.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with a TeacherModule bound to this view, and injection sets
        // mPresenter; loadData sends nothing while mPresenter is null.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_group, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        // initView must run before loadData, because the answers to loadData write into the views
        // and adapter created there.
        initView();
        loadData();
    }

    /**
     * Starts the refresh chain: the answer to categoryList arrives in getUpgroupListSuccess, which
     * selects a scheme and so requests its groups. Runs on start, on resume, when the fragment is
     * shown again and after a comment or rename succeeds.
     */
    void loadData() {
        if (mPresenter != null) {
            if (entity != null) {
                mPresenter.categoryList(entity.getId());
            }
        }
    }

    void initView() {
        ll_group = getView().findViewById(R.id.ll_group);
        ll_empty = getView().findViewById(R.id.ll_empty);
        ll_empty_group = getView().findViewById(R.id.ll_empty_group);
        text_add_upgroup = getView().findViewById(R.id.text_add_upgroup);
        text_add_group = getView().findViewById(R.id.text_add_group);
        text_group_user_num = getView().findViewById(R.id.text_group_user_num);
        ctv_group = getView().findViewById(R.id.ctv_group);
        iv_edit = getView().findViewById(R.id.iv_edit);
        iv_sort = getView().findViewById(R.id.iv_sort);
        recy_group_list = getView().findViewById(R.id.recy_group_list);
        recy_group_list.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new GroupAdapter();
        recy_group_list.setAdapter(groupAdapter);

        // Routes taps through onItemClick so the current scheme id and selection mode apply.
        groupAdapter.setOnItemClickListener((adapter1, view, i) -> onItemClick(groupAdapter, i));

        ctv_group.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_sort.setOnClickListener(this);
        text_add_upgroup.setOnClickListener(this);
        text_add_group.setOnClickListener(this);

        // List position decides the order value: the first option is sent as 1, the third as 3.
        selectBeanList.add(new SelectBean("按创建时间排序", R.mipmap.ic_order_time));
        selectBeanList.add(new SelectBean("按小组首字母排序", R.mipmap.ic_order_az));
        selectBeanList.add(new SelectBean("按小组总分排序", R.mipmap.ic_order_score));
    }

    public void onItemClick(BaseQuickAdapter<?, ?> adapter, int position) {

        GroupBean item = (GroupBean) adapter.getData().get(position);

        // Stamps the group with the shown scheme id, because showStuDialog sends
        // bean.getCategoryId() with teamStudent.
        item.setCategoryId(categoryInfos.get(currentSelectUpGroup).getId());
        if (classState == ClassEnum.NONE) {
            showStuDialog(item);
        } else {
            // In a selection mode a group without members cannot be selected, so it never reaches
            // a comment.
            if (item.getMemberNum() == 0) {
                KToast.show("该小组暂无成员");
                return;
            }
            item.setSelected(!item.isSelected());
            // Recounts and reports the selection to the host after every toggle.
            updateSelectInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches schemes and groups every time the fragment resumes, so returning from another
        // screen shows current data.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    /**
     * Toolbar actions are allowed only while the host's classState is NONE; if reading it throws,
     * for example with a null activity field, the actions are allowed.
     */
    private boolean isAvaliable() {
        boolean avaliable = false;
        try {
            if (activity.classState == ClassEnum.NONE) {
                avaliable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return avaliable;
    }

    @Override
    public void onClick(View view) {

        // Ignores toolbar clicks while the host is in a selection mode.
        if (!isAvaliable()) return;

        switch (view.getId()) {
            case R.id.ctv_group:
                //选择分组方案
                showUpGroup();
                break;
            case R.id.iv_edit:
                //编辑分组方案
                DialogUtil.selectIconDialog(getContext(),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        ViewUtil.getViewBottomNoStatusBar(iv_edit),
                        -1,
                        Arrays.asList(new SelectBean("修改当前分组方案名称", R.mipmap.ic_edit1),
                                new SelectBean("清除当前分组方案", R.mipmap.ic_del_1)),
                        (s, i) -> {
                            // Option 0 renames and option 1 clears the current scheme; both act on
                            // the scheme at currentSelectUpGroup.
                            if (i == 0) {
                                showRenameUpGroup(categoryInfos.get(currentSelectUpGroup));
                            } else if (i == 1) {
                                delUpGroup(categoryInfos.get(currentSelectUpGroup));
                            }
                        });
                break;
            case R.id.iv_sort:
                //排序
                DialogUtil.selectIconDialog(getContext(),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        ViewUtil.getViewBottomNoStatusBar(iv_sort),
                        -1,
                        selectBeanList,
                        (s, i) -> {

                            // The tapped option index i becomes order i + 1, and the groups of the
                            // shown scheme are refetched in that order.
                            loadGroupList(upgroupBean, i + 1);
                        });
                break;
            case R.id.text_add_upgroup:
                //添加小组方案
                showAddUpGroup();
                break;
            case R.id.text_add_group:
                //添加小组
                addGroup(categoryInfos.get(currentSelectUpGroup).getId());
                break;
        }
    }

    @Override
    public void addUpGroup(String upGroupName) {
        //新增大分组,确认后进入命名界面
        CreatGroupRequest request = new CreatGroupRequest();
        request.setCategoryName(upGroupName);
        Intents.toSetGroupNameActivity(this.getContext(), entity, request);
    }

    @Override
    public void addGroup(long categoryId) {
        //新增小组
        mPresenter.studentList(entity.getId(), categoryId);
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> stuList) {
        // An empty answer means every student already belongs to a group, so no new group can be
        // made.
        if (ListUtils.empty(stuList)) {
            KToast.show("没有不在组的空余学生，不可创建新的小组");
        } else {
            CreatGroupRequest request = new CreatGroupRequest();
            request.setCategoryId(categoryInfos.get(currentSelectUpGroup).getId());
            Intents.toSetGroupNameActivity(this.getContext(), entity, request);
        }
    }

    @Override
    public void updateUI() {
        // Here empty is true when schemes exist: it shows ll_group and hides ll_empty, and the
        // host is told the opposite.
        boolean empty = ListUtils.noEmpty(categoryInfos);
        if (activity != null) {
            activity.groupEmpty(!empty);
        }
        ll_group.setVisibility(empty ? View.VISIBLE : View.GONE);
        ll_empty.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The empty-groups hint stays hidden here; getGroupListSuccess decides it once the groups
        // arrive.
        ll_empty_group.setVisibility(View.GONE);
        // Only the count is coloured; classTeamUsedUsers is set only when the class has no
        // schemes, so in other cases it keeps its previous value, which starts at 0.
        String s = classTeamUsedUsers + "";
        text_group_user_num.setText(SpanUtil.colorStr(s + " 位老师在用分组教学，点燃全班氛围 ", s, getContext().getResources().getColor(com.basis.R.color.theme_blue_6c)));
    }

    @Override
    public void delUpGroup(UpgroupBean upgroupBean) {
        //清空分组
        Intents.toDissolveGroup(this.getContext(), entity, upgroupBean);
    }

    @Override
    public void showAddUpGroup() {
        try {
            // Counts the schemes created by the current user, and at three or more the dialog does
            // not open; an exception while counting is printed and the dialog opens anyway.
            int num = 0;

            if (categoryInfos != null) {
                for (UpgroupBean item : categoryInfos) {
                    if (item.getCreatorId() == UserInfoManager.get().getUserId()) {
                        num++;
                    }
                }
                if (num >= 3) {
                    KToast.show("最多可创建三个分组方案");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Input is limited to 10 characters; the right button closes the dialog and passes the
        // text to addUpGroup.
        DialogUtil.input(this.getContext(), "添加新分组方案", "", "不超过10字", "取消", "开始分组", 10, new CommonListener() {
            @Override
            public void onRight(LDialog d, String s) {
                d.dismiss();
                addUpGroup(s);
            }
        });
    }

    @Override
    public void showRenameUpGroup(UpgroupBean upgroupBean) {
        DialogUtil.input(this.getContext(), "修改分组方案名称", upgroupBean.getName(), "不超过10字", "取消", "保存", 10, new CommonListener() {
            @Override
            public void onRight(LDialog dialog, String s) {
                // The dialog closes only in onSuccess, so on failure the typed name stays in the
                // open input.
                mPresenter.categoryName(entity.getId(), upgroupBean.getId(), s, new TeacherPresenter.OnFailListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

    }

    @Override
    public void showUpGroup() {
        // There is nothing to choose until the first scheme list has arrived.
        if (categoryInfos == null) return;

        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_select)
                .setWidthRatio(0.8)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the popup just under ctv_group.
        dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                ViewUtil.getViewBottomNoStatusBar(ctv_group));

        dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                ViewUtil.getViewBottomNoStatusBar(ctv_group));

        RecyclerView ry_select_list = dialog.findViewById(R.id.ry_select_list);
        ry_select_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter on each opening, so only one footer is ever attached to it.
        upGroupAdapter = new UpGroupAdapter();
        ry_select_list.setAdapter(upGroupAdapter);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_item_select_upgroup_footer, null, false);
        // The footer starts a new scheme and closes the picker.
        footer.setOnClickListener(view->{
            showAddUpGroup();
            dialog.dismiss();
        });
        upGroupAdapter.addFooterView(footer);
        upGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Picking a row switches the scheme, saves the choice and reloads its groups.
            selectUpgroup(position);
            dialog.dismiss();
        });

        upGroupAdapter.setNewInstance(categoryInfos);

        dialog.show();
    }

    public void changeSelectableState(ClassEnum state) {

        // SELECT and RESET make every group selectable, NONE makes none selectable and clears all
        // selections, and other values leave the flags unchanged; the count is reported afterwards
        // even if the loop throws.
        classState = state;
        try {
            for (int i = 0; i < groupAdapter.getData().size(); i++) {
                GroupBean groupBean = groupAdapter.getData().get(i);
                if (state == ClassEnum.SELECT || state == ClassEnum.RESET) {
                    groupBean.setSelectable(true);
                } else if (state == ClassEnum.NONE) {
                    groupBean.setSelectable(false);
                }
            }
            groupAdapter.notifyDataSetChanged();

            if (mFooterView != null) {
                // The add-group footer shows only outside selection modes.
                mFooterView.setVisibility(classState == ClassEnum.NONE ? View.VISIBLE : View.GONE);
            }

            if (classState == ClassEnum.NONE) {
                for (GroupBean item : groupAdapter.getData()) {
                    item.setSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSelectInfo();
    }

    public void updateSelectInfo() {

        // Counts the selected groups, redraws the list and passes the count to the host through
        // getParent, which casts getActivity to ClassDetailActivity.
        int num = 0;
        try {
            for (int i = 0; i < groupAdapter.getData().size(); i++) {
                GroupBean child = groupAdapter.getData().get(i);
                num += child.isSelected() ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        groupAdapter.notifyDataSetChanged();

        getParent().updateSelectInfo(num);
    }

    private ClassDetailActivity getParent() {
        return (ClassDetailActivity) getActivity();
    }

    //评论
    public void Comment(ArrayList<GroupBean> groupBeans, ArrayList<StudentBean> stuList, CommentWhere where) {
        try {

            // On confirm, builds one CommentRequest with the single chosen review item and either
            // team ids (GROUP_MUILT) or student ids with usernames (any other where), skipping ids
            // of 0; the success callback commentGroupSuccess closes this dialog.
            commentDialog = Dialogs.commentDialogPage(getContext(),
                    comment -> {
                        CommentRequest commentRequest = new CommentRequest();

                        ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                        RequestReviewBean requestReviewBean = new RequestReviewBean(comment.getId(), comment.getReviewScore());
                        reviewItemList.add(requestReviewBean);

                        commentRequest.setReviewItemList(reviewItemList);
                        if (where == CommentWhere.GROUP_MUILT) {
                            ArrayList<Long> commentTeams = new ArrayList<>();
                            for (GroupBean item : groupBeans) {
                                if (item.getId() != 0)
                                    commentTeams.add(item.getId());
                            }
                            commentRequest.setCommentTeams(commentTeams);
                        } else {
                            ArrayList<RequestIdBean> stuIds = new ArrayList<>();
                            for (StudentBean item : stuList) {
                                if (item.getId() != 0)
                                    stuIds.add(new RequestIdBean(item.getId(), item.getUsername()));
                            }

                            commentRequest.setStuIds(stuIds);
                        }
                        commentRequest.setClassId(entity.getId());
                        // The category is the shown scheme, including for a group picked through
                        // its member dialog.
                        commentRequest.setCategoryId(categoryInfos.get(currentSelectUpGroup).getId());

                        mPresenter.comment(commentRequest);
                    },
                    stuList,
                    null,
                    false,
                    entity,
                    where,
                    groupBeans);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<GroupBean> getSelected() {
        // Collects the selected groups in list order into a new list; if reading throws, the
        // groups gathered so far are returned.
        ArrayList<GroupBean> groupBeans = new ArrayList<>();
        try {
            for (int i = 0; i < groupAdapter.getData().size(); i++) {
                if (groupAdapter.getData().get(i).isSelected()) {
                    groupBeans.add(groupAdapter.getData().get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupBeans;
    }

    /**
     * Group whose members were last requested in showStuDialog; getGroupStuListSuccess attaches
     * the answer to it.
     */
    GroupBean groupBean;

    //小组
    @Override
    public void showStuDialog(GroupBean bean) {
        groupBean = bean;
        // Sends class id 0 when entity is null.
        mPresenter.teamStudent(entity == null ? 0 : entity.getId(), bean.getCategoryId(), bean.getId());
    }

    @Override
    public void getGroupStuListSuccess(ArrayList<StudentBean> stuList) {

        groupBean.setStuList(stuList);

        DialogUtil.stuDialog(getContext(), entity, groupBean, stuBeanList -> {
            try {
                // Choosing every member comments on the whole group as a team, and choosing fewer
                // comments only on those students; 5 of 5 gives GROUP_MUILT, 3 of 5 gives
                // GROUP_MEMBER.
                CommentWhere where = groupBean.getStuList().size() == stuBeanList.size()
                        ? CommentWhere.GROUP_MUILT : CommentWhere.GROUP_MEMBER;
                Comment(new ArrayList<GroupBean>(Arrays.asList(groupBean)), stuBeanList, where);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void getUpgroupListSuccess(UpgroupListVo upgroupList) {
        if (upgroupList == null) return;
        try {
            // Replaces the scheme list before updateUI reads it.
            categoryInfos = upgroupList.getCategoryInfos();
            if (ListUtils.empty(upgroupList.getCategoryInfos())) {
                classTeamUsedUsers = upgroupList.getClassTeamUsedUsers();
                updateUI();
            } else {
                updateUI();
                // Restores the scheme last shown for this class, saved by selectUpgroup; when that
                // id is no longer in the list, the first scheme is shown.
                long pos = LocalGroupInfoManager.get().getPos(entity.getId());
                LogUtils.e("Local UpGroupId : " + pos);
                for (int i = 0; i < categoryInfos.size(); i++) {
                    if (categoryInfos.get(i).getId() == pos) {
                        selectUpgroup(i);
                        return;
                    }
                }
                selectUpgroup(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectUpgroup(int position) {
        LogUtils.e("selectUpgroup : " + position);
        // Rejects positions past the end of the list with a toast, which also covers a null list.
        if (position >= ListUtils.size(categoryInfos)) {
            KToast.show("数据异常");
            return;
        }

        // the previous index may be out of range after the list was reloaded
        if (currentSelectUpGroup < categoryInfos.size()) {
            categoryInfos.get(currentSelectUpGroup).setSelected(false);
        }
        currentSelectUpGroup = position;
        categoryInfos.get(currentSelectUpGroup).setSelected(true);

        // Saves the scheme id under the class id and writes it out, so the choice is restored
        // after reloads.
        LocalGroupInfoManager.get().setPos(entity.getId(), categoryInfos.get(currentSelectUpGroup).getId());
        LocalGroupInfoManager.saveCurrent();

        upgroupBean = ListUtils.get(categoryInfos, currentSelectUpGroup);
        ctv_group.setText(upgroupBean.getName() + "  ");
        // Keeps the current sort order when the scheme changes.
        loadGroupList(upgroupBean, order);
    }

    public void loadGroupList(UpgroupBean upgroupBean, int r) {

        try {
            // r is the 1-based sort order and is stored first; the icon comes from
            // selectBeanList.get(r - 1), so a value outside 1 to 3 throws and is printed before
            // any request is sent.
            order = r;
            int index = r - 1;
            for (int i = 0; i < selectBeanList.size(); i++) {
            }
            iv_sort.setImageResource(selectBeanList.get(index).getIcon());
            if (upgroupBean != null)
                mPresenter.teamList(entity.getId(), upgroupBean.getId(), r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGroupListSuccess(List<GroupBean> groupList) {

        try {
            // Uses the scheme at currentSelectUpGroup and drops the result when that index holds
            // no scheme.
            UpgroupBean upgroupBean = ListUtils.get(categoryInfos, currentSelectUpGroup);
            if (upgroupBean == null) return;
            // Only the creator of the scheme may edit it: the footer, the add-group text and the
            // edit icon appear only then.
            boolean enableEdit = upgroupBean.getCreatorId() == UserInfoManager.get().getUserId();
            if (enableEdit) {
                if (mFooterView == null) {

                    mFooterView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.recycler_item_group_add, null, false);
                    groupAdapter.addFooterView(mFooterView);

                    mFooterView.setOnClickListener(view -> {
                        addGroup(ListUtils.get(categoryInfos, currentSelectUpGroup).getId());
                    });
                }
            } else {
                if (mFooterView != null) {
                    groupAdapter.removeFooterView(mFooterView);
                    mFooterView = null;
                }
            }
            // Every group gets the sum of all groups' scores as its total; for scores 10, 20 and
            // 30 each gets 60.
            long sum = 0;
            for (GroupBean item : groupList) {
                sum += item.getScore();
            }
            for (GroupBean item : groupList) {
                item.setTotalScore(sum);
            }
            groupAdapter.setNewInstance(groupList);
            boolean empty = ListUtils.empty(groupList);
            // The footer is hidden on an empty list, where ll_empty_group shows instead.
            if (mFooterView != null) {
                mFooterView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
            ll_empty_group.setVisibility(groupList.size() > 0 ? View.GONE : View.VISIBLE);
            text_add_group.setVisibility(enableEdit ? View.VISIBLE : View.GONE);

            if (activity != null)
                activity.groupEmpty(empty);

            iv_edit.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commentGroupSuccess() {

        // After a comment the host goes back to NONE mode, the dialog closes and schemes and
        // groups are reloaded.
        if (activity != null)
            activity.changeSelectableStateOut(ClassEnum.NONE);
        if (commentDialog != null)
            commentDialog.dismiss();
        KToast.show("点评成功");
        loadData();
    }

    @Override
    public void renameUpgroupSuccess() {
        // A new scheme name has to be refetched, so the whole chain runs again.
        loadData();
    }
}
