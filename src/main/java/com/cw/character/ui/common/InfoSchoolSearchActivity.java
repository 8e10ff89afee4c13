/*
 * Lets a user type part of a school name, shows matching schools in a list, and asks to join the
 * school they tap. Each edit that leaves text in the field builds a request for page 1 with page
 * size 10 and hands it to the shared presenter. The answer comes back through getListSuccess,
 * which replaces the adapter's rows. Tapping a row sends that school's number to the presenter's
 * join call, while the commit button opens the school-code screen instead. setData binds the views
 * in initView before initList and initListener use them, so that call order must be kept.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.R;
import com.cw.character.adapter.SchoolAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.SchoolEntityListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelSchool;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 按名称搜索学校并加入
 */
public class InfoSchoolSearchActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private EditText edit_stu_name;//输入的学校名
    private TextView text_commit;//确认
    private TextView text_hint;//提示
    private RecyclerView recy_text;
    private ImageView iv_close;
    /**
     * Holds the most recent school page accepted by getListSuccess; its list is what the adapter
     * currently shows.
     */
    SchoolEntityListVo vo;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("学校");
        // A failure in status bar padding or styling is only logged, so the rest of setData still
        // binds the views and listeners.
        try{
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        }catch (Exception e){
            e.printStackTrace();
        }
        initView();
        initList();
        initListener();
    }

    /**
     * Set on every text change and read at once to choose the clear icon's visibility and whether
     * to search.
     */
    boolean hasContent = false;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private SchoolAdapter adapter;
    private void initView() {
        edit_stu_name = findViewById(R.id.edit_stu_name);//输入的学校名
        text_commit = findViewById(R.id.text_commit);//确认
        // Commit ignores the typed name and opens the school-code screen, a second way to find a
        // school.
        text_commit.setOnClickListener(v -> {
            //跳转学校号界面
            Intents.toInfoSchoolCode(InfoSchoolSearchActivity.this);
        });
        text_hint = findViewById(R.id.text_hint);//提示
        recy_text = findViewById(R.id.recy_text);
        iv_close = findViewById(R.id.iv_close);
    }

    void initListener() {
        edit_stu_name.addTextChangedListener((SimpleWatcher) s -> {
            hasContent = edit_stu_name.getText().length() > 0;
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field's
            // width does not shift while typing.
            iv_close.setVisibility(hasContent ? View.VISIBLE : View.INVISIBLE);
            // Emptying the field sends no request and does not clear the adapter, so the last
            // results stay on screen.
            if (hasContent) {
                SearchSchool(s.toString());
            }
        });
        iv_close.setOnClickListener(v -> {
            // Setting empty text fires the watcher above, which hides this icon again and skips
            // the search.
            edit_stu_name.setText("");
        });
    }

    void initList() {
        adapter = new SchoolAdapter();
        recy_text.setLayoutManager(new LinearLayoutManager(this));
        recy_text.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the adapter's current rows, which are the list set by the latest
            // getListSuccess.
            SchoolEntity schoolEntity = adapter.getData().get(position);
            mPresenter.join(schoolEntity.getSchoolNo());

        });
    }

    /**
     * Only page 1 is ever requested, with no paging. Typing "a" and then "ab" sends two separate
     * requests, and each answer that arrives replaces the rows.
     */
    void SearchSchool(String name) {
        ListRequest request = new ListRequest();
        request.setPageNum(1);
        request.setPageSize(10);
        SearchModelSchool model = new SearchModelSchool();
        request.setSearchModel(model);
        model.setSchoolName(name);
        mPresenter.list(request);
    }


    @Override
    public void getListSuccess(ListBean listBean) {
        // The shared contract's list callback can carry other ListBean types. Anything that is not
        // a school page is ignored, and the current rows stay.
        if (!(listBean instanceof SchoolEntityListVo)) return;
        vo = (SchoolEntityListVo) listBean;
        adapter.setNewInstance(vo.getList());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_school_search;
    }

}
