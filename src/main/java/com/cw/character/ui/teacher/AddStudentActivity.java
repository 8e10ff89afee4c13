/*
 * Shows the add-students screen for one class and offers three actions: add a student directly,
 * import from another class, or manage the class. setData decodes the class from the
 * "CLASS_ENTITY" JSON extra and binds views through initView. It also wires the three buttons and,
 * for a class with a nonzero id, asks the presenter for that class. Each onResume also requests
 * the class's student and score list. getClassSuccess handles the returned class: with no students
 * it fills the header, otherwise it passes the class to Intents.toClassDetail and closes this
 * screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.EmptyClassEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class AddStudentActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private LinearLayout llAddHead;

    ImageView iv_img;

    private TextView textCommit;

    private TextView textCommit1;

    private TextView textCommit2;
    private ConstraintLayout bt1;

    private CardView bt2;

    private Toolbar toolbar;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRight;

    private ConstraintLayout consAddHead;
    private TextView text_classname;

    private TextView text_gezi;


    /**
     * Class decoded from the "CLASS_ENTITY" extra; it stays null when that extra is missing or
     * empty.
     */
    ClassEntity entity;

    /**
     * Selects which header initView shows; only CREAT picks the creation header, and null counts
     * as not CREAT.
     */
    EmptyClassEnum CLASS_STATE;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // The extra carries the class as a JSON string, so it is parsed with Gson rather than read
        // as a Parcelable.
        String StudentBean= getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(StudentBean)){
            entity= GsonUtils.fromJson(StudentBean,ClassEntity.class);
        }

        // The cast is needed because getSerializableExtra returns a plain Serializable; a missing
        // extra gives null here.
        CLASS_STATE=(EmptyClassEnum)getIntent().getSerializableExtra("CLASS_STATE");
        setTitle("");

        // Status bar failures are only logged, so view setup below still runs.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this,false,true);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Binds the fields that getClassSuccess writes to, so they are set before any presenter
        // response uses them.
        initView();

        findViewById(R.id.text_commit).setOnClickListener(v->{
            Intents.toAddStu2(this,entity);
        });

        findViewById(R.id.text_commit_1).setOnClickListener(v->{
            Intents.toAddStuByImport(this,entity);
        });

        findViewById(R.id.text_commit_2).setOnClickListener(v->{
            Intents.toClassManage(this,true,entity);
        });

        // An id of 0 is treated as no stored class, so no lookup is made for it.
        if(entity.getId()!=0){
            mPresenter.manageStuByClassId(entity.getId());
        }
    }

    /**
     * Binds views and shows exactly one of two headers: cons_add_head when CLASS_STATE is CREAT,
     * ll_add_head in every other case.
     */
    private void initView() {
        toolbar_title = findViewById(R.id.toolbar_title);
        consAddHead = findViewById(R.id.cons_add_head);
        llAddHead=(LinearLayout)findViewById(R.id.ll_add_head);
        iv_img=(ImageView)findViewById(R.id.iv_img);
        textCommit=(TextView) findViewById(R.id.text_commit);
        textCommit1=(TextView) findViewById(R.id.text_commit_1);
        textCommit2=(TextView) findViewById(R.id.text_commit_2);
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);
        text_classname = findViewById(R.id.text_classname);
        text_gezi =findViewById(R.id.text_gezi);

        if (CLASS_STATE!=null &&CLASS_STATE.equals(EmptyClassEnum.CREAT)){
            consAddHead.setVisibility(View.VISIBLE);
            llAddHead.setVisibility(View.GONE);
        }else {
            consAddHead.setVisibility(View.GONE);
            llAddHead.setVisibility(View.VISIBLE);
        }
        // bt1 and bt2 show only when the class's userId string equals the current user id turned
        // into a string, e.g. user id 42 matches "42". Any exception here is logged and leaves
        // both buttons at their layout visibility.
        try {
            bt1.setVisibility(entity.getUserId().equals(""+UserInfoManager.get().getUserId()+"")?View.VISIBLE:View.GONE);
            bt2.setVisibility(entity.getUserId().equals(""+UserInfoManager.get().getUserId()+"")?View.VISIBLE:View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Title view bound in initView; getClassSuccess writes the class name into it.
     */
    TextView toolbar_title;
    @Override
    public void getClassSuccess(ClassEntity data) {
        if (data == null) {
            return;
        }
        try {
            if(ListUtils.size(data.getStuInfoList())<=0){
                toolbar_title.setText(data.getClassName());
                text_classname.setText(data.getClassName());
                text_gezi.setText(data.getGeziNo());
                Glide.with(AddStudentActivity.this).load(ImageUtil.encode(data.getClassImage()))
                        .error(com.basis.R.drawable.shape_img)
                        .apply(GlideUtils.circle())
                        .into(iv_img);
            }else {
                Intents.toClassDetail(this,data);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the teacher component with this activity as the module's view and injects it,
        // which sets the mPresenter that setData and loadData call.
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_student;
    }


    /**
     * Requests the data again on every resume, including each return from the screens the three
     * buttons open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Requests students and scores for the current class id; the true flag is passed to the
     * presenter as is.
     */
    void loadData(){
        mPresenter.findStuAndScoreList(entity.getId(),true);
    }
}
