/*
 * Parent tab page that shows the current child's score above a two-tab ViewPager2. initData styles
 * the status bar, builds the pager and tabs, finds the score view and then requests the score,
 * which comes back in getScoreSuccess. The score is requested again on every resume and whenever
 * the fragment is shown again after being hidden. On the show path, every page fragment created so
 * far is also told to reload with setData(null).
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ScoreBean;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 我们这里连接亲子任务的信息
 */
public class AccompanyNewFragment extends BaseSupportFragment<ParentPresenter> implements ParentContract.View {

    /**
     * 创建并且执行初始化
     */
    public static AccompanyNewFragment newInstance() {
        // Plain factory; no arguments are passed.
        return new AccompanyNewFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the parent component with this fragment as the view for ParentModule and injects
        // it, which fills mPresenter.
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_acco, container, false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Styling failures are only logged so that the tabs and score still load.
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initVp and initView run before loadData, so text_score is found before a score response
        // can arrive.
        initVp();

        initView();

        loadData();
    }

    private TextView text_score;
    private void initView() {
        text_score = getView().findViewById(R.id.text_score);

    }

    /**
     * 加载数据
     */
    void loadData() {
        // No request is sent while no child is set (id 0), so the score text keeps whatever it
        // showed before.
        if(UserInfoManager.get().getChildId()!=0) {
            mPresenter.getParentChildScore(UserInfoManager.get().getChildId());
        }
    }

    /**
     * 孩子评分
     */
    @Override
    public void getScoreSuccess(ScoreBean data) {
        // A null score is shown as "0"; otherwise the value's intValue() is shown.
        text_score.setText(data.getScore()==null?"0":""+data.getScore().intValue());
    }

    /**
     * 场景的Fragment
     */
    AccompanyFragment char1;
    Acco2NewFragment char2;
    Acco3Fragment char3;

    TabLayout tab_comment;
    ViewPager2 vp_comment;
    TabLayoutMediator mediator;
    /**
     * Tab titles; the array length also sets the page count, so there are two pages.
     */
    final String[] tabs = {"亲子任务","热门活动"};


    public void initVp() {

        tab_comment = getView().findViewById(R.id.tab_comment);
        tab_comment.setTabMode(TabLayout.MODE_FIXED); //所有Tab平分

        vp_comment = getView().findViewById(R.id.vp_comment);
        // Pages are held in this fragment's child manager and follow this fragment's lifecycle.
        vp_comment.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle())
        {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 gives the task page and every other position gives Acco3Fragment.
                // Each one is kept in a field so onHiddenChanged can refresh it, and a re-created
                // page replaces the stored reference.
                if (position == 0) {
                    char1 = AccompanyFragment.newInstance();
                    return char1;
                } else {
                    char3 = Acco3Fragment.newInstance();
                    return char3;
                }
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });

        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

            }
        });

        // Titles each tab from tabs by its position. attach must come after setAdapter because the
        // mediator needs the pager's adapter.
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> tab.setText(tabs[position]));
        mediator.attach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible, reloads the score and refreshes each page created so far; the null
        // checks skip pages the pager has not built yet.
        if (!hidden) {

            loadData();

            if (char1 != null) {
                char1.setData(null);
            }
            if (char2 != null) {
                char2.setData(null);
            }
            if (char3 != null) {
                char3.setData(null);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The score is fetched again each time the fragment resumes, not only on first load.
        loadData();
    }
}
