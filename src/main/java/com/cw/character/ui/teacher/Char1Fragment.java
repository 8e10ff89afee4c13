/*
 * Shows a paged two-column grid of CharInst items for one column, or for every column when none is
 * given, sorted by the option chosen in the header. load writes the page, size, column and sort
 * status into one reused request and sends it to the presenter. Results come back in
 * getCharInstListSuccess, which replaces the list on page 1 and appends on later pages. Tapping an
 * item asks the presenter for that item's course, and getCharInstSuccess opens its detail URL in a
 * web view. The list restarts from page 1 on every resume, on setData, and after each sort change.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.Char1Adapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.ColumnBean;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.Arrays;

public class Char1Fragment extends BaseRecyFragment<CharInst, TeacherPresenter> implements TeacherContract.View {
    private int mType;
    /**
     * pageIndex is 1-based; getCharInstListSuccess uses it to choose between replacing the list
     * and appending to it.
     */
    int pageIndex = 1, pageSize = 10;
    /**
     * Reused for every load; load overwrites its page fields and search model each time.
     */
    ListRequest<SearchModelCharInst> request = new ListRequest<>();
    private ColumnBean bean;

    /**
     * Starts at 2, the value the sort dialog's first option "最多播放" sets; the other option sets 0.
     */
    int status = 2;

    @Override
    public int getReHeadView() {
        return R.layout.recy_head_char_char1;
    }

    /**
     * Rebuilds the whole query for the current page on every call. With no column it sends column
     * id 0. The chosen sort status is always sent.
     */
    public void load() {
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCharInst inst = new SearchModelCharInst();
        inst.setModule(1);
        SearchModelCharInst.QueryDto queryDto = new SearchModelCharInst.QueryDto();
        queryDto.setColumnId(bean == null ? 0L : bean.getId());
        // The status from the sort dialog is sent for every column.
        queryDto.setStatus(status);
        inst.setQueryDto(queryDto);
        request.setSearchModel(inst);
        // The page number travels inside the request, so this same call serves both refresh and
        // load-more.
        mPresenter.firstPage(request);
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        load();
    }

    @Override
    public void onDataLoadMore() {
        // Incremented before the request, so the reply sees pageIndex > 1 and appends its rows.
        pageIndex++;
        load();
    }

    @Override
    public int getPadding() {
        return SizeUtils.dp2px(14);
    }

    @Override
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        return new Char1Adapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * @param type 所在标签页的位置
     * @param bean 栏目，为 null 时表示全部
     */
    public static Char1Fragment newInstance(int type, ColumnBean bean) {

        Char1Fragment fragment = new Char1Fragment();
        fragment.mType = type;
        fragment.bean = bean;
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The column is also stored as JSON in the arguments, so onCreate can rebuild it when the
        // fragment is recreated without this factory.
        args.putString("bean", GsonUtils.toJson(bean));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to the value already set when the argument is absent.
            mType = args.getInt("type", mType);
            bean = GsonUtils.fromJson(args.getString("bean"), ColumnBean.class);
        }
        // The fields are restored before the base onCreate runs.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        TextView text_sort = mHeaderView.findViewById(R.id.text_sort);
        text_sort.setOnClickListener((vv) -> {
            Dialogs.selectDialog(getContext(), (content, i) -> {
                // Index 0 ("最多播放") maps to status 2, and any other index maps to 0; the list then
                // restarts from page 1.
                if (i == 0) {
                    status = 2;
                } else {
                    status = 0;
                }
                text_sort.setText(content);
                pageIndex = 1;
                load();
            }, Arrays.asList(new SelectBean("最多播放"), new SelectBean("最新上线")), Gravity.CENTER);
        });
    }

    @Override
    public void getCharInstSuccess(CharInst inst) {
        // Reply to findCourse from onItemClick; the course's detail URL opens in a web view.
        Intents.toWebView(getContext(), inst.getDetailUrl());
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // A failed cast or lookup is printed and the tap is ignored.
            CharInst item = (CharInst) adapter.getData().get(position);
            mPresenter.findCourse(item.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo body) {
        if (body == null) {
            return;
        }
        // Example: with pages = 3, page 1 calls refreshUI with more = true; page 3 calls loadMore
        // with more = false, since 3 > 3 is false.
        if (pageIndex == 1) {
            refreshUI(body.getList(), body.getPages() > pageIndex);
        } else {
            loadMore(body.getList(), body.getPages() > pageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning to the fragment drops any pages loaded
        // beyond the first.
        onDataRefresh();

    }

    @Override
    public void setData(@Nullable Object data) {
        // New data from the host also resets the list to page 1.
        super.setData(data);
        onDataRefresh();
    }
}
