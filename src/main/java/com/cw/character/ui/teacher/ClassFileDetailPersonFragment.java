/*
 * Lists students ranked for one class period on the personal tab of the class detail pager. The
 * period query reaches the fragment through newInstance and its arguments, and onCreate restores
 * it. initData sets up the list and calls loadData, which passes info to the presenter's
 * stuRaking. The results come back in getStuListSuccess and fill the adapter. loadData also runs
 * on resume, when the fragment is unhidden and when the host activity selects this tab.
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

import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassFilePersonAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

public class ClassFileDetailPersonFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {
    ClassFilePersonAdapter stuAdapter;
    RecyclerView recy_common;
    private int mType;

    /**
     * Query for the ranking. newInstance sets it, and onCreate replaces it with the copy parsed
     * from the arguments.
     */
    ClassFileDetailInfo info;

    /**
     * mType and info also go in the arguments (info as JSON), so a page the system recreates keeps
     * them; loadData passes info to the presenter.
     */
    public static ClassFileDetailPersonFragment newInstance(int mType, ClassFileDetailInfo info) {

        ClassFileDetailPersonFragment pageFragment = new ClassFileDetailPersonFragment();
        pageFragment.mType = mType;
        pageFragment.info=info;
        Bundle args = new Bundle();
        args.putInt("type", mType);
        args.putString("info", GsonUtils.toJson(info));
        pageFragment.setArguments(args);
        return pageFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so mType and info are set again when the
        // system recreates the fragment without calling newInstance.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", mType);
            info = GsonUtils.fromJson(args.getString("info"), ClassFileDetailInfo.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initList();
        // The first load happens here, after the list exists. onResume, onHiddenChanged and the
        // host activity's page callback also call loadData, so the same query can be sent several
        // times.
        loadData();
    }

    void loadData(){
        mPresenter.stuRaking(info);
    }

    void initList() {
        // Needs the fragment's view to exist already; here it is reached from initData.
        recy_common = getView().findViewById(R.id.recy_common);
        recy_common.setLayoutManager(new LinearLayoutManager(getContext()));
        stuAdapter = new ClassFilePersonAdapter();
        stuAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        recy_common.setAdapter(stuAdapter);
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> list) {
        try {
            stuAdapter.setNewInstance(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns ranks in list order, assuming scores descend. Tied scores share a rank, and each
     * drop in score adds one. For example, scores 90, 90, 80 give ranks 0, 0, 1. Because score
     * starts at 0, a negative first score already starts at rank 1.
     */
    private ArrayList<StudentBean>  rankStu(ArrayList<StudentBean> stuList){
        try {
            int score=0;
            int rank=0;
            for (StudentBean stu:stuList){
                if(score>stu.getScore()){
                    rank++;
                }
                stu.setRank(rank);
                score=stu.getScore();
            }
            return stuList;
        }catch (Exception e){
            e.printStackTrace();
            return stuList;
        }
    }


    /**
     * Reloads every time the fragment resumes, so returning from another screen refreshes the
     * ranking.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadData();
        }
    }
}
