/*
 * Lets a user pick a stage in one list and a subject in a second list, then saves the pair to
 * their profile. setData asks the presenter for stages with their subjects. getBranchListSuccess
 * fills the first list and preselects its first entry, which loads that entry's subjects into the
 * second list. Commit joins the two chosen period strings into one value and sends it through
 * modifyPersonalInfo; success shows a toast and closes the screen. initView creates both adapters,
 * so it must run before the presenter request whose answer writes into them.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.cw.character.R;
import com.cw.character.adapter.TextStageSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.BranchEntity;
import com.cw.character.entity.SelectBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * 学段学科
 *
 */
public class InfoStageActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    List<SelectBean> stageList = new ArrayList<>();

    TextView text_commit;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("学段学科");
        try{
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        }catch (Exception e){
            e.printStackTrace();
        }
        initView();
        mPresenter.listWithBranch();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject( this);
    }

    /**
     * adapter1 holds the stage rows; adapter2 holds the branch rows of whichever stage is
     * currently selected.
     */
    TextStageSelectAdapter adapter1;
    TextStageSelectAdapter adapter2;
    RecyclerView recy_1;
    RecyclerView recy_2;

    private void initView() {
        text_commit = findViewById(R.id.text_commit);
        text_commit.setOnClickListener(v -> {
            // If either list is empty, because no answer has arrived yet or the chosen stage has
            // no subjects, the click ends without saving.
            if (adapter1.getData().isEmpty() || adapter2.getData().isEmpty()) return;
            // getSelect gives each adapter's chosen index. For example, period "A" from the stage
            // row and "B" from the subject row are saved as "AB".
            String p1 = adapter1.getData().get(adapter1.getSelect()).getPeriod();
            String p2 = adapter2.getData().get(adapter2.getSelect()).getPeriod();
            // If either period is blank, nothing is sent.
            if (Verify.empty(p1) || Verify.empty(p2)) return;
            User user = new User();
            // This is the only field set on the new User, so the update carries just the combined
            // stage and subject value.
            user.setPeriodBranch(p1 + p2);
            mPresenter.modifyPersonalInfo(user);
        });
        adapter1 = new TextStageSelectAdapter(0);
        recy_1 = findViewById(R.id.recy_1);
        recy_1.setLayoutManager(new LinearLayoutManager(this));
        recy_1.setAdapter(adapter1);

        adapter2 = new TextStageSelectAdapter(1);
        recy_2 = findViewById(R.id.recy_2);
        recy_2.setLayoutManager(new LinearLayoutManager(this));
        recy_2.setAdapter(adapter2);

        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // Until the stage list arrives, list is null and taps do nothing. After that, a tap
            // also swaps the subject list.
            if (list != null)onList1Select(position);
        });
        adapter2.setOnItemClickListener((adapter, view, position) -> {
            // A subject tap only moves the selection; nothing is saved until commit.
            adapter2.setSelect(position);
        });
    }

    /**
     * position must be a valid index into list. It matches adapter1's rows because both were set
     * from the same list in getBranchListSuccess.
     */
    void onList1Select(int position) {
        adapter1.setSelect(position);
        adapter2.setNewInstance(list.get(position).getBranchList());
    }

    ArrayList<BranchEntity> list;
    @Override
    public void getBranchListSuccess(ArrayList<BranchEntity> list) {
        // Kept so that later stage taps can look up each stage's subjects by position.
        this.list = list;
        adapter1.setNewInstance(list);
        // With at least one stage, the first one is selected so the subject list is filled on
        // first show. An empty answer leaves the subject list as it was.
        if (!ListUtils.empty(list)) {
            onList1Select(0);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_stage;
    }

    @Override
    public void success() {
        // The toast is shown before finish closes the screen.
        KToast.show("修改成功");
        finish();
    }
}
