/*
 * Builds the parent's growth home screen, showing the current child's profile, rank, score,
 * reviews, latest notice, recommended courses and self-evaluation invitations. initData binds the
 * views, then loadData issues presenter requests, and results come back through the
 * ParentContract.View callbacks, which fill or hide each block. The current child id is kept in
 * UserInfoManager: getHomeSuccess and the child dialog write it, and loadData, loadCourseData and
 * toStuFile read it. The child list from the last home response backs the child selection dialog.
 * Native express ads arrive through SimpleAdListener and are inserted once into the course list,
 * and each held ad is released in onDestroy.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.entity.IdAndNameVo;
import com.basis.utils.KToast;
import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ChildSelectAdapter;
import com.cw.character.adapter.ChildSelectEvalAdapter;
import com.cw.character.adapter.CommentMixSimpleAdapter;
import com.cw.character.adapter.CourseParentNewAdapter;
import com.cw.character.adapter.NoticeMixAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.DocStuBean;
import com.cw.character.entity.FoundMultiVo;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.ParentHomeBean;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.GsonUtils;
import com.cw.character.utils.HintUtil;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleAdListener;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 家长-成长
 */
public class GrowFragment extends BaseSupportFragment<ParentPresenter> implements ParentContract.View, View.OnClickListener,SimpleAdListener {

    private LinearLayout item_child_add;
    private LinearLayout item_child_addinfo;
    private LinearLayout item_child_self_evaluation;
    private TextView text_eva_info;
    private TextView text_add_info;
    private LinearLayout block_child_info;
    private LinearLayout block_child_info_mock;
    private LinearLayout block_child_notice;
    private ConstraintLayout cons_child_info;
    TextView text_class_title;
    TextView text_class_hint;
    private TextView text_all_course;
    private TextView text_all_notice;
    private LinearLayout ll_child_score;
    private RecyclerView recy_parent_course;
    private CommentMixSimpleAdapter commentAdapter;
    private TextView textAdd;
    private TextView text_show;
    private ImageView item_pic;
    private TextView text_child_name;
    private TextView text_child_class;
    private TextView text_ranking;
    private TextView text_ratio;
    private TextView text_ratio_1;
    private TextView text_score;
    private TextView text_score_1;
    private RecyclerView recy_notice;
    private CourseParentNewAdapter courseParentAdapter;
    NoticeMixAdapter noticeMixAdapter;

    /**
     * Child list from the most recent home response; it is replaced only in getHomeSuccess and
     * emptied in place by resetView, and it backs clickChild and the selection dialog.
     */
    List<IdAndNameVo> stuIdAndNames;
    /**
     * Students with pending self-evaluation invitations, set by getDocStuListSuccess; dialog
     * positions index straight into it because the same list is handed to the adapter.
     */
    ArrayList<DocStuBean> docStuList;
    public static GrowFragment newInstance() {
        return new GrowFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a ParentModule bound to this view and injects mPresenter, so
        // it has to run before any mPresenter call below.
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grow, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status bar padding and colour are wrapped so a missing title view or activity only logs
        // instead of aborting the rest of initData.
        try {
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before loadData, which writes to text_class_title and, through
        // resetView, hides blocks found here.
        initView();
        initListener();
        loadData();
    }

    void initListener(){
    }

    long getSelectId(List<IdAndNameVo> stuIdAndNames){
        if (stuIdAndNames == null) return 0;
        long selectId = 0;
        for(IdAndNameVo vo:stuIdAndNames){
            if(vo.isSelected()){
                selectId  = vo.getId();
                break;
            }
        }
        return selectId;
    }
    
    void initView(){
        // Every lookup goes through getView(), so this only works once the layout from
        // initView(LayoutInflater, ...) is attached.
        item_child_add = getView().findViewById(R.id.item_child_add);
        text_show = getView().findViewById(R.id.text_show);
        item_child_addinfo = getView().findViewById(R.id.item_child_addinfo);
        item_child_self_evaluation = getView().findViewById(R.id.item_child_self_evaluation);
        text_eva_info = getView().findViewById(R.id.text_eva_info);
        text_add_info = getView().findViewById(R.id.text_add_info);
        block_child_info = getView().findViewById(R.id.block_child_info);
        block_child_info_mock = getView().findViewById(R.id.block_child_info_mock);
        block_child_notice = getView().findViewById(R.id.block_child_notice);
        cons_child_info = getView().findViewById(R.id.cons_child_info);
        text_class_title = getView().findViewById(R.id.text_class_title);
        text_class_hint = getView().findViewById(R.id.text_class_hint);
        text_all_course  = getView().findViewById(R.id.text_all_course);
        text_all_notice  = getView().findViewById(R.id.text_all_notice);
        ll_child_score  = getView().findViewById(R.id.ll_child_score);
        recy_parent_course  = getView().findViewById(R.id.recy_parent_course);
        RecyclerView recy_comment  = getView().findViewById(R.id.recy_comment);
        text_comment_all  = getView().findViewById(R.id.text_comment_all);
        text_comment_all.setOnClickListener(v->{
            toStuFile();
        });

        recy_comment.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new CommentMixSimpleAdapter();
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        recy_comment.setAdapter(commentAdapter);

        textAdd  = getView().findViewById(R.id.text_add);
        item_pic  = getView().findViewById(R.id.item_pic);
        text_child_name  = getView().findViewById(R.id.text_child_name);
        text_child_class  = getView().findViewById(R.id.text_child_class);
        text_ranking  = getView().findViewById(R.id.text_ranking);
        text_ratio  = getView().findViewById(R.id.text_ratio);
        text_ratio_1  = getView().findViewById(R.id.text_ratio_1);
        text_score  = getView().findViewById(R.id.text_score);
        text_score_1  = getView().findViewById(R.id.text_score_1);

        recy_notice  = getView().findViewById(R.id.recy_notice);
        recy_notice.setLayoutManager(new LinearLayoutManager(getContext()));
        noticeMixAdapter = new NoticeMixAdapter(getContext());
        noticeMixAdapter.showReceipt(false);//不显示回执按钮文案
        // Registers the receipt view as a child-click target, which is what makes
        // setOnItemChildClickListener below fire for it.
        noticeMixAdapter.addChildClickViewIds(R.id.text_receipt_1);
        noticeMixAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // Each row wraps its NoticeItemVo in a FoundMultiVo; any failure while unwrapping
                // or opening the detail is caught and only logged.
                FoundMultiVo item = noticeMixAdapter.getData().get(position);
                NoticeItemVo noticeItemVo = item.getNoticeItemVo();
                Intents.toNoticeDetail(getContext(), noticeItemVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        noticeMixAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                // Sends both the notice id and the item id of the tapped row; the outcome comes
                // back through receiptSuccess.
                mPresenter.parentReceipt(noticeMixAdapter.getData().get(position).getNoticeItemVo().getNoticeId(),noticeMixAdapter.getData().get(position).getNoticeItemVo().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy_notice.setAdapter(noticeMixAdapter);
        recy_parent_course.setLayoutManager(new LinearLayoutManager(getContext()));
        courseParentAdapter = new CourseParentNewAdapter(getActivity());
        courseParentAdapter.setOnItemClickListener(position -> Intents.toCourseList(getContext(), (ParentCourse) courseParentAdapter.getData().get(position)));
        recy_parent_course.setAdapter(courseParentAdapter);

        textAdd.setOnClickListener(this);
        text_show.setOnClickListener(this);
        text_child_name.setOnClickListener(this);
        cons_child_info.setOnClickListener(this);
        text_all_course.setOnClickListener(this);
        text_all_notice.setOnClickListener(this);
        ll_child_score.setOnClickListener(this);
        item_child_self_evaluation.setOnClickListener(this);
        // Starts hidden; getDocStuListSuccess shows it when at least one invitation is returned.
        item_child_self_evaluation.setVisibility(View.GONE);
    }

    @Override
    public void receiptSuccess() {
        // getHomeSuccess always fills this adapter with exactly one entry, so index 0 is the
        // notice just receipted; its status is set to 3 locally and redrawn without another
        // request.
        noticeMixAdapter.getData().get(0).getNoticeItemVo().setReceiptStatus(3);
        noticeMixAdapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add:
                Intents.toSearch(getContext());
                break;
            case R.id.text_show:
                // Toggles the placeholder block, then sets text_show's selected state from the
                // block's new visibility so the two stay in step.
                block_child_info_mock.setVisibility(block_child_info_mock.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                text_show.setSelected(block_child_info_mock.getVisibility()==View.VISIBLE?true:false);
                break;
            case R.id.cons_child_info:
                clickChild();
                break;
            case R.id.text_child_name:
                clickChild();
                break;
            case R.id.text_all_course:
                Intents.toCourseParent(getContext());
                break;
            case R.id.text_all_notice:
                try {
                    ((ParentActivity)getActivity()).selectFragment(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_child_score:
                toStuFile();
                break;
            case R.id.item_child_self_evaluation:
                selectChildToEvalutaion();
                break;
        }
    }

    /**
     * Guard checks run before the dialog: with no list, or when the first child has id 0 (as in
     * the sample data from loadFakeData), nothing opens. A single child is stored as current right
     * away. The entry whose id matches the last home response is flagged selected; entries are
     * only set to selected here, never cleared. An exception in this block is logged and the
     * dialog still opens.
     */
    void clickChild(){
        try {
            if(stuIdAndNames == null) return;
            if(stuIdAndNames.get(0).getId()==0) return;
            if(stuIdAndNames.size() == 1){//只有一个孩子
                UserInfoManager.get().setChildId(stuIdAndNames.get(0).getId());
            }
            for(int i=0;i<stuIdAndNames.size();i++){
                if(stuIdAndNames.get(i).getId()==parentHomeInfo.getId()){
                    stuIdAndNames.get(i).setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        secectChild();
    }

    /**
     * A stored child id of 0 means no child is chosen, so nothing opens; otherwise a StudentBean
     * with the stored id and name is passed to the archive screen.
     */
    void toStuFile(){
        long childid = UserInfoManager.get().getChildId();
        if(childid == 0) return;
        StudentBean bean = new StudentBean();
        bean.setId(childid);
        bean.setUsername(UserInfoManager.get().getChildName());
        Intents.toStuFilePar(getContext(),bean);
    }

    /**
     * One invitation opens that student's self-evaluation directly. The entry is only visible when
     * the list is non-empty, so the dialog path normally covers two or more invitations.
     */
    void selectChildToEvalutaion(){
        if(ListUtils.size(docStuList) ==1){
            Intents.toSelfEvaluation(getContext(),docStuList.get(0).getId());
            return;
        }
        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_child_list_evaluation).setWidthRatio(0.9).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recy_child_list = dialog.findViewById(R.id.recy_child_list);
        recy_child_list.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildSelectEvalAdapter adapter = new ChildSelectEvalAdapter();
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Positions match docStuList because setNewInstance below receives that same list.
            Intents.toSelfEvaluation(getContext(),docStuList.get(position).getId());
            dialog.dismiss();
        });
        adapter.setNewInstance(docStuList);
        recy_child_list.setAdapter(adapter);
        dialog.setOnClickListener((view2, dialog1) -> {
            dialog.dismiss();
        },R.id.text_commit).show();
    }

    /**
     * Row taps with id 0 are ignored. Any other row marks itself selected, stores its id as the
     * current child, reloads the screen and closes the dialog. text_commit leads to the search
     * screen. card_commit_1 asks, through a two-button confirm, to leave the class of the stored
     * child; exitSuccess answers a successful exit.
     */
    void secectChild(){
        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_child_list).setWidthRatio(0.9).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recy_child_list = dialog.findViewById(R.id.recy_child_list);
        recy_child_list.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildSelectAdapter adapter = new ChildSelectAdapter();
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ChildSelectAdapter adapter2 = (ChildSelectAdapter) adapter1;
            long selectId = adapter2.getItem(position).getId();
            if(selectId==0) return;
            adapter2.setSelect(position);

            UserInfoManager.get().setChildId(selectId);
            loadData();
            dialog.dismiss();
        });
        adapter.setNewInstance(stuIdAndNames);
        recy_child_list.setAdapter(adapter);
        dialog.setOnClickListener((view2, dialog1) -> {
            dialog.dismiss();
            Intents.toSearch(getContext());
        },R.id.text_commit).setOnClickListener((view2, dialog1) -> {
            dialog.dismiss();
            long selectId = UserInfoManager.get().getChildId();
            if(selectId==0) {
                // With no stored child the toast shows the id, which is 0 here, and no confirm
                // dialog is shown.
                KToast.show("孩子id : "+selectId);
                return;
            }
            Dialogs.twoDialog(getContext(),new CommonListener() {
                @Override
                public void onRight() {
                    // The id is read again at confirm time rather than captured, so it is whatever
                    // child is stored when the right button is pressed.
                    mPresenter.exitClass(UserInfoManager.get().getChildId());
                }

                @Override
                public void onLeft() {

                }
            },"确定要退出此班级吗？","取消","确定");
        },R.id.card_commit_1).show();
    }

    void viewChild(){

        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_child_list_mine).setWidthRatio(0.9).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recy_child_list = dialog.findViewById(R.id.recy_child_list);
        recy_child_list.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildSelectAdapter adapter = new ChildSelectAdapter();
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ChildSelectAdapter adapter2 = (ChildSelectAdapter) adapter1;
            long selectId = adapter2.getItem(position).getId();
            if(selectId==0) return;
            adapter2.setSelect(position);

            UserInfoManager.get().setChildId(selectId);
            loadData();
            dialog.dismiss();
        });
        adapter.setNewInstance(stuIdAndNames);
        recy_child_list.setAdapter(adapter);
        dialog.setOnClickListener((view2, dialog1) -> {
            dialog.dismiss();
        },R.id.text_commit).show();
    }

    /**
     * Sets greeting and date, requests the home data for the stored child (0 when none), the
     * reviewing classes for the user and the self-evaluation list, then calls resetView; the
     * hidden blocks are shown again only by the matching callbacks.
     */
    void loadData(){
        text_class_title.setText(HintUtil.Morning());
        text_class_hint.setText("今天是"+TimeUtil.mdw(System.currentTimeMillis()));
        mPresenter.parentStuHome(UserInfoManager.get().getChildId());
        mPresenter.findReviewingClass(UserInfoManager.get().getUserId());
        mPresenter.docStulist();
        resetView();
    }

    /***
     * 初始化界面
     */
    private void resetView() {
        // Clears in place rather than dropping the reference, so whatever else holds this same
        // list object also sees it empty.
        if (stuIdAndNames != null) {
            stuIdAndNames.clear();
        }
        block_child_notice.setVisibility(View.GONE);
        item_child_self_evaluation.setVisibility(View.GONE);
    }

    /**
     * Requests recommended courses for the stored child id; getHomeSuccess calls it after updating
     * that id so the fresh child is used.
     */
    public void loadCourseData(){
        mPresenter.getRecommend(UserInfoManager.get().getChildId());
    }

    ParentHomeBean parentHomeInfo;
    @Override
    public void getHomeSuccess(ParentHomeBean bean) {

        // No home data: show the add-child prompt, hide both info blocks, clear the stored
        // children and still load courses.
        if (bean == null) {
            item_child_add.setVisibility(View.VISIBLE);
            block_child_info.setVisibility(View.GONE);
            block_child_info_mock.setVisibility(View.GONE);
            text_show.setSelected(true);
            UserInfoManager.get().updateChild(null);
            loadCourseData();
            return;
        }
        parentHomeInfo = bean;
        try {
            // A non-zero id becomes the current child with its name; id 0, as in the sample data,
            // instead passes the child list to updateChild. Failures are logged and course loading
            // still follows.
            if (parentHomeInfo.getId()!=0) {
                UserInfoManager.get().setChildId(parentHomeInfo.getId());
                UserInfoManager.get().setChildName(parentHomeInfo.getUsername());
            } else {
                UserInfoManager.get().updateChild(parentHomeInfo.getStuIdAndNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadCourseData();


        // An empty child list returns here, leaving the previous profile, reviews, notice and
        // stuIdAndNames on screen unchanged.
        if (ObjectUtils.isEmpty(parentHomeInfo.getStuIdAndNames())) {
            return;
        }

        // Past the early return the list is non-empty, so these resolve to GONE for the add prompt
        // and VISIBLE for the info block.
        item_child_add.setVisibility(ObjectUtils.isEmpty(parentHomeInfo.getStuIdAndNames())?View.VISIBLE:View.GONE);
        block_child_info.setVisibility(ObjectUtils.isNotEmpty(parentHomeInfo.getStuIdAndNames())?View.VISIBLE:View.GONE);
        block_child_info_mock.setVisibility(View.GONE);



        String stuImage = bean.getStuImage();
        String username = bean.getUsername();
        String className = bean.getClassName();
        String ranking = bean.getRanking();
        int ratio = bean.getRatio();
        int score = bean.getScore();
        Glide.with(this)
                .load(ImageUtil.encode(stuImage))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img)
                .into(item_pic);
        text_child_name.setText(TextFormat.clip(username,8));
        text_child_class.setText(""+className);
        // Sample data shows its ranking text as is; real data is stacked over three lines, e.g.
        // ranking "5" becomes "第\n5\n名".
        if(bean.isFakeData()){
            text_ranking.setText(ranking);
        }else {
            text_ranking.setText("第\n"+ranking+"\n名");
        }

        text_ratio.setText(""+ratio);
        // The ratio is written raw and as a sentence, e.g. 80 gives "80" and "超过80%同学".
        text_ratio_1.setText("超过"+ratio+"%同学");
        text_score.setText(""+score);

        String scoreHint = "要努力加油哦";
        // Score thresholds: above 10 gives the top hint, 2 to 10 the middle one, 1 or less keeps
        // the default, e.g. 11 → "孩子,真棒!", 10 → "继续努力哦", 0 → "要努力加油哦".
        if(score>10){
            scoreHint = "孩子,真棒!";
        }else if(score > 1){
            scoreHint = "继续努力哦";
        }
        text_score_1.setText(""+scoreHint);

        //点评
        List<ReviewItemVo> reviewItemVoList = new ArrayList<>();
        // Text reviews come first and the picture review, when present, is appended last; the
        // see-all link is shown only if the combined list has something.
        if(ObjectUtils.isNotEmpty(parentHomeInfo.getReviewItem())){
            reviewItemVoList.addAll(parentHomeInfo.getReviewItem());
        }
        ReviewItemVo picReview = parentHomeInfo.getPicReview();
        if(ObjectUtils.isNotEmpty(picReview)){
            reviewItemVoList.add(picReview);
        }

        text_comment_all.setVisibility(CollectionUtils.isNotEmpty(reviewItemVoList)?View.VISIBLE:View.GONE);
        commentAdapter.setNewInstance(reviewItemVoList);

        // The selection dialog reads this list, so it now reflects the latest response.
        stuIdAndNames = bean.getStuIdAndNames();

        // The notice block is shown only when a last notice exists.
        if(bean.getLastNoticeVo()==null){
            block_child_notice.setVisibility(View.GONE);
        }else {
            block_child_notice.setVisibility(View.VISIBLE);
        }

        ArrayList<FoundMultiVo> foundMultiVos = new ArrayList<>();
        // One entry is added even when the notice is null; the block is hidden in that case.
        foundMultiVos.add(new FoundMultiVo(1,bean.getLastNoticeVo()));

        noticeMixAdapter.setNewInstance(foundMultiVos);
    }

    @Override
    public void getListSuccess(ListBean bean) {
        if(bean==null) return;
        // The cast needs the returned list to be an ArrayList. Clearing the ad map lets insertAd
        // place an ad into the fresh list again, since it only inserts while the map is empty.
        ArrayList<ParentCourse> dataList = (ArrayList<ParentCourse>) bean.getList();
        mAdViewPositionMap.clear();
        courseParentAdapter.setData(dataList);
        courseParentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDocStuListSuccess(List<DocStuBean> stuBeanList) {
        if(stuBeanList==null) return;
        try {
            // Non-ArrayList input or any other failure is caught and logged, leaving the previous
            // state.
            docStuList = (ArrayList<DocStuBean>) stuBeanList;
            boolean show = ListUtils.noEmpty(docStuList);
            item_child_self_evaluation.setVisibility(show?View.VISIBLE:View.GONE);
            if(show){
                DocStuBean docStuBean = docStuList.get(0);
                // Only the first invitation is described: "className(teacherName)" clipped to 6
                // through TextFormat.clip, followed by the invitation text.
                String teacherClass = docStuBean.getClassName()+"("+docStuBean.getTeacherName()+")";
                text_eva_info.setText(TextFormat.clip(teacherClass,6)+"邀请填写学生自我评价");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes everything, the same as onResume below.
        if(!hidden){
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadFakeData() {
        // Builds sample home data from JSON with child id 0, a single sample child and null ratio,
        // score, reviews and notice, then marks it fake. Through getHomeSuccess, id 0 stores the
        // sample list through updateChild, the ranking text is shown unstacked, Gson leaves the
        // int fields at 0 so the default score hint appears, and the notice block is hidden.
        String str = "{\n" +
                "        \"stuIdAndNames\":[\n" +
                "            {\n" +
                "                \"id\":\"0\",\n" +
                "                \"username\":\"李白\",\n" +
                "                \"stuImage\":null,\n" +
                "                \"className\":\"初二（1）班\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"id\":\"0\",\n" +
                "        \"username\":\"李白\",\n" +
                "        \"stuImage\":null,\n" +
                "        \"ranking\":\"示\n例\",\n" +
                "        \"className\":\"初二（1）班\",\n" +
                "        \"ratio\":null,\n" +
                "        \"score\":null,\n" +
                "        \"reviewItem\":null,\n" +
                "        \"picReview\":null,\n" +
                "        \"classInfoVos\":[\n" +
                "\n" +
                "        ],\n" +
                "        \"lastNoticeVo\":null\n" +
                "    }";
        ParentHomeBean parentHomeBean = GsonUtils.fromJson(str, ParentHomeBean.class);
        parentHomeBean.setFakeData(true);
        getHomeSuccess(parentHomeBean);
    }

    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> list) {
        try {
            // The pending-join line shows only when at least one class is returned.
            item_child_addinfo.setVisibility(ObjectUtils.isNotEmpty(list)?View.VISIBLE:View.GONE);
            if(ObjectUtils.isNotEmpty(list)){
                StringBuilder classNames = new StringBuilder();
                for(ClassEntity classEntity:list){
                    // Names are joined with "、", skipping the separator while the builder is
                    // empty, e.g. classes A and B give "你已申请加入 A、B".
                    classNames.append((classNames.toString().length()==0?"":"、")+classEntity.getClassName());
                }
                text_add_info.setText("你已申请加入 "+classNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitSuccess() {
        //退出成功
        UserInfoManager.get().setChildId(0);
        UserInfoManager.get().setChildName(null);
        loadData();
    }

    /*************************以下是广点通******************************/
    private NativeExpressAD mADManager;
    /**
     * One ad is requested per load and placed at adapter index 2.
     */
    private int AD_COUNT = 1;
    private int AD_POSITION = 2;
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Records the position each inserted ad went to, so onADClosed can remove it; while it holds
     * an entry, insertAd adds nothing more.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * Bound in initView alongside the comment list it opens.
     */
    TextView text_comment_all;

    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_NATIVE_EXPRESS_POS_ID",this);
        mADManager.loadAD(AD_COUNT);
    }

    private void insertAd(List<NativeExpressADView> adList) {
        // Only the first loaded ad is used. It is inserted when the adapter holds at least
        // AD_POSITION items, e.g. one course skips it and three courses put it at index 2.
        NativeExpressADView ad = adList.get(0);
        //将广告View插入到adapter的AD_POSITION位置
        if (AD_POSITION <= courseParentAdapter.getItemCount()) {
            ad.setNegativeFeedbackListener(() -> {
                LogUtils.e("AD_Info", "onComplainSuccess");
            });
            //保证同一个位置的AdView不会被多次插入Adapter
            if (mAdViewPositionMap.size() == 0) {
                mAdViewPositionMap.put(ad, AD_POSITION);
                courseParentAdapter.addADViewToPosition(AD_POSITION,ad);
            }
        }
    }

    /**------------------------------以下是广点通回调-------------------------------------------------------------**/

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.e("AD_Info", "onADLoaded: " + adList.size());
        mAdViewList.clear();
        // The stored list is replaced so onDestroy releases the ads from the latest load.
        mAdViewList.addAll(adList);
        insertAd(mAdViewList);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.e("AD_Info", "onADClosed: " + adView.toString());
        if (courseParentAdapter != null) {
            // Looks up where this ad was inserted, removes it there, then drops it from the map so
            // a later load can insert again.
            int position = mAdViewPositionMap.get(adView);
            courseParentAdapter.removeADView(position, adView);
            mAdViewPositionMap.remove(adView);
        }
    }

    //列表中的广告需要在销毁前进行释放
    @Override
    public void onDestroy() {
        // Destroys each ad view from the last load; any failure is caught and logged so
        // destruction completes.
        super.onDestroy();
        try {
            if (mAdViewList != null) {
                for (NativeExpressADView view : mAdViewList) {
                    view.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
