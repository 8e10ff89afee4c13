/*
 * Third teacher tab. On initData and on every setData it asks the presenter for banners and
 * library categories. The banner callback shows or hides the banner. The category callback builds
 * a ViewPager2 with a fixed "热门" page first and one page per category, linked to a scrollable tab
 * bar by TabLayoutMediator. Arrow icons track whether the tab bar can scroll further. Categories
 * can arrive more than once, so initVp removes the previous page callback and mediator before
 * adding new ones.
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
import com.cw.character.entity.LibraryCategoryBean;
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

public class Char3Fragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    ViewPager2 vp_comment;
    MyTabLayout tab_comment;
    ImageView iv_more_tag;
    ImageView iv_more_tag_l;

    public static Char3Fragment newInstance() {
        return new Char3Fragment();
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_char3, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> beans) {
        // A null or empty list gives size 0 or less, which hides the banner and skips setup.
        Banner banner = getView().findViewById(R.id.banner);
        if (ListUtils.size(beans) <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        new Factory().setBanner(getContext(), banner, beans);

    }

    @Override
    public void getLibraryCategorySuccess(ArrayList<LibraryCategoryBean> libraryCategoryBeans) {
        initVp(libraryCategoryBeans);
    }

    TabLayoutMediator mediator;
    ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * With two categories the tabs are ["热门", c1, c2], and page 2 is built from beans.get(1).
     * Labels are passed through TextFormat.clip with 8.
     */
    public void initVp(final ArrayList<LibraryCategoryBean> beans) {
        try {
            // 第一个标签固定为“热门”，其余为分类名
            final String[] tabs = new String[beans.size() + 1];
            tabs[0] = "热门";
            for (int i = 0; i < beans.size(); i++) {
                tabs[i + 1] = TextFormat.clip(beans.get(i).getLibraryCategory(), 8);
            }
            iv_more_tag = getView().findViewById(R.id.iv_more_tag);
            iv_more_tag_l=getView().findViewById(R.id.iv_more_tag_l);
            tab_comment = (MyTabLayout) getView().findViewById(R.id.tab_comment);
            tab_comment.setTabMode(TabLayout.MODE_SCROLLABLE);
            vp_comment = getView().findViewById(R.id.vp_comment);
            // Pages live in this fragment's child fragment manager and follow its lifecycle.
            vp_comment.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Page 0 gets a null category.
                    return Char3innerFragment.newInstance(position, position == 0 ? null : beans.get(position - 1));
                }

                @Override
                public int getItemCount() {
                    return tabs.length;
                }
            });
            // Unregister first so repeated category loads do not pile up callbacks on the same
            // pager.
            if (pageCallback != null) vp_comment.unregisterOnPageChangeCallback(pageCallback);
            vp_comment.registerOnPageChangeCallback(pageCallback = new ViewPager2.OnPageChangeCallback() {

            });
            // Keeps one page on each side of the current one alive.
            vp_comment.setOffscreenPageLimit(1);
            final LayoutInflater inflater = ((FragmentActivity) getContext()).getLayoutInflater();
            // The old mediator is detached before a new one is attached. attach needs the pager's
            // adapter, which is set above.
            if (mediator != null) mediator.detach();
            mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
                TextView textView = (TextView) inflater.inflate(R.layout.recycler_item_tag_char, tab_comment, false);
                textView.setText("" + tabs[position]);
                tab.setCustomView(textView);
            });
            mediator.attach();
            // Sets the arrows once for the first layout, then again on every scroll of the tab
            // bar.
            scrollShow();
            tab_comment.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                scrollShow();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadData() {
        // Calls made before injection, when mPresenter is still null, are skipped with no retry
        // here.
        if (mPresenter == null) return;
        mPresenter.bannerList(3, null);
        mPresenter.getLibraryCategory(0, "");

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        // Each data push reloads both banners and categories, which rebuilds the pager.
        loadData();
    }

    // 标签栏两侧还能滚动时显示对应的“更多”指示图标
    private void scrollShow(){
        // INVISIBLE rather than GONE keeps each icon's space, so the tab bar does not shift when
        // an arrow appears. Direction 1 checks the right side and -1 the left.
        iv_more_tag.setVisibility(tab_comment.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
        iv_more_tag_l.setVisibility(tab_comment.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);

    }


}
