/*
 * Lists the comment items of one category in a three-column grid, led by an "add" tile and, when
 * items exist, a "delete" tile. newInstance stores the category, initView restores it, initData
 * builds the grid and asks the presenter for items via cusItemListAsc. The presenter answers
 * through getReviewListSuccess, which rebuilds the whole list. onResume asks again so changes made
 * on the edit and delete screens show on return.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.CommentScoreAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.Intents;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

/**
 * 校园点评-单类管理
 *
 */
public class CommentListFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    //点评类型
    private int mType;

    RecyclerView recy_stu_list;
    CommentScoreAdapter stuAdapter;

    //我当前的配置项
    ArrayList<ReviewBean> reviewList = new ArrayList<>();
    ReviewBean reviewBean;


    public static CommentListFragment newInstance(int type) {
        CommentListFragment fragment = new CommentListFragment();
        // The type is also stored in the arguments because a fragment recreated by the framework
        // loses plain fields but keeps its arguments.
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent.
            mType = getArguments().getInt("type", mType);
        }
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle data) {
        initList();
        // Grid and adapter must exist before the request, because the reply writes into
        // stuAdapter.
        mPresenter.cusItemListAsc(mType);
    }

    void initList() {
        // getView() is non-null only after initView's view has been created, so initList must run
        // from initData or later.
        recy_stu_list = getView().findViewById(R.id.recy_stu_list);
        //layout
        recy_stu_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //divider
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(1, SizeUtils.dp2px(0), getContext().getResources().getColor(com.basis.R.color.transparent));
        recy_stu_list
                .addItemDecoration(dividerDecoration);
        //adapter
        stuAdapter = new CommentScoreAdapter();
        stuAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReviewBean item = (ReviewBean) adapter.getData().get(position);
            // The synthetic tiles carry item type 1 (add) and 2 (delete); any other item type
            // falls through with no action.
            switch (item.getItemType()) {
                case 1:
                    //添加
                    Intents.toCommentEdit(getContext(), true, mType);
                    break;
                case 2:
                    //删除
                    Intents.toCommentDele(getContext(), mType);
                    break;
            }
        });
        recy_stu_list.setAdapter(stuAdapter);
    }


    @Override
    public void getReviewListSuccess(@Nullable ArrayList<ReviewBean> listData) {
        // A null reply leaves the grid as it is.
        if (listData == null) {
            return;
        }

        // The list is rebuilt from scratch, so repeated replies from onResume never duplicate
        // tiles.
        reviewList.clear();

        //添加
        reviewList.add(new ReviewBean("添加", 1));
        //删除
        if (listData.size() != 0) {
            reviewList.add(new ReviewBean("删除", 2));
        }
        //NORMAL ITEM
        reviewList.addAll(listData);
        // The same reviewList instance is handed to the adapter each time.
        stuAdapter.setList(reviewList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every resume so items added or deleted elsewhere appear.
        mPresenter.cusItemListAsc(mType);
    }
}
