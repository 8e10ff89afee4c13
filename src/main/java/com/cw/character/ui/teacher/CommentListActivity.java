/*
 * Shows a teacher's comment items as five swipeable pages, each a CommentListFragment, with a tab
 * strip kept in step with the pager by a TabLayoutMediator. setData reads the "type" intent extra,
 * installs the pager adapter, attaches the mediator and then jumps to page type - 1. The extra is
 * therefore 1-based while pages are 0-based. Dagger supplies the TeacherPresenter through
 * TeacherComponent.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommentlableUtil;
import com.cw.character.utils.LableUtil;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 校园点评-管理
 */
public class CommentListActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    TabLayout tab_comment;
    ViewPager2 vp_comment;
    TabLayoutMediator mediator;

    //打开默认第几个点评
    int type;

    @Override
    public void setData(@Nullable Bundle data) {
        // Status-bar styling is wrapped so that a failure there cannot stop the tabs and pager
        // below from being set up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        type = getIntent().getIntExtra("type", 0);
        LogUtils.e("gettype " + type);
        setTitle("点评");
        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        // Each position is converted by LableUtil.posToType before reaching the fragment, so a
        // fragment's type need not equal its page index.
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return CommentListFragment.newInstance(LableUtil.posToType(position));
            }

            @Override
            public int getItemCount() {
                // Fixed page count; positions 0 to 4 are the only values passed to posToType and
                // getShortName.
                return 5;
            }
        });
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        });
        // Tab labels are computed from the raw position, not the converted type. attach() needs
        // the adapter set just above.
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> tab.setText(CommentlableUtil.getShortName(position)));
        mediator.attach();
        LogUtils.e("setCurrentItem " + (type - 1));
        // Called after attach so the tab strip follows. For example, type 3 selects page 2, the
        // third tab.
        vp_comment.setCurrentItem(type - 1);
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds TeacherComponent with a TeacherModule bound to this view, which injects the
        // presenter.
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout must contain the title, tab_comment and vp_comment ids that setData looks up.
        return R.layout.activity_comment_list;
    }

}
