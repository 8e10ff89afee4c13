/*
 * Shows one notice in detail and, for the teacher who posted it, who has and has not sent a
 * receipt. setData parses the notice from the "NoticeDetail" intent extra, binds views in initVp
 * and asks the presenter for the detail and, for the owning teacher, the receipt lists. The
 * presenter answers through getNoticeDetailSuccess, which fills the notice body via initNotice,
 * and getReceiptVoSuccess, which rebuilds the two-tab pager. Remind, copy and receipt buttons go
 * back through the presenter, and notifySuccess and receiptSuccess update the screen.
 * noticeItemVo, receiptVo, showConsTeacher and setTopage are shared between these callbacks.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.shinichi.library.ImagePreview;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ImageAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.Attachment;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.ReceiptBean;
import com.cw.character.entity.ReceiptVo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.FileStoreUtil;
import com.cw.character.utils.FileTypeUtils;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.cw.character.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.Arrays;
import java.util.List;

public class NoticeDetailActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    TextView text_commit, text_title, text_teacher, text_classname, text_content, text_like;
    LinearLayout ll_like;
    ConstraintLayout cons_func, cons_func_parent;
    CardView card_left, card_right, card_center;
    ImageView item_pic, iv_file, iv_link;
    /**
     * Set only in setData; stays null when the extra is empty or cannot be parsed, and then
     * setData sends no presenter requests.
     */
    NoticeItemVo noticeItemVo = null;
    /**
     * Last non-null receipt lists from the presenter; copyNameList and notifySuccess read its
     * not-receipted list at the time they run.
     */
    ReceiptVo receiptVo = null;
    TabLayout tab_comment;
    ViewPager2 vp_comment;
    RecyclerView recy_img;
    ImageAdapter imageAdapter;
    /**
     * True only when the user is a teacher whose id equals the notice's teacherId; it gates the
     * function bar and the remind cards.
     */
    boolean showConsTeacher = false;
    boolean showConsParent = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        String str = getIntent().getStringExtra("NoticeDetail");
        if (ObjectUtils.isNotEmpty(str)) {
            try {
                // A parse failure is only logged, leaving noticeItemVo null.
                noticeItemVo = GsonUtils.fromJson(str, NoticeItemVo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTitle("通知详情");
        try {
            // Status bar setup is wrapped so a failure there does not stop the rest of setData.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        item_pic = findViewById(R.id.item_pic);
        iv_file = findViewById(R.id.iv_file);
        iv_link = findViewById(R.id.iv_link);
        text_content = findViewById(R.id.text_content);
        ImageView shareImg = findViewById(R.id.toolbar_right_img);
        shareImg.setImageResource(R.mipmap.ic_share);
        shareImg.setVisibility(UserInfoManager.get().isTea() ? View.VISIBLE : View.GONE);
        shareImg.setOnClickListener((v) -> {
            String geziNo = noticeItemVo.getGeziNo();
            // The invite share runs only when geziNo has between one and six characters; any other
            // length makes the tap do nothing.
            if (StringUtils.length(geziNo) > 0 && StringUtils.length(geziNo) <= 6) {
                Invite.notice(this, noticeItemVo.getClassName(), noticeItemVo);
            }
        });
        // Must run before the presenter calls and the branch below, because it binds
        // cons_func_parent and the cards that later code and callbacks use.
        initVp();
        if (noticeItemVo != null) {
            mPresenter.teacherDetail(noticeItemVo.getNoticeId(), noticeItemVo.getId());
            if (UserInfoManager.get().isTea() && noticeItemVo.getTeacherId() == UserInfoManager.get().getUserId()) {
                showConsTeacher = true;
                // The result arrives in getReceiptVoSuccess, which builds the receipt tabs.
                mPresenter.detailCountByReceipt(noticeItemVo.getNoticeId());
            } else if (!UserInfoManager.get().isTea()) {
                // Non-teachers get the parent bar, which holds the receipt button set up in
                // initVp.
                cons_func_parent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from getNoticeDetailSuccess; binds the notice views and fills them from noticeItemVo.
     */
    void initNotice() {
        ll_like = findViewById(R.id.ll_like);
        text_like = findViewById(R.id.text_like);
        recy_img = findViewById(R.id.recy_img);
        text_title = findViewById(R.id.text_title);
        text_teacher = findViewById(R.id.text_teacher);
        text_classname = findViewById(R.id.text_classname);

        ll_like.setOnClickListener((v) -> {
            // Toggles between the collapsed limit of 3 and Integer.MAX_VALUE, e.g. 3 becomes
            // MAX_VALUE, and a second tap makes it 3 again.
            maxContentLine = maxContentLine == 3 ? Integer.MAX_VALUE : 3;
            text_content.setMaxLines(maxContentLine);
            text_like.setText(maxContentLine == 3 ? "全部展开" : "收起");
            // Only with more than three pictures does the grid follow the toggle: collapsed uses
            // the leading sublist, expanded the full list.
            if (CollectionUtils.isNotEmpty(noticeItemVo.getPicture()) && noticeItemVo.getPicture().size() > 3) {
                imageAdapter.setNewInstance(maxContentLine == 3 ? noticeItemVo.getPicture().subList(0, 2) : noticeItemVo.getPicture());
            }
        });
        if (CollectionUtils.isNotEmpty(noticeItemVo.getPicture())) {
            // Three-column grid with a transparent 12dp divider.
            recy_img.setLayoutManager(new GridLayoutManager(this, 3));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(0, SizeUtils.dp2px(12), getResources().getColor(com.basis.R.color.transparent));
            recy_img.addItemDecoration(itemDecoration);
            imageAdapter = new ImageAdapter();
            imageAdapter.setOnItemClickListener((adapter, view, position) ->
                    ImagePreview.getInstance().setContext(NoticeDetailActivity.this).setIndex(position).setImageList(adapter.getData()).start());
            if (noticeItemVo.getPicture().size() > 3) {
                imageAdapter.setNewInstance(maxContentLine == 3 ? noticeItemVo.getPicture().subList(0, 2) : noticeItemVo.getPicture());
            } else
                imageAdapter.setNewInstance(noticeItemVo.getPicture());
            recy_img.setAdapter(imageAdapter);
            recy_img.setVisibility(View.VISIBLE);
        } else
            recy_img.setVisibility(View.GONE);
        ConstraintLayout cons_file = findViewById(R.id.cons_file);
        // Only the first attachment is shown and opened; it is downloaded under the notice id,
        // then opened from its local path.
        cons_file.setVisibility(CollectionUtils.isNotEmpty(noticeItemVo.getAttachment()) ? View.VISIBLE : View.GONE);
        cons_file.setOnClickListener((v) -> {
            FileStoreUtil fileStoreUtil = new FileStoreUtil(this);
            fileStoreUtil.loadFile(noticeItemVo.getNoticeId(), noticeItemVo.getAttachment().get(0).getFilePath(), (path) -> FileStoreUtil.openFile(this, path));
        });
        // get(0) throws on an empty or null list; the exception is caught so the rest of the
        // notice still renders.
        try {
            FileTypeUtils.setFileImageViewSrc(iv_file, noticeItemVo.getAttachment().get(0).getFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView fileName = findViewById(R.id.text_file);
        TextView fileSize = findViewById(R.id.text_file_1);
        if (ObjectUtils.isNotEmpty(noticeItemVo.getAttachment())) {
            Attachment attachment = noticeItemVo.getAttachment().get(0);
            fileName.setText(attachment.getFileName());
            float size = attachment.getFileSize();
            // The size is treated as kilobytes: above 1024 it is divided by 1024 and shown with
            // two decimals plus "M", otherwise as the raw float plus "k", e.g. 512 gives "512.0k".
            fileSize.setText(size > 1024 ? NumberUtils.format(size / 1024, 2, false) + "M" : size + "k");
        }
        ConstraintLayout cons_link = findViewById(R.id.cons_link);
        cons_link.setVisibility(ObjectUtils.isNotEmpty(noticeItemVo.getLink()) ? View.VISIBLE : View.GONE);
        // Fills the link icon and text even when the link card is hidden.
        linkAdd(noticeItemVo.getLink());
        cons_link.setOnClickListener((v) -> {
            Intents.toWebView(this, noticeItemVo.getLink());
        });

        setText(R.id.text_teacher, noticeItemVo.getUsername());
        setText(R.id.text_classname, noticeItemVo.getClassName());
        setText(R.id.text_time, TimeUtil.notice(noticeItemVo.getCreateDate()));
        setText(R.id.text_title, noticeItemVo.getTitle());
        setText(R.id.text_content, noticeItemVo.getContent());
        // The avatar is circle-cropped, with a fallback drawable if loading fails.
        Glide.with(this).load(ImageUtil.encode(noticeItemVo.getHeadUrl())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into(item_pic);
    }

    void setText(int id, String name) {
        final TextView view = findViewById(id);
        view.setText(name);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the teacher component with this view and injects mPresenter, which all the
        // requests above use.
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    /**
     * Kept so the previous mediator can be detached before initVpData attaches a new one.
     */
    TabLayoutMediator mediator;

    public void initVp() {
        card_center = findViewById(R.id.card_center);
        card_left = findViewById(R.id.card_left);
        card_right = findViewById(R.id.card_right);
        cons_func = findViewById(R.id.cons_func);
        cons_func_parent = findViewById(R.id.cons_func_parent);
        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        text_commit = findViewById(R.id.text_commit);
        // The views above are bound even without a notice; only the receipt button wiring needs
        // it.
        if (noticeItemVo == null) return;
        text_commit.setOnClickListener((v) -> mPresenter.parentReceipt(noticeItemVo.getNoticeId(), noticeItemVo.getId()));
        // receiptStatus 2 shows an enabled submit button, 1 hides it, and any other value shows a
        // disabled "already submitted" label.
        text_commit.setEnabled(noticeItemVo.getReceiptStatus() == 2);
        text_commit.setText(noticeItemVo.getReceiptStatus() == 2 ? "提交回执" : "已提交回执");
        text_commit.setVisibility(noticeItemVo.getReceiptStatus() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getReceiptVoSuccess(ReceiptVo vo) {
        if (vo == null) return;
        // The pager is built before receiptVo is stored; the copy buttons read the field only when
        // tapped.
        initVpData(vo);
        this.receiptVo = vo;
    }

    /**
     * Kept so updateRemindUI can call setRemind on the not-receipted page; they are assigned only
     * when the pager creates them.
     */
    ReceiptFragment receiptFragment, noReceiptFragment;
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    public void initVpData(ReceiptVo vo) {
        // With no data in either list the existing tabs stay as they are.
        if (vo == null || (CollectionUtils.size(vo.getReceipted()) == 0 && CollectionUtils.size(vo.getNoReceipt()) == 0))
            return;
        // Tab labels carry the counts, e.g. 5 receipted and 3 not gives "已回执（5）" and "未回执（3）".
        String[] tabs = new String[]{"已回执（" + (vo == null ? 0 : CollectionUtils.size(vo.getReceipted())) + "）",
                "未回执（" + (vo != null ? CollectionUtils.size(vo.getNoReceipt()) : 0) + "）"};
        // Detaching first stops the old mediator from holding onto the tabs while a new adapter
        // replaces the pages.
        if (mediator != null) mediator.detach();
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                return tabs.length;
            }

            @Override
            public Fragment createFragment(int position) {
                // Page 0 gets the receipted list with remind 0; page 1 gets the not-receipted list
                // with the notice's own remind value.
                if (position == 0) {
                    receiptFragment = ReceiptFragment.newInstance(position, vo.getReceipted(), noticeItemVo, 0);
                    return receiptFragment;
                } else {
                    noReceiptFragment = ReceiptFragment.newInstance(position, vo.getNoReceipt(), noticeItemVo, noticeItemVo.getRemind());
                    return noReceiptFragment;
                }
            }
        });
        // Removing the old callback stops each refresh from adding another copy.
        if (pageChangeCallback != null) vp_comment.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (showConsTeacher) {
                    // For the owning teacher the function bar shows only on the not-receipted tab.
                    cons_func.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                }
            }
        };
        vp_comment.registerOnPageChangeCallback(pageChangeCallback);
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
            tab.setText(tabs[position]);
        });
        mediator.attach();
        // The left card sends a remind, and the right and center cards copy the not-receipted
        // names.
        card_left.setOnClickListener((v) -> mPresenter.notify(noticeItemVo.getNoticeId()));
        card_right.setOnClickListener((v) -> copyNameList());
        card_center.setOnClickListener((v) -> copyNameList());
        // notifySuccess sets setTopage to 1 before refreshing, so the refreshed pager jumps once
        // to the not-receipted tab; it is reset so later refreshes keep the current tab.
        if (setTopage > -1) {//如果是提醒
            vp_comment.setCurrentItem(setTopage, true);
            setTopage = -1;
        }
    }

    /**
     * Builds one line per not-receipted entry: student name, the parent label and the parent name,
     * with a null parent name written as an empty string. Any exception, such as receiptVo not yet
     * set, is caught and the success toast is skipped.
     */
    public void copyNameList() {
        try {
            StringBuilder names = new StringBuilder();
            for (ReceiptBean bean : receiptVo.getNoReceipt()) {
                names.append(bean.getStudentfullName()).append("家长 : ").append(StringUtils.null2Length0(bean.getParentfullName())).append("\n");
            }
            ClipboardUtils.copyText(names.toString());
            KToast.show("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a site icon derived from the link with rounded corners, with icon_link as placeholder
     * and on error, and shows the raw link text.
     */
    public void linkAdd(String link) {
        final String icon = Utils.getIcon(link);
        final String defaultIcon = Utils.getIcon(icon);
        Glide.with(this).
                load(ImageUtil.encode(defaultIcon)).apply(GlideUtils.corner(10))
                .placeholder(R.drawable.icon_link)
                .error(R.drawable.icon_link)
                .into(iv_link);
        TextView text_link = findViewById(R.id.text_link);
        text_link.setText(link);
    }

    @Override
    public void notifySuccess() {
        try {
            // Set before the refresh request so initVpData lands on the not-receipted tab when the
            // new data arrives.
            setTopage = 1;
            mPresenter.detailCountByReceipt(noticeItemVo.getNoticeId());
            // Remind 2 marks the notice as reminded, so updateRemindUI swaps to the single center
            // card.
            noticeItemVo.setRemind(2);
            updateRemindUI();
            StringBuilder unBindStudent = new StringBuilder();
            int nums = 0;
            // The refresh is asynchronous, so this loop reads the receipt lists held before it.
            // Entries with parentId 0 are collected, e.g. students A and B give "A、B" and nums 2.
            for (ReceiptBean bean : receiptVo.getNoReceipt()) {
                if (bean.getParentId() == 0L) {
                    if (nums++ > 0) {
                        unBindStudent.append("、");
                    }
                    unBindStudent.append(bean.getStudentName());
                }
            }
            if (nums > 0) {//有家长未入班时弹窗提示去邀请
                // The right button opens the class invite built from the notice's geziNo and class
                // name; the left button only closes.
                Dialogs.twoDialog(this, new CommonListener() {
                    @Override
                    public void onRight() {
                        ClassEntity classEntity = new ClassEntity();
                        classEntity.setGeziNo(noticeItemVo.getGeziNo());
                        classEntity.setClassName(noticeItemVo.getClassName());
                        Invite.to(NoticeDetailActivity.this, false, classEntity);
                    }

                    @Override
                    public void onLeft() {

                    }
                }, "提醒成功", "还有" + unBindStudent + nums + "位学生的家长没有入班，未收到提醒"
                        , "暂不提醒", "去提醒");
            } else {
                KToast.show("提醒成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNoticeDetailSuccess(NoticeItemVo vo) {
        // Only the remind value is taken from the server copy; everything initNotice shows comes
        // from the notice parsed from the intent.
        noticeItemVo.setRemind(vo.getRemind());
        updateRemindUI();
        initNotice();
    }

    /**
     * Applies only for the owning teacher: remind 2 shows the center copy card and marks the
     * not-receipted page, and any other value shows the remind and copy cards.
     */
    void updateRemindUI() {
        if (showConsTeacher) {
            if (noticeItemVo.getRemind() == 2) {
                card_left.setVisibility(View.GONE);
                card_right.setVisibility(View.GONE);
                card_center.setVisibility(View.VISIBLE);
                if (noReceiptFragment != null) {
                    noReceiptFragment.setRemind();
                }
            } else {
                card_left.setVisibility(View.VISIBLE);
                card_right.setVisibility(View.VISIBLE);
                card_center.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapsed line limit for the content; the expand toggle and the picture list both read it.
     */
    int maxContentLine = 3;
    List<String> datas = Arrays.asList("", "", "", "", "", "", "", "", "");
    /**
     * -1 means no pending tab switch; notifySuccess sets it to 1 and initVpData clears it.
     */
    int setTopage = -1;

    @Override
    public void receiptSuccess() {
        KToast.show("提交回执成功");
        // Disabled after success so the same receipt cannot be sent twice from this screen.
        text_commit.setEnabled(false);
        text_commit.setText("已提交回执");
    }
}
