/*
 * Shows a class's review ranking for one period in three tabs: personal ranking, single-item
 * ranking and students without comments. setData reads the period info and the class from intent
 * JSON, then initView builds the pager, which reloads a tab's fragment each time that tab is
 * selected. When the uncommented tab reports a sent comment over the event bus, a flag is set, and
 * the next onResume shows a dialog that can open the first student's file.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFileDetailActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    com.google.android.material.tabs.TabLayout tab_comment;
    ViewPager2 vp_comment;
    ClassFileDetailInfo info;
    TabLayoutMediator mediator;
    private TextView text_title;

    /**
     * Tab titles in page order: personal ranking, single-item ranking and uncommented students.
     * Its length sets the page count.
     */
    final String[] tabs={"个人榜","单项榜","未点评学生榜"};
    /**
     * These hold the latest instances the adapter made. Each stays null until its page is first
     * created, and onPageSelected checks for null.
     */
    ClassFileDetailPersonFragment personFragment;
    ClassFileDetailUncommentFragment uncommentFragment;
    ClassFileDetailSingleFragment singleFragment;
    ArrayList<StudentBean> stuList;
    ClassEntity entity;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        String stringExtra = getIntent().getStringExtra("Json");
        String stringExtra1 = getIntent().getStringExtra("CLASS_ENTITY");
        // The "Json" extra is required: info is read only from it, and the class entity is parsed
        // only in this same branch.
        if (!StringUtils.isEmpty(stringExtra)) {
            info = new Gson().fromJson(stringExtra, ClassFileDetailInfo.class);
            entity= new Gson().fromJson(stringExtra1,ClassEntity.class);
        }
        setTitle(TextFormat.clip(info.getClassName()));
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return com.cw.character.R.layout.activity_class_file_detail;
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        text_title.setText(info.getDateStr());
        tab_comment = findViewById(R.id.tab_comment);
        vp_comment=findViewById(R.id.vp_comment);
        // Keeps one page on each side of the current page alive, so with three tabs the middle
        // page holds both neighbours.
        vp_comment.setOffscreenPageLimit(1);
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int pos) {
                if (pos==0){
                    personFragment=ClassFileDetailPersonFragment.newInstance(pos,info);
                    return personFragment;
                }else if(pos==1){
                    singleFragment=ClassFileDetailSingleFragment.newInstance(pos,info);
                    return singleFragment;
                } else {
                    uncommentFragment=ClassFileDetailUncommentFragment.newInstance(pos,info,entity);
                    return uncommentFragment;
                }
            }
            @Override
            public int getItemCount() {
                return tabs.length;
            }

        });

        // Each time a tab is shown its fragment reloads, so returning to a tab refreshes its list.
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    if (position==0){
                        //个人
                        if(personFragment!=null){
                            personFragment.loadData();
                        }
                    }else if (position==1){
                        //单项榜
                        if(singleFragment!=null){
                            singleFragment.loadData();
                        }
                    }else {
                        //未点评学生
                        if(uncommentFragment!=null){
                            uncommentFragment.loadData();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mediator=new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
            tab.setText(tabs[position]);

        });
        mediator.attach();

    }

    /**
     * For COMMENT_IMG_UNCOMMENT, cmd.getObj() is expected to be an ArrayList of StudentBean; a
     * wrong type throws, and the exception is caught and printed. The dialog is only flagged here
     * and shown in onResume, once this activity is in front again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity cmd) {
        try {
            LogUtils.e("ClassDetailActivity "+cmd);
            if (cmd.getWhat()== MessageEnum.COMMENT_IMG_UNCOMMENT){
                stuList= (ArrayList<StudentBean>) cmd.getObj();
                showCommentImgSingleDialog=true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Set by onMessageEvent and cleared in onResume right after the dialog is shown, so each event
     * shows the dialog once.
     */
    boolean showCommentImgSingleDialog=false;

    @Override
    protected void onResume() {
        super.onResume();
        if(showCommentImgSingleDialog){
            commentImgMultiDialog(true,stuList);
            showCommentImgSingleDialog=false;
        }
    }

    //点评图片多次对话框
    private void commentImgMultiDialog(boolean b, List<StudentBean> list) {
        // With b true, the right button opens the first student's file with its classId set to
        // this class; an empty list or a missing entity makes that throw, which is caught and
        // printed. With b false it opens the class report, and the message names whichever screen
        // to check.
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                try {
                    if (b) {
                        StudentBean user = list.get(0);
                        user.setClassId(entity.getId());
                        Intents.toStuFile(ClassFileDetailActivity.this,user,entity);
                    } else {
                        Intents.toClassFile(ClassFileDetailActivity.this,entity);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, "点评发送成功", "您可以到（" + (b ? "学生档案" : "班级报表") + "）查看点评",
                "完成", "查看点评");
    }

}
