/*
 * Shows a class's review record in two parts. A header holds the period label, the total score,
 * the comment count, a student and a review item from the response, and a banner for students not
 * yet reviewed. Below it is a paged list of review entries. Each loadData call sends two presenter
 * requests, a paged list request and a header request, whose results return through
 * getReviewInfoListSuccess and getClassFileHeadSuccess. setData switches the filter between a date
 * tag and an explicit start/end range, and the header's left text opens the detail screen with the
 * same class, teacher, tag and dates.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CommentMixAdapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.DateTagsEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.ClassReviewTopVo;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.entity.ReviewListVo;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.NumUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.jess.arms.di.component.AppComponent;

public class ClassFileFragment extends BaseRecyFragment<ReviewItemVo,TeacherPresenter> implements TeacherContract.View {


    private LinearLayout llEmpty;
    private ClassEntity entity;
    private String tag;
    private TeacherInfo tea;
    private ImageView ivCircle;
    private ImageView iv_award1;
    private TextView text_award1;
    private ImageView iv_award2;
    private TextView text_award2;
    private TextView text_uncomment_hint;
    TextView text_score_1;
    private TextView text_score_1_1;
    private TextView text_left;
    private TextView  textRight;
    private TextView  textView3;
    private View view2;

    /**
     * The values are assigned straight to the fields and no arguments bundle is written, so they
     * exist only on this instance.
     */
    public static ClassFileFragment newInstance(int mType, ClassEntity entity,TeacherInfo tea,String tag) {
        ClassFileFragment fragment =  new ClassFileFragment();
        fragment.mType = mType;
        fragment.entity = entity;
        fragment.tea = tea;
        fragment.tag = tag;
        return fragment;
    }
    private int mType;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder()
        .appComponent(appComponent)
        .teacherModule(new TeacherModule(this))
        .build()
        .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        // Header views are bound before loadData because the header callback writes into them.
        initView();
        pageIndex = 1;
        loadData();
    }



    private void initView() {
        text_title = mHeaderView.findViewById(R.id.text_title);
        ivCircle = mHeaderView.findViewById(R.id.iv_circle);
        text_score = mHeaderView.findViewById(R.id.text_score);
        text_score_1 = mHeaderView.findViewById(R.id.text_score_1);
        text_comment_num = mHeaderView.findViewById(R.id.text_comment_num);
        iv_award1 = mHeaderView.findViewById(R.id.iv_award1);
        text_award1 = mHeaderView.findViewById(R.id.text_award1);
        text_score_1_1 = mHeaderView.findViewById(R.id.text_score_1_1);
        iv_award2 = mHeaderView.findViewById(R.id.iv_award2);
        text_award2 = mHeaderView.findViewById(R.id.text_award2);
        cl_uncomment = mHeaderView.findViewById(R.id.cl_uncomment);
        cl_score = mHeaderView.findViewById(R.id.cl_score);
        // The score block is hidden only when a teacher with a non-zero id is given; with no
        // teacher, or with id 0, it stays visible.
        cl_score.setVisibility(tea!=null&&tea.getTeacherId()!=0?View.GONE:View.VISIBLE);
        ll_comment = mHeaderView.findViewById(R.id.ll_comment);
        text_uncomment_hint = mHeaderView.findViewById(R.id.text_uncomment_hint);
        view2 = mHeaderView.findViewById(R.id.view2);
        text_uncomment = mHeaderView.findViewById(R.id.  text_uncomment );
        text_left = mHeaderView.findViewById(R.id .text_left);
        textRight = mHeaderView.findViewById(R.id .text_right);
        textView3 = mHeaderView.findViewById(R.id .textView3);

        // Passes on the current filter: dateStr is whatever the last header response produced
        // (empty before one arrives), and start and end dates are added only once loadData has
        // created searchModel.
        text_left.setOnClickListener(v->{
            ClassFileDetailInfo info = new ClassFileDetailInfo();
            info.setDateStr(dateStr);
            info.setClassId(entity.getId());
            info.setClassName(entity.getClassName());
            if (tea!=null) {
                info.setTeacherId(tea.getTeacherId());
            }
            info.setTag(tag );
            if(searchModel!=null){
                try {
                    // A failure reading the dates is printed, and the dates are then left unset on
                    // the info.
                    info.setStartDate(searchModel.getStartDate());
                    info.setEndDate(searchModel.getEndDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intents.toClassFileDetail(getContext(),info,entity);
        });
    }

    /**
     * Only a SearchModelReview has any effect. An empty tag means a custom range: the tag is
     * cleared, and the range is copied into both the list filter and the header request. A
     * non-empty tag clears both dates, so the tag alone decides the period. Both request objects
     * are created in loadData, so this relies on loadData having run first; paging then restarts
     * at page 1.
     */
    @Override
    public void setData(@Nullable Object data) {

        if(data instanceof SearchModelReview){
            SearchModelReview sear = (SearchModelReview) data;
            this.tag = sear.getTag();
            if(ObjectUtils.isEmpty( tag)){
                searchModel.setTag(null);
                reviewHeadRequest.setTag(null);

                //框选时间
                searchModel.setStartDate(sear.getStartDate());
                searchModel.setEndDate(sear.getEndDate());
                reviewHeadRequest.setStartDate(sear.getStartDate());
                reviewHeadRequest.setEndDate(sear.getEndDate());
            }else {
                searchModel.setTag(tag);
                reviewHeadRequest.setTag(tag);

                searchModel.setStartDate(null);
                searchModel.setEndDate(null);
                reviewHeadRequest.setStartDate(null);
                reviewHeadRequest.setEndDate(null);
            }
            pageIndex = 1;
            loadData();
        }
    }
    /**
     * pageIndex is 1-based, and each list request asks for pageSize (10) rows.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Both request objects are created lazily on the first loadData and then reused, so filter
     * values written by setData carry over to later pages.
     */
    ReviewHeadRequest reviewHeadRequest;
    SearchModelReview searchModel;
    @Override
    public void loadData() {
        try {
            ListRequest request = new ListRequest ();

            request.setPageNum(pageIndex);
            request.setPageSize(pageSize);
            if(searchModel==null)
                searchModel = new SearchModelReview();
            // Class, teacher (0 when none is given) and tag are applied again on every call, so
            // the list filter always matches the current fields.
            searchModel.setClassId(entity.getId());
            searchModel.setTeacherId(tea==null?0:tea.getTeacherId());
            searchModel.setTag(tag);

            request.setSearchModel(searchModel);

            // The list and the header are requested together on every call, including load-more,
            // so the header is refreshed with each page.
            mPresenter.classReviewInfoByPage(request);

            if (reviewHeadRequest==null){
                // Class and teacher are fixed when the header request is created; after that only
                // the tag, and the dates set in setData, change.
                reviewHeadRequest = new ReviewHeadRequest();
                reviewHeadRequest.setClassId(entity.getId());
                if(tea!=null)
                    reviewHeadRequest.setTeacherId(tea.getTeacherId());
            }
            reviewHeadRequest.setTag(tag);

            mPresenter.getClassReviewTopInfo(reviewHeadRequest);

        } catch (Exception e) {
            // An exception stops the remaining steps; for example, a null entity throws at getId
            // before any request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onDataRefresh() {
        // Restarting at page 1 makes getReviewInfoListSuccess replace the rows rather than append
        // them.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // pageIndex advances before the request, so the response handler compares against the page
        // that was asked for.
        pageIndex++;
        loadData();
    }

    @NonNull
    @Override
    public BaseQuickAdapter<ReviewItemVo, BaseViewHolder> getAdapter() {
        return new CommentMixAdapter();
    }

    TextView  text_score,text_comment_num;
    TextView  text_title;
    TextView text_uncomment;
    private RecyclerView recyComments;
    private ConstraintLayout cl_uncomment,cl_score;

    private TextView textCommentNum;
    private TextView textTitle;
    private LinearLayout ll_comment;
    private TextView textScore;
    private TextView textScore1;

    //获取班级档案顶部数据
    String dateStr = "";
    /**
     * Fills the header from the response and stores the period label in dateStr, which the
     * text_left click later passes on.
     */
    @Override
    public void getClassFileHeadSuccess(@NonNull ClassReviewTopVo vo) {
        String append="";
        try {
            // If the tag matches no DateTagsEnum constant, valueOf throws
            // IllegalArgumentException, which is caught, so append stays empty; a known tag gives
            // a suffix built from that constant's description.
            if ((ObjectUtils.isNotEmpty(reviewHeadRequest.getTag()))) {
                append ="(按"+(reviewHeadRequest==null? DateTagsEnum.week:DateTagsEnum.valueOf(reviewHeadRequest.getTag())).getDescription()+")";
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        DateTagsEnum dte  = DateTagsEnum.flex;
        try {
            // flex stays the period type when the tag is empty or matches no constant.
            if (reviewHeadRequest!=null&&ObjectUtils.isNotEmpty(reviewHeadRequest.getTag())) {
                dte = DateTagsEnum.valueOf(reviewHeadRequest.getTag());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // day runs from the start date to the end date; week and month both begin at the start
        // date and end at TimeUtil.toWeek or toMonth of that same start date; flex prints both
        // dates with YMDdot and adds no suffix. A constant without a case here leaves dateStr as
        // it was.
        switch (dte){
            case day:
                dateStr = TimeUtil.day(vo.getStartDate())+"-"+TimeUtil.day(vo.getEndDate())+ append;
                break;
            case week:
                dateStr = TimeUtil.day(vo.getStartDate())+"-"+TimeUtil.toWeek(vo.getStartDate())+ append;
                break;
            case month:
                dateStr = TimeUtil.day(vo.getStartDate())+"-"+TimeUtil.toMonth(vo.getStartDate())+ append;
                break;
            case flex:
                dateStr = TimeUtil.YMDdot(vo.getStartDate())+"-"+TimeUtil.YMDdot(vo.getEndDate()) ;
                break;
        }

        text_title.setText(  dateStr  );
        text_score.setText( vo.getSumScore()+"" );
        // The same sum appears twice: plain in text_score and as "+N分" in text_score_1.
        text_score_1.setText( "+"+vo.getSumScore()+"分" );
        text_comment_num.setText( vo.getPicAndContentReviewNum()+"条"  );
        try {

            // Each award slot is filled only when its object is present; otherwise it keeps
            // whatever an earlier response put there.
            if(vo.getidAndNameVo()!=null){
                Glide.with(this)
                        .load(ImageUtil.encode(vo.getidAndNameVo().getStuImage()))
                        .apply(GlideUtils.circle())
                        .error(com.basis.R.drawable.shape_img)
                        .into(iv_award1);

                text_award1.setText(vo.getidAndNameVo().getUsername());
            }
            if(vo.getReviewItemSimpleVo()!=null){

                Glide.with(this)
                        .load(ImageUtil.encode(vo.getReviewItemSimpleVo().getImage()))
                        .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img)
                        .into(iv_award2);
                text_award2.setText(vo.getReviewItemSimpleVo().getReviewName());
            }

            // With a positive count, the banner replaces ll_comment and names one student plus the
            // count: name "A" with count 3 gives "A等3人". With zero, the comment row is shown
            // instead.
            if ( NumUtil.to(vo.getNotReviewStuNum())>0){
                cl_uncomment.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.GONE);

                text_uncomment.setText(vo.getNotReviewStuName()+"等"+NumUtil.to(vo.getNotReviewStuNum()) +"人");
            }else {
                cl_uncomment.setVisibility(View.GONE);
                ll_comment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure here skips the rest of the header update but keeps the texts already set
            // above.
            e.printStackTrace();
        }


    }


    @Override
    public void getReviewInfoListSuccess(@NonNull ReviewListVo vo) {
        try {

            // Page 1 replaces the rows and shows the empty footer only when the list is empty;
            // later pages append. More pages remain while pages > pageIndex: with pages 3,
            // pageIndex 1 still has more, and pageIndex 3 does not.
            if (pageIndex == 1) {
                mFooterView.setVisibility(CollectionUtils.isEmpty(vo.getList()) ? View.VISIBLE : View.GONE);
                refreshUI(vo.getList(), vo.getPages() > pageIndex);
            } else {
                loadMore(vo.getList(), vo.getPages() > pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getReFootView() {
        // The page-1 branch of getReviewInfoListSuccess shows this footer when a response has no
        // rows.
        return R.layout.recy_foot_empty;
    }

    @Override
    public int getReHeadView() {
        // This header layout holds every view that initView binds.
        return R.layout.recy_head_class_file;
    }


}
