/*
 * Builds a three-tab screen with a search box on top. A ViewPager2 backed by a
 * FragmentStateAdapter creates one child page per entry in tabs, and a TabLayoutMediator takes
 * each tab's label from the same array. initData pads the status bar, then runs initVp before
 * initView; the search action opens the search activity with the current page's one-based index.
 * The adapter stores the pages it creates in char1 to char3, and onHiddenChanged reads them back
 * to call setData(null) when the fragment is shown again.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.cw.character.R;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 品格课堂，教育资讯，品格文库
 */
public class CharacterFragment extends BaseSupportFragment<TeacherPresenter>  implements TeacherContract.View {

    public static CharacterFragment newInstance() {
        CharacterFragment fragment = new CharacterFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and a TeacherModule bound to this
        // view; inject fills the presenter.
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_character, container, false);
    }
    /**
     * The array sets both the tab labels and the page count, which is three.
     */
    final String[] tabs = new String[]{"品格课堂", "教育资讯", "品格文库"};
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Status-bar setup sits in a try block, so a failure here is only logged and the pager
            // and search box are still set up.
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.line));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initVp();
        initView();
    }

    EditText edit_search;
    private void initView() {
        edit_search = getView().findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Defaults to 1 if the pager is missing. Otherwise the page index is made
                // one-based: for example, the second tab (item 1) sends 2.
                int index = 1;
                if (vp_comment != null) {
                    index = vp_comment.getCurrentItem() + 1;
                }
                Intents.toCharSearchActivity(getContext(), index, edit_search.getText().toString());
                // Clears the box after the search activity is launched, so returning to this
                // screen shows an empty field.
                edit_search.setText("");
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return true;
            }
            return false;
        });
    }

    TabLayout tab_comment;
    ViewPager2 vp_comment;
    TabLayoutMediator mediator;

    public void initVp() {
        tab_comment = getView().findViewById(R.id.tab_comment);
        tab_comment.setTabMode(TabLayout.MODE_FIXED);
        vp_comment = getView().findViewById(R.id.vp_comment);
        // The pages are held in this fragment's child fragment manager.
        vp_comment.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each created page is saved to a field for onHiddenChanged. If the adapter
                // recreates a page, the field is overwritten with the newest instance. Position 1
                // is the only page given its position, and every position above 1 gets the third
                // page.
                if (position==0){
                    char1 = Char1WrapNewFragment.newInstance();
                    return char1;
                }else if (position==1){
                    char2 = Char2Fragment.newInstance(position);
                    return char2;
                }else {
                    char3 = Char3NewFragment.newInstance();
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
                super.onPageSelected(position);

                try {
                    // Switching pages drops any leftover query, but only when text is present.
                    if (edit_search != null && TextUtil.size(edit_search.getText().toString()) > 0) {
                        edit_search.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The pager's adapter must be set before attach, because TabLayoutMediator.attach throws
        // when the pager has no adapter.
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
            tab.setText(tabs[position]);
        });
        mediator.attach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. The null checks skip pages that the adapter
        // has not created yet.
        if (!hidden){
            if (char1 != null){
                char1.setData(null);
            }
            if (char2 != null){
                char2.setData(null);
            }
            if (char3 != null){
                char3.setData(null);
            }

        }
    }

    /**
     * These stay null until the adapter creates the matching page.
     */
    Char1WrapNewFragment char1;
    Char2Fragment char2;
    Char3NewFragment char3;
}
