/*
 * Shows the rows that the presenter returns for an itemRanking request built from one
 * ClassFileDetailInfo. The injected TeacherPresenter is asked in loadData, and the rows come back
 * through getClassFileSingleVoListSuccess, which replaces the adapter's data. The type and info
 * are kept in fields and also as JSON in the arguments bundle, so onCreate can rebuild them when
 * the system recreates the fragment. initData builds the list before the first request, and the
 * request is sent again on every resume and whenever the fragment is unhidden.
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
import com.cw.character.adapter.ClassFileSingleAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.ClassFileSingleVo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

public class ClassFileDetailSingleFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    RecyclerView recy_common;
    ClassFileSingleAdapter stuAdapter;

    private int mType;
    ClassFileDetailInfo info;

    /**
     * The info is serialized with GsonUtils, so after onCreate the field holds an object parsed
     * back from that JSON, not the instance passed in here.
     */
    public static ClassFileDetailSingleFragment newInstance(int mType, ClassFileDetailInfo info) {
        ClassFileDetailSingleFragment fragment =  new ClassFileDetailSingleFragment();

        fragment.mType = mType;

        fragment.info = info;
        Bundle args = new Bundle();
        args.putInt("type", mType);
        args.putString("info", GsonUtils.toJson(info));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so code running in the base class's onCreate
        // already sees the restored fields; a missing "type" key keeps the field's current value.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", mType);
            info = GsonUtils.fromJson(args.getString("info"), ClassFileDetailInfo.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the teacher component with this fragment as the contract view and injects
        // mPresenter; the presenter's results come back through the TeacherContract.View callbacks
        // below.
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
    /**
     * Nothing is returned here; the rows for this info arrive later through
     * getClassFileSingleVoListSuccess.
     */
    void loadData(){
        mPresenter.itemRanking(info);
    }

    void initList(){
        // getView() only returns the view that initView inflated once that view exists, so
        // initList has to run from initData and not earlier.
        recy_common = getView().findViewById(R.id.recy_common);
        recy_common.setLayoutManager(new LinearLayoutManager(getContext()));
        stuAdapter = new ClassFileSingleAdapter();
        stuAdapter.setOnItemClickListener(( adapter,  view,  position) -> {

        });
        recy_common.setAdapter(stuAdapter);
    }
    //获取个人奖项排名
    @Override
    public void getClassFileSingleVoListSuccess(@NonNull ArrayList<ClassFileSingleVo> list) {
        // setNewInstance installs the list as the adapter's whole data set, so each reload fully
        // replaces the previous rows instead of appending.
        stuAdapter.setNewInstance(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, so the rows are rebuilt every time the fragment returns to the
        // foreground.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide inside the same activity do not trigger onResume, so becoming visible
        // again reloads here as well.
        if (!hidden) {
            loadData();
        }
    }
}
