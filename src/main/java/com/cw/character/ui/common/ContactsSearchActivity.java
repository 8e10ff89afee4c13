/*
 * Searches the contacts passed in from the contacts tab. It reads them from the "Json" extra,
 * filters them on each keystroke by user or student name, and shows the matches in a list backed
 * by resultList. Tapping a match asks for confirmation; the presenter then fetches the phone
 * number, and getUserTelSuccess opens the dialer. The adapter holds resultList itself, so the
 * watcher only clears and refills that list and then notifies the adapter.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ContactAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ContactBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {


    @Override
    public void setData(Bundle arguments) {

        setTitle("通讯录");

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra must be a JSON array of ContactBean. The anonymous TypeToken subclass carries
        // the generic type ArrayList<ContactBean>, which a plain class literal cannot express. If
        // the extra is missing or empty, list stays null.
        String json = getIntent().getStringExtra("Json");

        if (!StringUtils.isEmpty(json)) {
            Type aacType = new TypeToken<ArrayList<ContactBean>>() {
            }.getType();

            list = new Gson().fromJson(json, aacType);
        }

        EditText toolbar_search = findViewById(R.id.toolbar_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        toolbar_search.setVisibility(View.VISIBLE);
        // Runs on every text change. It shows the clear icon only while there is text and empties
        // resultList. For non-empty input it keeps contacts that have a non-null user name and
        // whose trimmed user name or trimmed student name contains the typed text. Example: typing
        // "Li" keeps "Li Ming" and also a parent row whose student is "Li Hua". Empty input leaves
        // no results. Errors are logged.
        toolbar_search.addTextChangedListener((SimpleWatcher) s -> {
            try {
                iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                resultList.clear();
                if (s.length() > 0) {
                    for (ContactBean contactBean : list) {

                        if (contactBean.getUserName() != null && ((TextUtil.trim(contactBean.getUserName()).contains(s) || TextUtil.trim(contactBean.getStudentName()).contains(s)))) {
                            resultList.add(contactBean);
                        }
                    }

                }
                LogUtils.e(resultList.size() + "");
                // Needed because the adapter shares the resultList object and gets no other signal
                // that its contents changed.
                teacherAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        iv_close.setOnClickListener(v -> {
            // Clearing the text fires the watcher, which empties the results and hides this icon.
            toolbar_search.setText("");
        });
        // The watcher is attached before initList, but it only fires on later input, by which time
        // teacherAdapter exists.
        initView();
        initList();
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

    RecyclerView recy;

    /**
     * Contacts decoded from the intent. Null when no JSON was passed.
     */
    ArrayList<ContactBean> list;

    ContactAdapter teacherAdapter;

    /**
     * Shared with the adapter through setNewInstance. It must be changed in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<ContactBean> resultList = new ArrayList<>();

    private void initView() {
        recy = findViewById(R.id.recy_contact);
    }

    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ContactAdapter();
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                call((ContactBean) adapter.getData().get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        teacherAdapter.setNewInstance(resultList);

        recy.setAdapter(teacherAdapter);
    }

    /**
     * Same prompt rule as the contacts tab: no student name means a teacher, otherwise the
     * student's parent. Only confirm requests the phone number.
     */
    void call(ContactBean contactBean) {
        String callName = ObjectUtils.isEmpty(contactBean.getStudentName()) ? ("是否拨打 " + contactBean.getUserName() + "老师" + " 的电话？") : ("是否拨打 " + contactBean.getStudentName() + "家长" + " 的电话？");
        Dialogs.twoDialog(this,
                new CommonListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        mPresenter.getUserTel(contactBean.getUserId());
                    }
                }, callName, "取消", "确定");
    }

    @Override
    public void getUserTelSuccess(String telephone) {
        // Opens the dialer prefilled with the number, without placing the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_contacts_search;
    }
}
