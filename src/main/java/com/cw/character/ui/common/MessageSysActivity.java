/*
 * Shows the system message list, titled "系统消息". It fills a RecyclerView through MessageLikeAdapter
 * with eight hard-coded StudentBean entries. A row tap toasts the row's position, and a child view
 * tap toasts "通过". The screen is reached from the first row of MessageActivity. The
 * CommonPresenter is injected by DaggerCommonComponent.
 */
package com.cw.character.ui.common;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.cw.character.R;
import com.cw.character.adapter.MessageLikeAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class MessageSysActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    RecyclerView recy;
    /**
     * initList adds to this list without clearing it.
     */
    List<StudentBean> stus=new ArrayList<>();


    @Override
    public void setData(Bundle arg0) {
        setTitle("系统消息");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // recy must be found here before initList attaches the layout manager and adapter.
        initView();

        initList();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // CommonModule receives this activity as the view, and inject fills mPresenter.
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        recy = findViewById(R.id.recy_contact);
    }

    void initList(){
        stus.add(new StudentBean("李老师",true));
        stus.add(new StudentBean("白老师",true));
        stus.add(new StudentBean("王老师",true));
        stus.add(new StudentBean("郭老师",true));
        stus.add(new StudentBean("韩老师",false));
        stus.add(new StudentBean("季老师",false));
        stus.add(new StudentBean("可老师",false));
        stus.add(new StudentBean("李老师",false));
        recy.setLayoutManager(new LinearLayoutManager(this));
        MessageLikeAdapter adapter = new MessageLikeAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position is converted to text by concatenation. For example, the second row
            // shows "1".
            KToast.show(position+"");
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            KToast.show("通过");
        });
        adapter.setList(stus);
        recy.setAdapter(adapter);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Uses the shared layout, which must contain recy_contact for initView.
        return R.layout.activity_contacts_info;
    }
}
