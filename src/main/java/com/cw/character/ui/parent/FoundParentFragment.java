/*
 * Shows a notice screen whose tabs page through NoticeFragment pages in a ViewPager2, plus a
 * message button that opens the message screen. Dagger injects a TeacherPresenter at setup, and
 * then initData pads the status bar, builds the pager and wires the button, in that order, since
 * each step reads views from getView(). The pager's adapter creates pages on demand and remembers
 * them in three fields. Each time the fragment is shown again, loadData uses those fields to tell
 * every page created so far to refresh.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.teacher.NoticeFragment;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 通知中心 家长端
 */
public class FoundParentFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {


    public static FoundParentFragment newInstance() {
        FoundParentFragment fragment = new FoundParentFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the TeacherComponent around this view and injects the presenter into this
        // fragment.
        DaggerTeacherComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_found, viewGroup, false);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Both status bar calls are wrapped so that an exception from either is printed, and the
        // pager and button are still set up.
        try {
            // Pads the view with id line by the status bar height, so its content sits below the
            // status bar.
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.line));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initVp();
        initView();
    }

    /**
     * Needs the view to exist, since it looks up the button through getView().
     */
    private void initView() {
        iv_message = getView().findViewById(R.id.iv_message);
        iv_message.setOnClickListener(view -> {
            Intents.toMessage(getContext());
        });
    }

    TabLayout tab_comment;
    ViewPager2 vp_comment;

    TabLayoutMediator mediator;
    /**
     * Tab titles. tabs_2 holds the first two entries of tabs, and only its length is used, to give
     * two pages instead of three.
     */
    final String[] tabs = {"全部", "通知", "光荣榜"};
    final String[] tabs_2 = {"全部", "通知"};

    private FragmentStateAdapter fragmentStateAdapter;

    /**
     * Each stays null until the adapter first creates its page, and is replaced whenever that
     * position is created again.
     */
    NoticeFragment notice1;
    NoticeFragment notice2;
    NoticeFragment notice3;

    ImageView iv_message;

    public void initVp() {
        tab_comment = getView().findViewById(R.id.tab_comment);
        tab_comment.setTabMode(TabLayout.MODE_SCROLLABLE);
        vp_comment = getView().findViewById(R.id.vp_comment);
        // The child fragment manager and this fragment's lifecycle tie the page fragments to this
        // fragment rather than to the activity.
        fragmentStateAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is kept in notice1, position 2 in notice3 and position 1 in notice2.
                if(position == 0){
                    notice1 = NoticeFragment.newInstance(position);
                    return notice1;
                }
                if(position == 2){
                    notice3 = NoticeFragment.newInstance(position);
                    return notice3;
                }
                // Any position other than 0 and 2 ends here. With at most three items, that is
                // only position 1.
                notice2 = NoticeFragment.newInstance(position);
                return notice2;
            }

            @Override
            public int getItemCount() {
                // Teacher accounts get all three pages. Any other user gets two, so position 2 and
                // notice3 are never created for them.
                if (UserInfoManager.get().isTea()) {
                    return tabs.length;
                } else {
                    return tabs_2.length;
                }
            }
        };
        vp_comment.setAdapter(fragmentStateAdapter);
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        });
        // Titles are always read from tabs. With two items, positions 0 and 1 get the same titles
        // tabs_2 holds.
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, i) -> {
            tab.setText(tabs[i]);
        });
        // attach creates one tab per adapter item and keeps tab and page selection in sync, so the
        // adapter must be set before it.
        mediator.attach();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("FoundParentFragment.  onHiddenChanged");
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * Sends setData(null) to each page that has been created, and skips the fields that are still
     * null.
     */
    void loadData() {
        if(notice1 != null){
            notice1.setData(null);
        }
        if(notice2 != null){
            notice2.setData(null);
        }
        if(notice3 != null){
            notice3.setData(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("FoundParentFragment.  onResume");
    }
}
