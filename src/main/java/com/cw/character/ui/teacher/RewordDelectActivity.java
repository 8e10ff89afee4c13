/*
 * Shows a paged list of ReviewItemVo rows, loaded through TeacherPresenter.mycomments, under a
 * header layout that has two tappable rows. The base recycler activity calls onDataRefresh and
 * onDataLoadMore, which set pageIndex and then call loadData. The presenter answers through
 * getListSuccess, which reads the same pageIndex to choose between replacing and appending rows.
 * pageIndex is therefore shared between a request and its reply, and each reply is read against
 * the page that was requested last.
 */
package com.cw.character.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CommentSimpleAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ReviewItemVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class RewordDelectActivity extends BaseRecyclerActivity<ReviewItemVo, TeacherPresenter> implements TeacherContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the module's view, so the injected presenter
        // reports back to this class's TeacherContract.View methods such as getListSuccess.
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    /**
     * 1-based page number of the latest request; a value of 1 means the next reply replaces the
     * list instead of extending it.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void loadData() {
        ListRequest req = new ListRequest();
        req.setPageNum(pageIndex);
        req.setPageSize(pageSize);
        mPresenter.mycomments(req);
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
    public DividerItemDecoration getDivder() {
        // Passes a 1dp height, a light grey colour and a 24dp padding to the decoration returned
        // to the base class.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(0, SizeUtils.dp2px(1),
                Color.parseColor("#FFf2f2f2"));
        mItemDecoration.setPadding(SizeUtils.dp2px(24));
        return mItemDecoration;
    }

    @Override
    public BaseQuickAdapter<ReviewItemVo, BaseViewHolder> getAdapter() {
        return new CommentSimpleAdapter();
    }

    @Override
    public String getTitleText() {
        return "删除奖励项";
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Status bar setup errors are caught and printed so the header lookups below still run.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mHeaderView must contain views with the ids ll_1 and ll_2: findViewById returns null
        // otherwise, and the setOnClickListener calls below would throw.
        ll_1 = mHeaderView.findViewById(R.id.ll_1);
        ll_2 = mHeaderView.findViewById(R.id.ll_2);

        ll_1.setOnClickListener(v -> {
            
        });
        ll_2.setOnClickListener(v -> {

        });



    }

    LinearLayout ll_1, ll_2;

    @Override
    public int getReHeadView() {
        return R.layout.recy_head_reword;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }


    @Override
    public void getListSuccess(ListBean list) {
        // A null reply is ignored, so the list and its load-more state stay as they were.
        if (list == null) {
            return;
        }
        // The cast requires getList to return an ArrayList; because of erasure, the elements are
        // not checked as ReviewItemVo until the adapter reads them.
        ArrayList<ReviewItemVo> datas = (ArrayList<ReviewItemVo>) list.getList();
        if (pageIndex == 1) {
            // More pages remain while the reported page count exceeds the current page: with 3
            // pages, page 2 passes true and page 3 passes false, which ends load-more.
            refreshUI(datas, list.getPages() > pageIndex);
        } else {
            loadMore(datas, list.getPages() > pageIndex);
        }
    }
}
