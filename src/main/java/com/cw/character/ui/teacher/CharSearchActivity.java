/*
 * Search results screen that reads the search type and condition from the launching intent, sets a
 * title for types 1, 2 and 3, and shows a single CharSearchFragment page inside a ViewPager2.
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
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class CharSearchActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Wrapped so a failure in status bar setup is printed and the rest of the screen is still
        // built.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The type defaults to 0 when the extra is absent, and no title branch matches 0, so the
        // title is left unchanged; condition is null when its extra is missing.
        final int search_type = getIntent().getIntExtra("SEARCH_TYPE", 0);
        String condition = getIntent().getStringExtra("SEARCH_CONDITION");
        if (search_type == 1) {
            setTitle("品格课堂");
        } else if (search_type == 2) {
            setTitle("教育资讯");
        } else if (search_type == 3) {
            setTitle("品格文库");
        }

        tab_comment = (TabLayout) findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        // One page only; ViewPager2 may call createFragment again after that page is dropped, and
        // char1 then points to the newer fragment.
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                char1 = CharSearchFragment.newInstance(search_type, condition);
                return char1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

        });
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

        });
    }

    CharSearchFragment char1;
    TabLayout tab_comment;
    ViewPager2 vp_comment;

    TabLayoutMediator mediator;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        //如找不到该类,请编译一下工程
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout that holds the title, tab_comment and vp_comment views looked up in setData.
        return R.layout.activity_search_list;
    }
}
