/*
 * Group details screen that reads the group, and optionally its class, from intent JSON, shows the
 * group name and member count, and lists members in a four-column grid. The name row, the member
 * row and any list item open rename or member selection screens, passing a CreatGroupRequest built
 * from the group. Every onResume reloads members through the presenter, whose answer arrives in
 * getGroupStuListSuccess. Deleting the group asks for confirmation, and the screen closes on
 * removeGroupSuccess or on a MODIFY_TEAM_FINISH event.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.StuSimpleAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private RelativeLayout rl_1;
    TextView text_commit;
    private RelativeLayout rl_2;
    TextView tv_name;
    TextView tv_num;

    ClassEntity entity;
    private RecyclerView recy_stu_list;
    StuSimpleAdapter adapter;

    GroupBean groupbean;
    /**
     * Carries the group's category id, team id and name to the rename and member selection
     * screens.
     */
    CreatGroupRequest request;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        initView();
       initList();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    public void loadData() {
        // Uses groupbean parsed in initView, so it must not run before setData; the presenter
        // answers through getGroupStuListSuccess.
        mPresenter.teamStudent(entity == null? 0L: entity.getId(),groupbean.getCategoryId(),groupbean.getId());
    }

    private void initView() {
        setTitle("小组资料");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The class JSON is parsed only when non-empty; the group JSON always.
        String jsonExtra = getIntent().getStringExtra("CLASS_ENTITY");
        String groupJson = getIntent().getStringExtra("Json");
        if (!StringUtils.isEmpty(jsonExtra)) {
            entity = GsonUtils.fromJson(jsonExtra, ClassEntity.class);
        }
        groupbean = GsonUtils.fromJson(groupJson, GroupBean.class);
        rl_1 = findViewById(R.id.rl_1);
        text_commit = findViewById(R.id.text_commit);
        rl_2 = findViewById(R.id.rl_2);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_name.setText(groupbean.getName());
        // Built once here; each row or item click passes this instance on through Intents.
        request = new CreatGroupRequest();
        if (groupbean!=null) {
            request.setCategoryId(groupbean.getCategoryId());
            request.setTeamId(groupbean.getId());
            request.setTeamName(groupbean.getName());
        }

        rl_1.setOnClickListener(v-> {
            Intents.toSetGroupNameActivity(this, entity, request);
        });
        rl_2.setOnClickListener(v-> {

            Intents.toSelectStuByGroup(this, entity, request);
        });
        text_commit.setOnClickListener(v-> {
            Dialogs.twoDialog(this,new CommonListener(){
                @Override
                public void onRight() {
                    // As in loadData, the class id falls back to 0 when no class entity was passed.
                    mPresenter.removeTeam(entity == null? 0L: entity.getId(),groupbean.getCategoryId(),groupbean.getId());
                    // The toast appears as soon as the request is sent, before the presenter
                    // reports success; the screen itself closes only in removeGroupSuccess.
                    KToast.show("删除小组");
                }

                @Override
                public void onLeft() {
                }
            },"解散小组","您是否要解散并删除"+tv_name.getText() + "小组？","取消","删除");
        });

        recy_stu_list = findViewById(R.id.recy_stu_list);
    }

    private void initList() {
        recy_stu_list.setLayoutManager(new GridLayoutManager(this, 4));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(0, SizeUtils.dp2px(15), getResources().getColor(com.basis.R.color.transparent));
        recy_stu_list.addItemDecoration(itemDecoration);
        adapter = new  StuSimpleAdapter();
        // Every item, including the placeholder at position 0, opens member selection with the
        // same request.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intents.toSelectStuByGroup(this, entity, request);
        });
        recy_stu_list.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum event) {
        LogUtils.e("onMessageEvent : " +event +" - " + event.getDescription());
        // Events other than MODIFY_TEAM_FINISH are only logged; that one closes the screen.
        if (event == MessageEnum.MODIFY_TEAM_FINISH) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the name and members after returning from the rename or member
        // selection screens.
        loadData();
    }

    @Override
    public void getGroupStuListSuccess(ArrayList<StudentBean> list) {
        // The first member's team name replaces the name read from the intent, so a rename made
        // elsewhere shows up on reload.
        if (ListUtils.size(list)>0) {
            tv_name.setText(list.get(0).getTeamName());
        }
        // The count is set before the placeholder is inserted: for three members the label reads
        // 3人 while the adapter gets four items, with the empty StudentBean first.
        tv_num.setText(list.size() + "人");
        list.add(0,new StudentBean());
        if (adapter!=null) {
            // adapter is null only if initList has not run yet, and in that case the list is
            // dropped.
            adapter.setNewInstance(list);
        }
    }

    @Override
    public void removeGroupSuccess() {
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_info;
    }
}
