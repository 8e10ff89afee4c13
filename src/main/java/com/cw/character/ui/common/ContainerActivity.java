/*
 * Hosts the all-notifications screen. It sets the title, pads the title bar below the status bar,
 * and fills a ViewPager2 with a single page holding NoticeFragment created with argument 1. The
 * pager adapter is bound to the activity's fragment manager and lifecycle, so the page fragment
 * follows the activity's lifecycle.
 */
package com.cw.character.ui.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.ui.teacher.NoticeFragment;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ContainerActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    @Override
    public void setData(Bundle arguments) {

        setTitle("全部通知");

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
        DaggerCommonComponent

                .builder()

                .appComponent(appComponent)

                .commonModule(new CommonModule(this))

                .build()

                .inject(this);
    }


    private void initView() {
        ViewPager2 vp_comment = (ViewPager2) findViewById(R.id.vp_comment);
        // getItemCount returns 1, so position is always 0 and createFragment does not need to read
        // it.
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return NoticeFragment.newInstance(1);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Supplies the layout, which must contain the vp_comment pager used by the private
        // initView.
        return R.layout.activity_container;
    }
}
