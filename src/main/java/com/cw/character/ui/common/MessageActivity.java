/*
 * Lists message categories in a RecyclerView filled from eight hard-coded StudentBean entries
 * built in initList. Tapping the first row opens the system message screen, and tapping any other
 * row opens the like message screen. The CommonPresenter is injected through DaggerCommonComponent
 * in setupActivityComponent.
 */
package com.cw.character.ui.common;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.R;
import com.cw.character.adapter.MessageAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    RecyclerView recy;
    /**
     * initList appends to this list without clearing it first.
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
        // The no-argument initView must run before initList, because initList uses recy. The
        // overload that takes a Bundle only returns the layout.
        initView();

        initList();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // CommonModule is bound to this activity as the view, and inject fills mPresenter.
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
        MessageAdapter adapter = new MessageAdapter();
        // Position 0 opens system messages. Every other position, 1 to 7 here, opens like
        // messages.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //系统消息跳转
            if (position==0){
                Intents.toMessageSys(this);
            }else{//点赞
                Intents.toMessageLike(this);
            }
        });
        // Child clicks are registered with an empty handler, so they have no effect.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
        });
        adapter.setList(stus);
        recy.setAdapter(adapter);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The same layout is used by the two message detail screens. It must contain recy_contact
        // for initView to find the list.
        return R.layout.activity_contacts_info;
    }
}
