/*
 * Screen where a teacher creates a review item by choosing an icon, a name, a score from 1 to 10
 * and a set of character labels, then builds an AddReviewRequest and hands it to the
 * TeacherPresenter. setData reads the intent extras and sets up the status bar. It then calls
 * initView to wire views and click handlers, and initList to fill the score grid, so the adapter
 * exists before any commit click reads it. Two result launchers bring the icon URL and the label
 * list back from child screens into the shared iconUrl and labels fields, which the commit handler
 * reads. A successful save returns the ReviewBean to the caller and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.R;
import com.basis.utils.GsonUtil;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.adapter.ScoreSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.LableCharEnum;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.request.AddReviewRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommentlableUtil;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.IconUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;
import java.util.stream.Collectors;

public class CommentEditActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View{

    private ImageView iv_img;

    private EditText edit_class_name;

    private TextView text_tags;

    private TextView text_chars;

    private TextView text_commit;

    private TextView text_commit_1;

    boolean add = true;

    int type;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // "add" defaults to true and "type" to 1 when the caller omits them; type selects the
        // CommentlableUtil entry used for the tag text and for the request's label id, name and
        // type.
        add = getIntent().getBooleanExtra("add", true);
        type = getIntent().getIntExtra("type", 1);
        setTitle(add ? "创建点评" : "编辑点评");

        // Status bar setup is wrapped so that a failure there only prints a trace and does not
        // stop the views and score list from being set up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_comment_edit;
    }

    String iconUrl = "";

    List<Integer> labels;

    ScoreSelectAdapter adapter;

    private void initView() {
        iv_img = findViewById(R.id.iv_img);
        edit_class_name = findViewById(R.id.edit_class_name);
        text_tags = findViewById(R.id.text_tags);
        text_chars = findViewById(R.id.text_chars);
        text_commit = findViewById(R.id.text_commit);
        text_commit_1 = findViewById(R.id.text_commit_1);
        // recyScore must be assigned here because initList, which runs right after initView,
        // configures it.
        recyScore = findViewById(R.id.recy_score);

        iv_img.setOnClickListener(view -> {
            // Passes the current iconUrl along to the icon picker; its answer comes back through
            // launcher.
            Intent i = new Intent(this, CommentIconActivity.class);
            i.putExtra("isComment", true);
            i.putExtra("iconUrl", iconUrl);
            launcher.launch(i);
        });

        text_chars.setOnClickListener(view -> {
            Intent i = new Intent(this, CommentTagCharActivity.class);
            // The current labels, which are null before any choice, are sent as JSON; the reply is
            // handled by launcherLabel.
            i.putExtra("labels", GsonUtils.toJson(labels));
            launcherLabel.launch(i);
        });

        // Commit is enabled only while the name field holds text.
        edit_class_name.addTextChangedListener((SimpleWatcher) s -> text_commit.setEnabled(!TextUtils.isEmpty(s.toString())));

        text_tags.setText(CommentlableUtil.getName(type));

        text_commit.setOnClickListener(view -> {
            if (Verify.empty(edit_class_name)){
                KToast.show("请输入名称");
                return;
            }

            // The score is the position of the selected item plus one, and if several items report
            // selected the last one wins. For example, the item at position 4, shown as "5",
            // yields 5.
            int socre = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                SelectBean b = adapter.getData().get(i);
                if (b.isSelected())
                    socre = i + 1;
            }

            // Checks run in the order name, score, labels, and the first one that fails shows a
            // toast and stops the commit.
            if (socre == 0){
                KToast.show("请选择分值");
                return;
            }

            if (ListUtils.empty(labels)){
                KToast.show("请选择品格");
                return;
            }

            AddReviewRequest addReviewRequest = new AddReviewRequest();
            addReviewRequest.setImage(iconUrl);
            addReviewRequest.setReviewName(edit_class_name.getText().toString());
            addReviewRequest.setReviewScore(socre);
            addReviewRequest.setLabelId(CommentlableUtil.get(type).getId());
            addReviewRequest.setLabelName(CommentlableUtil.getName(type));
            text_tags.setText(CommentlableUtil.getName(type));
            addReviewRequest.setType(CommentlableUtil.get(type).getLabelType());
            try {
                // Each label value is shifted up by one before sending, so [0, 3] becomes [1, 4];
                // if the conversion throws, the trace is printed and the request is still sent
                // without these ids.
                addReviewRequest.setPingeIds(labels.stream().map(x -> x+1).collect(Collectors.toList()));
            } catch (Exception a) {
                a.printStackTrace();
            }
            mPresenter.addReviewItem(addReviewRequest);
        });

        text_commit_1.setOnClickListener(view -> {

        });

        // New reviews start with a default icon from IconUtil; the URL is encoded before loading,
        // cropped to a circle, and shape_img is shown if loading fails.
        if (add) {
            iconUrl = IconUtil.comment();
            Glide.with(this)
                    .load(com.cw.character.utils.ImageUtil.encode(iconUrl))
                    .error(com.basis.R.drawable.shape_img)
                    .apply(GlideUtils.circle())
                    .into(iv_img);
        }

    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * which the AndroidX result API requires.
     */
    ActivityResultLauncher<android.content.Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    if (result == null || result.getData() == null) return;
                    // iconUrl is overwritten before the emptiness check, so an empty or missing
                    // extra clears it while the previous image stays on screen.
                    iconUrl = result.getData().getStringExtra("iconUrl");
                    if (TextUtils.isEmpty(iconUrl))
                        return;
                    Glide.with(this)
                            .load(com.cw.character.utils.ImageUtil.encode(iconUrl))
                            .error(com.basis.R.drawable.shape_img)
                            .apply(GlideUtils.circle())
                            .into(iv_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

    ActivityResultLauncher<android.content.Intent> launcherLabel = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    if (result == null || result.getData() == null) return;
                    String s = result.getData().getStringExtra("labels");

                    // labels is replaced before the text is built, so the commit handler sees the
                    // new list even if building the description below throws.
                    labels = GsonUtil.json2List(s, Integer.class);
                    String tag = "";
                    if (labels != null)
                        for (Integer it : labels) {
                            // Joins the LableCharEnum descriptions with commas, so two labels give
                            // "first,second"; a null list leaves the text empty.
                            if (StringUtils.isEmpty(tag))
                                tag = LableCharEnum.valueOf(it.intValue()).getDescription();
                            else
                                tag += "," + LableCharEnum.valueOf(it.intValue()).getDescription();
                        }
                    text_chars.setText(tag);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

    private RecyclerView recyScore;

    private void initList() {
        // Five columns hold the ten score items in two rows, and the divider adds 15 dp of
        // transparent spacing.
        recyScore.setLayoutManager(new GridLayoutManager(this, 5));
        DividerItemDecoration spaceDecoration = new DividerItemDecoration(0
                ,  SizeUtils.dp2px(15), getResources().getColor(com.basis.R.color.transparent));
        recyScore.addItemDecoration(spaceDecoration);

        adapter = new ScoreSelectAdapter();

        // A tap passes its position to the adapter's setSelect, which decides which items are
        // marked selected.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ((ScoreSelectAdapter) adapter).setSelect(position);
        });
        adapter.addData(new SelectBean("1"));
        adapter.addData(new SelectBean("2"));
        adapter.addData(new SelectBean("3"));
        adapter.addData(new SelectBean("4"));
        adapter.addData(new SelectBean("5"));
        adapter.addData(new SelectBean("6"));
        adapter.addData(new SelectBean("7"));
        adapter.addData(new SelectBean("8"));
        adapter.addData(new SelectBean("9"));
        adapter.addData(new SelectBean("10"));

        recyScore.setAdapter(adapter);
        // Preselects the first item so the score defaults to 1; notifyDataSetChanged redraws the
        // grid because the flag is set after the adapter was attached.
        adapter.getData().get(0).setSelected(true);
        adapter.notifyDataSetChanged();

    }

    /**
     * TeacherContract.View callback that returns the saved ReviewBean under "review" with result
     * code -1, which is Activity.RESULT_OK, and then closes the screen.
     */
    @Override
    public void editReviewSuccess(ReviewBean reviewBean) {
        Intent i = new Intent();
        i.putExtra("review", reviewBean);
        setResult(-1, i);
        finish();
    }

}
