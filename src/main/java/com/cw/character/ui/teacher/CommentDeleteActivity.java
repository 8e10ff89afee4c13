/*
 * Lists custom comment items so the user can pick several and delete them together. setData builds
 * the list, then requests the items of the "type" extra through cusItemListAsc;
 * getReviewListSuccess fills the adapter. Tapping a row flips its selected flag, and
 * updateSelectInfo recounts the selected rows to set the button's text and enabled state. The
 * button collects the ids of the selected items and, after confirmation, calls deleteReviewItem.
 * success shows a toast and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.cw.character.R;
import com.cw.character.adapter.CommentScoreCustomAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 批量删除点评列表界面
 */
public class CommentDeleteActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Read from the "type" extra, defaulting to 1, and passed to cusItemListAsc.
     */
    int type;
    CommentScoreCustomAdapter adapter;
    TextView text_commit;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("删除点评");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        type = getIntent().getIntExtra("type", 1);
        RecyclerView recyclerView = findViewById(R.id.recy_comment_multi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentScoreCustomAdapter(1);
        // The selection lives on each ReviewBean, so toggling the item and recounting is all a tap
        // needs.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            ReviewBean item = (ReviewBean) this.adapter.getData().get(i);
            item.setSelected(!item.isSelected());
            updateSelectInfo();
        });
        recyclerView.setAdapter(adapter);
        text_commit = findViewById(R.id.text_commit);
        // Starts disabled with a prompt; the first updateSelectInfo replaces this with the count.
        text_commit.setText("请选择要发送的点评项");
        text_commit.setEnabled(false);
        text_commit.setOnClickListener(view -> {
            try {
                List<ReviewBean> data = adapter.getData();
                List<RequestIdBean> selectData = new ArrayList<>();
                // Collects the selected ids in list order, one RequestIdBean per item.
                for (ReviewBean bean : data) {
                    if (bean.isSelected()) {
                        selectData.add(new RequestIdBean(bean.getId()));
                    }
                }
                // With nothing selected nothing happens; the button is normally disabled then
                // anyway.
                if (selectData.size() > 0) {
                    // Only the confirm button is overridden, so deletion happens only after the
                    // user agrees.
                    Dialogs.twoDialog(this, new CommonListener() {
                        @Override
                        public void onRight() {
                            //确定删除
                            mPresenter.deleteReviewItem(selectData);
                        }
                    }, "确定删除选中的点评项吗？", "删除的点评项将无法恢复", "取消", "确定");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Requested last, after the adapter exists, because getReviewListSuccess writes into it.
        mPresenter.cusItemListAsc(type);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_comment_del;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }

    private void updateSelectInfo() {
        try {
            // Counts selected rows: 5 items with 2 selected gives 2, so the button reads "删除（已选2)"
            // and is enabled.
            int select = (int) adapter.getData().stream().mapToInt(it -> it.isSelected() ? 1 : 0).sum();
            if (adapter != null) {
                // A full redraw so the toggled row shows its new state.
                adapter.notifyDataSetChanged();
            }
            text_commit.setEnabled(select > 0);
            text_commit.setText("删除（已选" + select + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getReviewListSuccess(ArrayList<ReviewBean> reviewBeans) {
        // A null result is ignored and the current list is kept.
        if (reviewBeans == null) return;
        adapter.setList(reviewBeans);
        // Recounting switches the button from the prompt to the count, e.g. "删除（已选0)", disabled
        // when nothing is selected.
        updateSelectInfo();
    }

    @Override
    public void success() {
        // After a successful delete the screen closes.
        KToast.show("删除成功");
        finish();
    }
}
