/*
 * Hosts a banner above a tab strip with a swipeable pager of Char1Fragment pages. loadData asks
 * the presenter for the banner list and the column list; it runs on initData and again on every
 * setData. The banner reply shows or hides the banner. The column reply builds the pager with a
 * leading "全部" tab and one tab per column, with names clipped by TextFormat.clip(…, 8), and binds
 * tab titles through a TabLayoutMediator. Two arrow icons mark whether the tab strip can still
 * scroll right or left, and they are rechecked whenever the strip scrolls.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.TextFormat;
import com.cw.character.R;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.ColumnBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Factory;
import com.cw.character.utils.ListUtils;
import com.cw.character.weight.MyTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class Char1WrapFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    /**
     * Created and attached anew on each column reply.
     */
    TabLayoutMediator mediator;
    /**
     * iv_more_tag marks tabs hidden to the right, and iv_more_tag_l marks tabs hidden to the left.
     */
    ImageView iv_more_tag, iv_more_tag_l;

    MyTabLayout tab_comment;
    ViewPager2 vp_comment;

    public static Char1WrapFragment newInstance() {
        return new Char1WrapFragment();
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
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_char3, container, false);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> body) {
        //绑定轮播图
        Banner banner = getView().findViewById(R.id.banner);
        // An empty reply hides the banner instead of showing an empty carousel.
        if (ListUtils.size(body) <= 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            new Factory().setBanner(getContext(), banner, body);
        }
    }

    @Override
    public void getColumnSuccess(ArrayList<ColumnBean> body) {
        initVp(body);
    }

    public void initVp(ArrayList<ColumnBean> list) {
        try {
            // One extra slot for "全部": for example, 3 columns give 4 tabs, and tab i for i ≥ 1
            // maps to list.get(i - 1).
            String[] tabs = new String[list.size() + 1];
            tabs[0] = "全部";
            for (int i = 0; i < list.size(); i++) {
                tabs[i + 1] = TextFormat.clip(list.get(i).getColumnName(), 8);
            }
            iv_more_tag = getView().findViewById(R.id.iv_more_tag);
            iv_more_tag_l = getView().findViewById(R.id.iv_more_tag_l);
            tab_comment = getView().findViewById(R.id.tab_comment);
            tab_comment.setTabMode(TabLayout.MODE_SCROLLABLE);
            vp_comment = getView().findViewById(R.id.vp_comment);
            // Pages are hosted in this fragment's child fragment manager, tied to its lifecycle.
            vp_comment.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Position 0 passes a null column, which Char1Fragment treats as every column.
                    return Char1Fragment.newInstance(position, position == 0 ? null : list.get(position - 1));
                }

                @Override
                public int getItemCount() {
                    return tabs.length;
                }
            });
            vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });
            // Keeps one page on each side of the current page alive.
            vp_comment.setOffscreenPageLimit(1);
            LayoutInflater inflater = ((FragmentActivity) getContext()).getLayoutInflater();
            // Each tab gets its own inflated TextView holding the clipped title.
            mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
                TextView view = (TextView) inflater.inflate(R.layout.recycler_item_tag_char, tab_comment, false);
                view.setText(tabs[position] + "");
                tab.setCustomView(view);
            });
            mediator.attach();
            // Sets the arrows once for the initial layout; the scroll listener below keeps them
            // current.
            scrollShow();
            tab_comment.setOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                scrollShow();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void loadData() {
        // Without an injected presenter nothing is requested.
        if (mPresenter == null) return;
        mPresenter.bannerList(1, null);
        mPresenter.columnList(0, "");
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; reloads come only from initData and setData.
        super.onResume();

    }

    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        loadData();
    }


    private void scrollShow() {
        // A direction of 1 tests for room to scroll right and -1 for room to scroll left; the
        // icons use INVISIBLE, so they keep their layout space.
        iv_more_tag.setVisibility(tab_comment.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
        iv_more_tag_l.setVisibility(tab_comment.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
    }
}
