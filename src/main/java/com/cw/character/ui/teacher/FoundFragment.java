/*
 * Builds a tab screen: a scrollable TabLayout over a ViewPager2 whose pages are NoticeFragment
 * instances, one per tab position, plus a message icon that opens the message screen. initData
 * sets up the pager and the icon handler on the created view. Whenever the fragment is shown again
 * after being hidden, loadData asks every existing page to refresh by calling setData(null) on it.
 */
package com.cw.character.ui.teacher;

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
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class FoundFragment extends BaseSupportFragment<TeacherPresenter>  implements TeacherContract.View {

    /**
     * Both tab arrays hold the same two titles; the page count picks one by user role while titles
     * always come from tabs, so the two must stay the same length.
     */
    final String[] tabs_2 = new String[]{"全部","通知"};
    final String[] tabs = new String[]{"全部","通知"};

    TabLayout tab_comment;

    ViewPager2 vp_comment;

    TabLayoutMediator mediator;

    ImageView iv_message;
    
    public static FoundFragment newInstance() {
        FoundFragment fragment = new FoundFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Status bar failures are only logged, so the pager and message icon are still set up.
        try {
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.line));

            StatusBarUtils.setResStatusBarForActivity(getActivity(), false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initVp();
        initView();
    }

    private void initView() {
        iv_message = getView().findViewById(R.id.iv_message);
        iv_message.setOnClickListener(v-> {
            Intents.toMessage(getContext());
        });
    }

    public void initVp() {
        tab_comment = getView().findViewById(R.id.tab_comment);
        tab_comment.setTabMode(TabLayout.MODE_SCROLLABLE);
        vp_comment = getView().findViewById(R.id.vp_comment);

        vp_comment.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                 // Each position gets its own NoticeFragment: position 0 for the first title and 1
                 // for the second.
                 return NoticeFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                // Either branch yields 2, since both arrays have two entries.
                return UserInfoManager.get().isTea()? tabs.length : tabs_2.length;
            }
        });
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        });
        // Labels each tab from tabs by its position; attach() then links tab selection and paging.
        mediator =  new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
            tab.setText(tabs[position]);
        });
        mediator.attach();
    }



    /**
     * Called on show/hide transactions, so a fragment switched back into view refreshes its pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {   //显示:重新获取数据
            loadData();
        }
    }

    void loadData() {
           try {
                // ViewPager2 tags its fragments "f" + position
                for (int i = 0; i < tabs.length; i++) {
                    // Pages not yet created return null and are skipped; a cast or lookup failure
                    // is caught and logged, leaving the remaining pages unrefreshed.
                    NoticeFragment fragment = (NoticeFragment)   getChildFragmentManager().findFragmentByTag("f" + i);
                    if (fragment != null) {
                        fragment.setData(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
