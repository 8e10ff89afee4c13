/*
 * Shows one class's students in a RecyclerView that switches between a 4-column grid and a list
 * with a letter index bar, and drives commenting on students and redeeming rewards for them. The
 * presenter delivers the student list to getStuListSuccess, which wraps it with a leading
 * whole-class entry and a trailing add-student placeholder, numbers each entry's position,
 * reapplies the current mode and then sorts. Most methods index the shared stus list and rely on
 * those two end entries. The mode in classState decides what a tap does: in NONE it opens a
 * comment dialog or the add-student screen, and in SELECT, RESET or REWORD it toggles selection. A
 * successful comment or redemption reloads the list, and onPause sets keepSelect so that the next
 * reload carries selection over.
 */
package com.cw.character.ui.teacher;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cw.character.R;
import com.cw.character.adapter.StuAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.ClassEnum;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.CommentLabel;
import com.cw.character.entity.RedeemBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.RedeemRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.inter.ClassDetailInter;
import com.cw.character.utils.CommentlableUtil;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Identity;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimplePopCallBack;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.cw.character.weight.IndexWidget.bean.BaseIndexPinyinBean;
import com.cw.character.weight.IndexWidget.widget.IndexBar;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailFragment extends BaseSupportFragment<TeacherPresenter>
        implements TeacherContract.View, ClassDetailInter {
    CheckedTextView ctv_sort;
    ImageView iv_layout;
    /**
     * currentItemType is 0 for the grid and 1 for the list; currentSortType is 0 for the loaded
     * order (by position) and 1 for sorting by score.
     */
    private int currentItemType = 0, currentSortType = 0;
    StuAdapter stuAdapter;
    /**
     * Once loaded, index 0 holds the whole-class entry and the last index holds the add-student
     * placeholder, with the real students between them.
     */
    private List<StudentBean> stus = new ArrayList();
    private int mType;
    private ClassEntity entity;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recy_stu_list;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    /**
     * The current interaction mode, which is set by changeSelectableState and read by onItemClick.
     */
    private ClassEnum classState = ClassEnum.NONE;
    /**
     * Set in onPause and consumed by the next getStuListSuccess, which copies the old selection
     * across if the student count is unchanged.
     */
    boolean keepSelect = false;
    LDialog commentDialog, rewordDialog;
    ClassDetailActivity activity;

    ArrayList<CommentLabel> labelList = new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData, this reload leaves the activity's mode untouched, so returning to the
        // screen keeps any selection mode.
        simpleLoadData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible again reloads the list and also resets the activity's mode to NONE.
            loadData();
        }
    }

    public static ClassDetailFragment newInstance(ClassDetailActivity activity, ClassEntity entity) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        // The activity and the class are kept in plain fields; getClassSuccess may later replace
        // entity.
        fragment.activity = activity;
        fragment.entity = entity;
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_detail, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initView();
        initList();
        initListener();
    }

    void simpleLoadData() {
        if (entity != null && entity.getId() != 0) {
            // The student list is requested only when a class with a non-zero id is present, but
            // comment labels are requested on every call.
            mPresenter.findStuAndScoreList(entity.id, true);
        }
        mPresenter.findCommentLabelBySchoolId(0L);
    }

    void loadData() {
        if (entity != null && entity.getId() != 0) {
            mPresenter.findStuAndScoreList(entity.id, true);
        }
        mPresenter.findCommentLabelBySchoolId(0L);

        if (activity != null) {
            // The activity is told to leave any selection or delete mode after the reload is
            // requested.
            activity.changeSelectableStateOut(ClassEnum.NONE);
        }
    }

    void initView() {

        ctv_sort = getView().findViewById(R.id.ctv_sort);
        iv_layout = getView().findViewById(R.id.iv_layout);

    }

    public void initList() {
        recy_stu_list = getView().findViewById(R.id.recy_stu_list);
        mTvSideBarHint = (TextView) getView().findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) getView().findViewById(R.id.indexBar);
        // The grid mode uses four columns; the index bar is bound to the linear manager because it
        // is only shown in the list layout.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager);


        recy_stu_list.setLayoutManager(gridLayoutManager);
        stuAdapter = new StuAdapter();
        stuAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, position));

        stuAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A long press enters DELETE mode only when Identity.manger accepts the class; it
            // returns true either way, so the press is always consumed.
            if (Identity.manger(entity)) {
                changeSelectableState(ClassEnum.DELETE);
                activity.changeSelectableStateOut(ClassEnum.DELETE);
            }
            return true;
        });

        stuAdapter.addChildClickViewIds(R.id.iv_del);
        // Tapping an item's delete icon passes that student to the activity's delStu; a failure is
        // only printed.
        stuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                getParent().delStu(stuAdapter.getData().get(position));

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        recy_stu_list.setAdapter(stuAdapter);


    }


    public void initListener() {
        ctv_sort.setOnClickListener(v -> {
            if (ctv_sort != null)
                ctv_sort.setChecked(true);
            chooseSort(ctv_sort);

        });
        iv_layout.setOnClickListener((view1) -> {
            changeLayout();
        });


    }

    @Override
    public void changeLayout() {
        // This toggles between 0 and 1. Every bean's item type is updated so that the adapter
        // picks the matching item layout, and then the layout manager is swapped to match.
        currentItemType = (currentItemType == 0 ? 1 : 0);
        try {
            for (StudentBean studentBean : stus) {
                studentBean.setItemType(currentItemType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recy_stu_list.setLayoutManager(currentItemType == 0 ? gridLayoutManager : linearLayoutManager);

        // The index bar is shown or hidden again, because its visibility depends on the layout
        // type.
        updateIndexBar();
        stuAdapter.notifyDataSetChanged();

    }

    /**
     * Collects the selected entries with a non-zero id; elsewhere in this class an id of 0 is what
     * keeps the whole-class entry and the placeholder out of student lists.
     */
    public ArrayList<StudentBean> getSelected() {
        ArrayList<StudentBean> data = new ArrayList<>();
        try {

            for (int i = 0; i < stus.size(); i++) {
                if (stus.get(i).isSelected() && stus.get(i).getId() != 0) {
                    data.add(stus.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    public void updataSort() {
        try {
            // the first (whole class) and last (add student) items keep their places
            List<StudentBean> workData = stus.subList(1, stus.size() - 1);

            List<StudentBean> listSorted;

            if (currentSortType == 0) {
                listSorted = sortByPos(workData);
            } else {
                listSorted = sortByScore(workData);
            }
            listSorted.add(0, stus.get(0));
            listSorted.add(stus.get(stus.size() - 1));
            stus = listSorted;

            try {
                // The adapter receives the class manager's id parsed from entity.getUserId(); a
                // non-numeric value is only printed, and the adapter keeps whatever it had before.
                stuAdapter.setClassManager(Long.parseLong(entity.getUserId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            stuAdapter.setNewInstance(stus);
            List<BaseIndexPinyinBean> list = new ArrayList<>();
            for (int i = 0; i < stus.size(); i++) {
                // Each index entry reports its own tag as its target; entries with an empty
                // last-name letter are skipped, and the whole-class entry contributes "#".
                BaseIndexPinyinBean bean = new BaseIndexPinyinBean() {
                    @Override
                    public String getTarget() {
                        return getBaseIndexTag();
                    }
                };
                bean.setBaseIndexTag(stuAdapter.getData().get(i).getLastNameLetter());
                if (!TextUtil.empty(bean.getBaseIndexTag())) {
                    list.add(bean);
                }

            }

            updateIndexBar();
            mIndexBar.setmSourceDatas(list)
                    .requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateIndexBar() {
        // The bar is visible only in the list layout with sort type 0; for example, item type 1
        // with sort 0 shows it, while the grid or a score sort hides it.
        mIndexBar.setVisibility(currentItemType == 1 && currentSortType == 0 ? View.VISIBLE : View.GONE);
    }

    public void chooseSort(View view) {
        try {
            // On dismiss the popup unchecks the sort view, undoing the check that the click
            // listener set before opening it.
            new XPopup.Builder(getContext()).setPopupCallback((SimplePopCallBack) popupView -> {
                if (ctv_sort != null)
                    ctv_sort.setChecked(false);
            }).popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false).
                    atView(view)
                    .asAttachList(new String[]{"按名字首字母排序  ", "按总分排序  "}, new int[]{R.mipmap.ic_order_name, R.mipmap.ic_order_score}, (currentSortType1, s) -> {

                        // The chosen row index becomes the sort type: 0 for the first (name) row
                        // and 1 for the second (score) row. The row's text replaces the button
                        // label before the list is re-sorted.
                        currentSortType = currentSortType1;
                        ctv_sort.setText(s);
                        updataSort();


                    }, 0, 0, Gravity.START)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sorts descending by redeem score in reward mode, otherwise by total score
    public List sortByScore(List<StudentBean> listSorted) {
        try {
            for (int i = 0; i < listSorted.size(); i++) {
                for (int j = 0; j < listSorted.size() - i - 1; j++) {
                    // This bubble sort puts higher scores first. It compares redeem scores when
                    // the left item is rewordable and total scores otherwise. A pair is swapped
                    // only when the left score is strictly lower, so ties keep their order; for
                    // example, [3, 5] becomes [5, 3].
                    boolean change =
                            listSorted.get(j).isRewordable() ?
                                    listSorted.get(j).getRedeemScore() >= listSorted.get(j + 1).getRedeemScore() :
                                    listSorted.get(j).getStuScore() >= listSorted.get(j + 1).getStuScore();
                    if (!change) {
                        StudentBean temp = listSorted.get(j);
                        listSorted.set(j, listSorted.get(j + 1));
                        listSorted.set(j + 1, temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSorted;

    }

    public List sortByPos(List<StudentBean> listSorted) {
        try {
            for (int i = 0; i < listSorted.size(); i++) {

                for (int j = 0; j < listSorted.size() - i - 1; j++) {

                    // This ascending bubble sort by position restores the order the list arrived
                    // in, because getStuListSuccess sets each position to its index; for example,
                    // positions [3, 1, 2] become [1, 2, 3].
                    if (listSorted.get(j).getPosition() > listSorted.get(j + 1).getPosition()) {
                        StudentBean temp = listSorted.get(j);
                        listSorted.set(j, listSorted.get(j + 1));
                        listSorted.set(j + 1, temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSorted;
    }

    /**
     * Pushes the current mode to the activity and reapplies it to the items; this is needed after
     * a reload because the fresh beans carry no flags.
     */
    public void reflashSelectableState() {
        activity.changeSelectableStateOut(classState);
        changeSelectableState(classState);
    }

    /**
     * Sets per-item flags for the new mode. SELECT and RESET make items selectable, REWORD also
     * marks them rewordable (which sortByScore reads), DELETE marks every item except index 0 as
     * deletable, and NONE clears all three flags.
     */
    public void changeSelectableState(ClassEnum classEnum) {
        classState = classEnum;
        try {
            for (int i = 0; i < stuAdapter.getData().size(); i++) {
                StudentBean studentBean = stuAdapter.getData().get(i);
                if (classEnum == ClassEnum.SELECT || classEnum == ClassEnum.RESET) {
                    studentBean.setSelectable(true);
                } else if (classEnum == ClassEnum.REWORD) {
                    studentBean.setSelectable(true);
                    studentBean.setRewordable(true);
                } else if (classEnum == ClassEnum.DELETE) {
                    studentBean.setDeletable(!(i == 0));
                } else if (classEnum == ClassEnum.NONE) {
                    studentBean.setDeletable(false);
                    studentBean.setSelectable(false);
                    studentBean.setRewordable(false);
                }
            }
            stuAdapter.notifyDataSetChanged();

            // Leaving to NONE also drops the selection and any pending keepSelect; the repaint for
            // this happens in updateSelectInfo's notify.
            if (classState == ClassEnum.NONE) {
                keepSelect = false;
                for (StudentBean bean : stuAdapter.getData()) {
                    bean.setSelected(false);
                    bean.setDeletable(false);
                    bean.setRewordable(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSelectInfo();
    }

    /**
     * MAX counts the selected entries after index 0. The whole-class entry is checked when MAX
     * equals size minus 2, the number of real students; for example, 5 entries with 3 selected
     * gives 3 == 5 - 2, so it is checked. The count is then reported to the activity.
     */
    public void updateSelectInfo() {
        int MAX = 0;
        try {
            for (int i = 0; i < stus.size(); i++) {
                if (i != 0) {
                    MAX += stus.get(i).isSelected() ? 1 : 0;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            if (stus.size() > 0)
                stus.get(0).setSelected((MAX == stus.size() - 2));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


        if (stuAdapter != null)
            stuAdapter.notifyDataSetChanged();
        // The host activity must be a ClassDetailActivity, or this cast throws.
        getParent().updateSelectInfo(MAX);
    }

    private ClassDetailActivity getParent() {
        return (ClassDetailActivity) getActivity();
    }


    /**
     * Sets every entry except the last placeholder, so the whole-class entry at index 0 follows
     * the value too.
     */
    public void selectAll(boolean aCase) {
        try {
            for (int i = 0; i < stus.size(); i++) {
                if (i != stus.size() - 1) {
                    stus.get(i).setSelected(aCase);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        updateSelectInfo();
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, int position) {
        try {
            // In NONE, tapping index 0 comments on all real students, tapping the last index opens
            // add-student for managers only, and any other index comments on that one student.
            if (classState == ClassEnum.NONE) {
                if (position == 0) {

                    ArrayList<StudentBean> data = new ArrayList<>();
                    for (StudentBean studentBean : (List<StudentBean>) stuAdapter.getData()) {
                        if (studentBean.getId() != 0)
                            data.add(studentBean);
                    }
                    Comment(data, CommentWhere.CLASS_DETAIL_ALL);
                } else if (position + 1 == stuAdapter.getData().size()) {

                    if (Identity.manger(entity)) {
                        Intents.toAddStu2(getContext(), entity);

                    } else {
                        KToast.show("班主任才可以添加学生");
                    }
                } else {
                    ArrayList<StudentBean> data = new ArrayList<>();
                    data.add(stuAdapter.getData().get(position));
                    Comment(data, null);
                }
            } else if (classState == ClassEnum.SELECT || classState == ClassEnum.RESET || classState == ClassEnum.REWORD) {
                // In selection modes the placeholder ignores taps. Tapping index 0 toggles it and
                // then spreads that state to all entries through selectAll.
                if (position + 1 == stuAdapter.getData().size()) {
                    return;
                }
                StudentBean studentBean = stuAdapter.getData().get(position);
                studentBean.setSelected(!studentBean.isSelected());
                if (position == 0) {
                    selectAll(studentBean.isSelected());
                } else {
                    updateSelectInfo();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void Comment(ArrayList<StudentBean> commentList, CommentWhere where) {
        try {
            // When the dialog confirms, the request is built with a single review item taken from
            // the chosen label and its score.
            commentDialog = Dialogs.commentDialogPage(getContext(), (commentBean -> {
                CommentRequest request = new CommentRequest();
                ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                reviewItemList.add(new RequestReviewBean(commentBean.getId(), commentBean.getReviewScore()));
                request.setReviewItemList(reviewItemList);
                try {
                    int count = 0;
                    // Counts the class's students with a non-zero id. If the comment targets
                    // exactly that many, it is sent as a class comment by class id; otherwise it
                    // lists each student id with its username. For example, 30 of 30 is a class
                    // comment, while 29 of 30 sends stuIds.
                    for (int i = 0; i < entity.getStuInfoList().size(); i++) {
                        if (entity.getStuInfoList().get(i).getId() != 0) {
                            count++;
                        }
                    }

                    if (commentList.size() == count) {
                        request.setClassComment(entity.getId());
                    } else {
                        ArrayList<RequestIdBean> stuIds = new ArrayList<>();
                        for (StudentBean studentBean : commentList) {
                            if (studentBean.getId() != 0) {
                                stuIds.add(new RequestIdBean(studentBean.getId(), studentBean.getUsername()));
                            }

                        }
                        request.setStuIds(stuIds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPresenter.reviewStu(request);

            }), commentList, null, true, entity, where != null ? where : CommentWhere.CLASS_DETAIL, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Reword(ArrayList<StudentBean> commentList) {
        try {
            // The dialog is kept in rewordDialog so that Deduct, RewordSuccess and other code can
            // dismiss it; the chosen reward goes straight to Deduct.
            rewordDialog = Dialogs.rewordDialog(getContext(), (RedeemBean -> {
                Deduct(commentList, RedeemBean);
            }), commentList, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Deduct(ArrayList<StudentBean> stus, RedeemBean redeemBean) {
        // Students with a non-zero id are split by the item's cost: enoughScore collects those
        // whose redeem score is below it, and ids collects those at or above it. For example, a
        // cost of 10 with scores 12, 8 and 5 gives enoughScore [8, 5] and ids holding the 12-score
        // student.
        int itemScore = redeemBean.getRedeemScore();
        ArrayList<StudentBean> enoughScore = new ArrayList<>();
        for (StudentBean studentBean : stus) {
            if (studentBean.getId() != 0) {
                if (itemScore > studentBean.getRedeemScore()) {
                    enoughScore.add(studentBean);
                }
            }

        }
        RedeemRequest request = new RedeemRequest();
        request.setItemId(redeemBean.getId());
        request.setClassId(entity.getId());
        ArrayList<Long> ids = new ArrayList();
        for (StudentBean studentBean : stus) {
            if (studentBean.getId() != 0) {
                if (studentBean.getRedeemScore() >= itemScore) {
                    ids.add(studentBean.getId());
                }
            }
        }
        request.setIds(ids);

        // If no student falls short, the redemption is sent at once.
        if (ListUtils.empty(enoughScore)) {
            mPresenter.redeemDeduct(request);

        } else {
            // The two sizes are equal when everyone passed in falls short; only a toast is shown
            // and nothing is sent. This comparison uses the full size of stus, entries with id 0
            // included.
            if ((ListUtils.size(enoughScore) == ListUtils.size(stus))) {
                KToast.show("积分不足，请选择其他奖励");
            } else {
                String tips = "";
                // In the partial case the reward dialog is closed, and the tip names one student,
                // two students, or the first two plus the total count.
                rewordDialog.dismiss();
                if (enoughScore.size() == 1) {
                    tips = enoughScore.get(0).getUsername() + "分数不足，无法兑换。继续兑换仅分数充足的学生兑换成功";
                } else if (enoughScore.size() == 2) {
                    tips = enoughScore.get(0).getUsername() + "、" + enoughScore.get(1).getUsername() + "分数不足，无法兑换。继续兑换仅分数充足的学生兑换成功";
                } else {
                    tips = enoughScore.get(0).getUsername() + "、" + enoughScore.get(1).getUsername() + "等" + enoughScore.size() + "人分数不足，无法兑换。继续兑换仅分数充足的学生兑换成功";
                }
                Dialogs.twoDialog(getActivity(), new CommonListener() {
                    @Override
                    public void onRight() {
                        // Confirming sends the request, which holds only the ids of students with
                        // enough score.
                        mPresenter.redeemDeduct(request);
                    }
                }, "部分学生分数不足", tips, "取消", "兑换");

            }

        }


    }

    @Override
    public void success() {
        // After a comment succeeds, the dialog closes, a sound plays, and a full reload follows
        // that also resets the activity's mode.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        try {
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KToast.show("点评成功");
        loadData();


    }

    void play() {
        try {

            // Each call creates its own player, which releases itself on completion. The asset
            // descriptor is closed once the data source is set, and prepare runs synchronously
            // before start.
            MediaPlayer mediaPlayer1 = new MediaPlayer();
            AssetManager assetManager = getContext().getAssets();
            AssetFileDescriptor afd = assetManager.openFd("comment.mp3");
            mediaPlayer1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer1.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer1.prepare();
            mediaPlayer1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getClassSuccess(ClassEntity entity) {
        // The entity is replaced first because getStuListSuccess reads the class score and image
        // from it.
        this.entity = entity;
        getStuListSuccess((ArrayList<StudentBean>) entity.getStuInfoList());

    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> stuInfoList) {
        try {
            LogUtils.e("getStuListSuccess" + stuInfoList.size());
            // After a pause, if the new list has as many students as the old one, selection is
            // copied by index from the old students reordered by position. For example, 5 old
            // entries (3 students) and a new list of 3 qualifies.
            if (keepSelect) {
                keepSelect = false;
                if (ListUtils.size(stus) - 2 == ListUtils.size(stuInfoList)) {
                    List listSorted = sortByPos(new ArrayList<>(stus.subList(1, stus.size() - 1)));
                    for (int i = 0; i < listSorted.size(); i++) {
                        stuInfoList.get(i).setSelected(((StudentBean) listSorted.get(i)).isSelected());
                    }
                }
            }
            // The incoming list itself becomes stus and receives the two end entries, so the
            // caller's list is modified.
            stus = stuInfoList;
            // first item stands for the whole class, last item is the add-student placeholder
            StudentBean allStu = new StudentBean("全班");
            allStu.setStuScore(entity.getClassScore());
            allStu.setStuImage(entity.getClassImage());
            allStu.setLastNameLetter("#");
            stus.add(0, allStu);
            stus.add(new StudentBean());

            // Positions 0 through size minus 1 record this load order, which sortByPos later
            // restores.
            for (int i = 0; i < stus.size(); i++) {
                stus.get(i).setPosition(i);
                stus.get(i).setItemType(currentItemType);
            }
            stuAdapter.setNewInstance(stus);
            // The mode is reapplied before sorting so that the rewordable flags are in place when
            // sortByScore reads them.
            reflashSelectableState();

            updataSort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentLabelListSuccess(ArrayList<CommentLabel> list) {
        labelList = list;
        // The labels are also handed to CommentlableUtil through its set method.
        CommentlableUtil.set(list);
    }

    @Override
    public void RewordSuccess(String msg) {
        if (rewordDialog != null) {
            rewordDialog.dismiss();
        }
        KToast.show(msg);
        // After a redemption the list reloads while keeping the activity's mode.
        simpleLoadData();
    }


    @Override
    public void onPause() {
        super.onPause();
        // This marks the next list delivery to carry the current selection over.
        keepSelect = true;
    }
}
