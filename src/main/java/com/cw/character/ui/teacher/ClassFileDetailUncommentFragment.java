/*
 * Lists the students that the presenter returns for a notReviewStu request, and lets the teacher
 * review one of them. Tapping a row opens a comment dialog for that student alone. Confirming the
 * dialog builds a CommentRequest and sends it through reviewStu. The presenter's success callback
 * then closes the dialog, shows a toast and reloads the list. Info and entity travel as JSON
 * arguments and are rebuilt in onCreate, and the list is fetched on first display, on each resume
 * and on each unhide.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassFileUncommentAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;

import java.util.ArrayList;

public class ClassFileDetailUncommentFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    RecyclerView recy_common;

    private int mType;
    ClassEntity entity;
    ClassFileDetailInfo info;

    /**
     * Both objects are stored on the fields and serialized into the arguments; onCreate then
     * replaces the fields with copies parsed back from that JSON.
     */
    public static ClassFileDetailUncommentFragment newInstance(int mType, ClassFileDetailInfo info,ClassEntity entity) {
        ClassFileDetailUncommentFragment fragment =  new ClassFileDetailUncommentFragment();

        fragment.mType = mType;

        fragment.info = info;
        fragment.entity = entity;
        Bundle args = new Bundle();
        args.putInt("type", mType);
        args.putString("info", GsonUtils.toJson(info));
        args.putString("entity", GsonUtils.toJson(entity));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "type" key keeps the current field value; parsing happens before
            // super.onCreate, so the base class already sees the restored fields.
            mType = args.getInt("type", mType);
            info = GsonUtils.fromJson(args.getString("info"), ClassFileDetailInfo.class);
            entity = GsonUtils.fromJson(args.getString("entity"), ClassEntity.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter with this fragment as the view, which is what routes results into
        // getStuListSuccess and success below.
        DaggerTeacherComponent.builder()
        .appComponent(appComponent)
        .teacherModule(new TeacherModule(this))
        .build()
        .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        return view;
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initList();
        loadData();
    }


    ClassFileUncommentAdapter stuAdapter ;
    void initList(){
        // This needs the view inflated by initView, so it runs from initData.
        recy_common = getView().findViewById(R.id.recy_common);
        recy_common.setLayoutManager(new LinearLayoutManager(getContext()));
        stuAdapter = new ClassFileUncommentAdapter();
        stuAdapter.setOnItemClickListener(( adapter,  view,  position) -> {
            // The tapped student is wrapped in a one-element list because both the dialog and the
            // request's stuIds loop work on student lists.
            StudentBean bean = stuAdapter.getData().get(position);

            ArrayList<StudentBean> studentBeans = new ArrayList<>();
            studentBeans.add(bean);
            try {
                // The returned dialog is kept in commentDialog so success() can dismiss it; if
                // commentDialogPage throws, the exception is only printed, no dialog opens and the
                // field keeps its previous value.
                commentDialog = Dialogs.commentDialogPage(getContext(), review -> {

                    // Runs when the dialog reports a chosen review: the request carries exactly
                    // that one review item with its score, applied to every student in
                    // studentBeans, which here is only the tapped one.
                    CommentRequest request = new CommentRequest();
                    ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                    reviewItemList.add(new RequestReviewBean(review.getId(),review.getReviewScore()));
                    request.setReviewItemList(reviewItemList);

                    ArrayList<RequestIdBean> stuIds = new ArrayList<>();
                    for(StudentBean stu:studentBeans){
                        // Each student is sent as its id together with its username.
                        stuIds.add(new RequestIdBean(stu.getId(),stu.getUsername()));
                    }
                    request.setStuIds(stuIds);
                    mPresenter.reviewStu(request);
                }, studentBeans, null, true, entity, CommentWhere.UNCOMMENT_LIST, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy_common.setAdapter(stuAdapter);
    }
    void loadData(){
        // The answer arrives through getStuListSuccess, which replaces all rows via
        // setNewInstance.
        mPresenter.notReviewStu(info);
    }


    LDialog commentDialog;
    @Override
    public void getStuListSuccess(@NonNull ArrayList<StudentBean> list) {
        stuAdapter.setNewInstance(list);
    }

    @Override
    public void success() {
        // commentDialog stays null until a dialog has been opened once, hence the check before
        // dismissing.
        if (commentDialog!=null)
            commentDialog.dismiss();
        KToast.show( "点评成功");
        // Reloading after a successful review rebuilds the list from a fresh notReviewStu request.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Show and hide inside the same activity do not call onResume, so this path reloads
            // too.
            loadData();
        }
    }
}
