/*
 * Lists the current user's own comments page by page, pageSize rows at a time. loadData sends the
 * current pageIndex to mycomments, and the results come back in getListSuccess. Refresh resets to
 * page 1 and load-more advances the page first, so the callback can tell a replacement from an
 * append.
 */
package com.cw.character.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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

import java.util.List;

public class TeaMineCommentActivity extends BaseRecyclerActivity<ReviewItemVo, TeacherPresenter> implements TeacherContract.View {

    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public String getTitleText() {
        return "我的点评";
    }
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }
    @Override
    public DividerItemDecoration getDivder() {
        DividerItemDecoration divider = new DividerItemDecoration(0, SizeUtils.dp2px(1), Color.parseColor("#FFf2f2f2"));
        divider.setPadding(SizeUtils.dp2px(24));
        return divider;
    }
    @Override
    public void loadData() {

        // Only the paging fields are set. The request carries no search model.
        ListRequest request = new ListRequest<>();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);

        mPresenter.mycomments(request);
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
        return new CommentSimpleAdapter();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {

        // 沉浸式标题栏
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListSuccess(ListBean bean) {
        if(bean == null){
            return;
        }
        List<ReviewItemVo> list = (List<ReviewItemVo>)bean.getList();

        if(pageIndex == 1){
            refreshUI(list, bean.getPages() > pageIndex);
        }
        else {
            loadMore(list, bean.getPages() > pageIndex);
        }
    }
}
