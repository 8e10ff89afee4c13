/*
 * Shows one student's review record as a paged list under a summary header, with an empty-state
 * footer. Each loadData call sends two presenter requests, a paged review list and a header
 * summary, filtered by the same tag or date range. The results come back through
 * getReviewInfoListSuccess and getReviewHeadSuccess. searchModel and reviewHeadRequest are built
 * on the first load and then reused, so setData edits them in place and reloads from page one.
 * pageIndex is shared between the load calls and the list callback, which uses it to decide
 * whether to replace rows or append them.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CommentMixAdapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.DateTagsEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ReviewHeadVo;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.entity.ReviewListVo;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.js.StuData;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;

import java.util.ArrayList;
import java.util.List;

public class StuFileFragment extends BaseRecyFragment<ReviewItemVo, TeacherPresenter> implements TeacherContract.View {

    private int mType;

    /**
     * Page numbers start at 1. Refresh resets pageIndex to 1, load-more increments it before
     * requesting, and the list callback compares the page count against it.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private StudentBean stu;
    private TeacherInfo tea;
    private String tag;
    LDialog commentDialog;

    ConstraintLayout cons_score;

    TextView text_score,text_score_1,text_comment_num,text_title,text_commit;

    SearchModelReview searchModel;

    LinearLayout ll_empty;
    TextView text_stu_file_hint, text_stu_file_text;

    /**
     * Empty-state footer text, picked in initView by role: teaStr for teacher users and parStr for
     * everyone else.
     */
    String teaStr =  "还没有加分记录呢~\n快去表扬一下孩子吧!";
    String parStr  =  "老师还没有加分哟\n鼓励孩子多多加油喔!";

    ClassEntity entity;

    /**
     * Both requests go out on every call, so refresh and load-more also refetch the header
     * summary.
     */
    @Override
    public void loadData() {
        ListRequest<SearchModelReview> req = new ListRequest<>();
        req.setPageNum(pageIndex);
        req.setPageSize(pageSize);

        // Built once from the student id and the teacher id, or 0 when no teacher was given. On
        // later calls only the tag is rewritten from the field.
        if(searchModel == null){
            searchModel = new SearchModelReview(stu.getId(), tea==null? 0: tea.getTeacherId());
        }
        searchModel.setTag(tag);
        req.setSearchModel(searchModel);

        mPresenter.reviewInfoListByPage(req);

        // Unlike the list filter, the header request gets a teacher id only when tea is non-null.
        // Otherwise that id is left unset rather than 0.
        if(reviewHeadRequest == null){
            reviewHeadRequest = new ReviewHeadRequest();
            reviewHeadRequest.setStuId(stu.getId());
            if(tea != null){
                reviewHeadRequest.setTeacherId(tea.getTeacherId());
            }
        }
        reviewHeadRequest.setTag(tag);
        mPresenter.reviewInfoByStuIdAndQuery(reviewHeadRequest);
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        pageIndex++;
        loadData();
    }
    @Override
    public BaseQuickAdapter<ReviewItemVo, BaseViewHolder> getAdapter() {
        return new CommentMixAdapter();
    }

    /**
     * tea may be null. The list then filters by teacher id 0, and initData shows the score block.
     */
    public static StuFileFragment newInstance(int type, StudentBean stu, TeacherInfo tea, String tag, ClassEntity entity) {
        StuFileFragment fragment = new StuFileFragment();
        fragment.mType = type;
        fragment.stu = stu;
        fragment.tea = tea;
        fragment.tag = tag;
        fragment.entity = entity;
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent component) {
        DaggerTeacherComponent.builder().appComponent(component)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initView();
        // The score block appears only when no teacher, or a teacher with id 0, was passed in.
        cons_score.setVisibility(tea == null || tea.getTeacherId() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(@Nullable Object data) {

        // Other data types are ignored. This branch writes straight into searchModel and
        // reviewHeadRequest, so it relies on loadData having run at least once.
        if(data instanceof SearchModelReview){
            SearchModelReview search = (SearchModelReview) data;
            tag = search.getTag();
            // A tag and a date range are exclusive. An empty tag clears the tag and copies the
            // start and end dates. A tag such as week clears both dates instead.
            if(ObjectUtils.isEmpty(tag)){
                searchModel.setTag(null);
                reviewHeadRequest.setTag(null);
                searchModel.setStartDate(search.getStartDate());
                searchModel.setEndDate(search.getEndDate());
                reviewHeadRequest.setStartDate(search.getStartDate());
                reviewHeadRequest.setEndDate(search.getEndDate());
            }
            else {
                searchModel.setTag(tag);
                reviewHeadRequest.setTag(tag);
                searchModel.setStartDate(null);
                searchModel.setEndDate(null);
                reviewHeadRequest.setStartDate(null);
                reviewHeadRequest.setEndDate(null);
            }
            // Going back to page 1 makes the list callback replace the rows instead of appending
            // them.
            pageIndex = 1;

            loadData();
        }
    }

    /**
     * Header and footer views come from mHeaderView and mFooterView, whose layouts are supplied by
     * getReHeadView and getReFootView.
     */
    void initView(){
        text_commit = mHeaderView.findViewById(R.id.text_commit);
        text_title = mHeaderView.findViewById(R.id.text_title);
        cons_score = mHeaderView.findViewById(R.id.cons_score);
        text_score = mHeaderView.findViewById(R.id.text_score);
        text_score_1 = mHeaderView.findViewById(R.id.text_score_1);
        text_comment_num = mHeaderView.findViewById(R.id.text_comment_num);

        text_stu_file_text = mFooterView.findViewById(R.id.text_stu_file_text);
        text_stu_file_hint = mFooterView.findViewById(R.id.text_stu_file_hint);
        ll_empty = mFooterView.findViewById(R.id.ll_empty);

        text_stu_file_text.setText(UserInfoManager.get().isTea() ? teaStr : parStr);
        text_stu_file_hint.setVisibility(UserInfoManager.get().isTea() ? View.GONE : View.VISIBLE);
        // Only non-teacher users see this hint. The dialog's right-hand button opens the student
        // data page through viewStuData.
        text_stu_file_hint.setOnClickListener(v -> Dialogs.twoDialog(getContext(), new CommonListener() {
            @Override
            public void onRight() {
                viewStuData();
            }
        },"已提醒", "您对孩子的关心已传达给老师\n学生数据可实时查看孩子在校表现", "知道了", "立即查看"));

        ArrayList<StudentBean> list = new ArrayList<>();
        list.add(stu);

        // The submit button is shown only to teacher users, and only when no teacher was given,
        // the teacher id is 0, or it matches the logged-in user. For example, user 12 viewing
        // teacher 12 sees it, but not when viewing teacher 15.
        boolean isMe = false;
        if(UserInfoManager.get().isTea()){

            if(tea == null || tea.getTeacherId() == 0 || UserInfoManager.get().getUserId() == tea.getTeacherId() ){
                isMe = true;
            }
        }

        text_commit.setVisibility(isMe ? View.VISIBLE: View.GONE);

        // Opens the comment screen with a one-element list holding just this student, tagged with
        // the STU_FILE origin.
        text_commit.setOnClickListener(v -> {
            try {
                Intents.toCommentImg(getContext(), list, CommentWhere.STU_FILE, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Does nothing until a header response has set detailUrl. The class id is read from that same
     * header response.
     */
    public void viewStuData(){

        if(!StringUtils.isEmpty(detailUrl)){

            StuData data = new StuData();
            data.setStudentId(String.valueOf(stu.getId()));
            data.setClassId(String.valueOf(vo.getClassId()));
            data.setAuthorization(UserInfoManager.get().getAccessToken());
            data.setIsTeacher(0);
            data.setUpdateAvatar(0);//是否跟新头像
            data.setIsMock(0);

            Intents.toStuWeb(getContext(), detailUrl, data, null, stu);
        }
    }

    /**
     * Filled from each header response and read by viewStuData.
     */
    String detailUrl;
    @Override
    public int getReHeadView() {
        return R.layout.recy_head_stu_file;
    }
    @Override
    public int getReFootView() {
        return R.layout.recy_foot_empty_par;
    }
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void getReviewHeadSuccess(@NonNull ReviewHeadVo vo) {
        this.vo = vo;
        String time = "", tag = "";

        try {
            if(ObjectUtils.isNotEmpty(reviewHeadRequest.getTag())) {
                DateTagsEnum dt = reviewHeadRequest == null ? DateTagsEnum.week : DateTagsEnum.valueOf(reviewHeadRequest.getTag());
                tag = "(按" + dt.getDescription() + ")";
            }

            DateTagsEnum s = reviewHeadRequest == null || ObjectUtils.isEmpty(reviewHeadRequest.getTag()) ? DateTagsEnum.flex :  DateTagsEnum.valueOf(reviewHeadRequest.getTag());
            switch (s){

                case day:
                    time = TimeUtil.day(vo.getStartDate()) + "-" + TimeUtil.day(vo.getEndDate()) + tag;
                    break;
                case week:
                    time = TimeUtil.day(vo.getStartDate()) + "-" + TimeUtil.toWeek(vo.getStartDate()) + tag;
                    break;
                case month:
                    time = TimeUtil.day(vo.getStartDate()) + "-" + TimeUtil.toMonth(vo.getStartDate()) + tag;
                    break;
                case flex:
                    time = TimeUtil.YMDdot(vo.getStartDate()) + "-" + TimeUtil.YMDdot(vo.getEndDate());
                    break;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        text_title.setText(time);
        // The same sum is shown twice: as a bare number, and with a plus sign and unit suffix.
        text_score.setText("" + vo.getSumScore());
        text_score_1.setText("+" + vo.getSumScore() + "分");
        text_comment_num.setText(vo.getPicAndContentReviewNum() + "条");

        detailUrl = vo.getDetailUrl();
    }

    /**
     * The most recent header response, kept so that viewStuData can read the class id.
     */
    ReviewHeadVo vo;
    ReviewHeadRequest reviewHeadRequest;
    @Override
    public void getReviewInfoListSuccess(@NonNull ReviewListVo vo) {
        try {
            if(pageIndex == 1){
                ll_empty.setVisibility(CollectionUtils.isEmpty(vo.getList()) ? View.VISIBLE : View.GONE);
                if(CollectionUtils.isEmpty(vo.getList())){
                    text_stu_file_hint.setVisibility(UserInfoManager.get().isTea() ? View.GONE : View.VISIBLE);
                }

                refreshUI(vo.getList(), vo.getPages() > pageIndex);
            }
            else {
                loadMore(vo.getList(), vo.getPages() > pageIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
