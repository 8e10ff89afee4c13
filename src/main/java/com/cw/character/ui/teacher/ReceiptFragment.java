/*
 * Lists the receipt rows for one notice and lets a teacher remind parents who have not replied.
 * newInstance sets the fields and copies them into the arguments. onCreate reads them back, and
 * initData builds the list and fills it. Tapping a row either dials the parent, once the presenter
 * returns the phone number, or starts a class invitation when the row has no parent.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.ReceiptAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.ReceiptBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class ReceiptFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {
    /**
     * Only decides whether the empty view shows when there are no rows; type 0 shows it.
     */
    private int mType;
    private List<ReceiptBean> receiptList;
    /**
     * A value of 2 marks every row with receipt state 1 before it is shown.
     */
    private int remind;
    private NoticeItemVo noticeItemVo;// 用于获取班级信息

    /**
     * The type, list, notice and remind flag also go in the arguments (list and notice as JSON), so
     * a page the system recreates keeps them.
     */
    public static ReceiptFragment newInstance(int type, List<ReceiptBean> li, NoticeItemVo noticeItemVo, int remind) {
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.mType = type;
        fragment.receiptList = li;
        fragment.noticeItemVo = noticeItemVo;
        fragment.remind = remind;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("list", GsonUtils.toJson(li));
        args.putString("notice", GsonUtils.toJson(noticeItemVo));
        args.putInt("remind", remind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Arguments take priority over fields set directly, and the numbers fall back to those
            // fields if a key is missing; this runs before super.onCreate.
            mType = args.getInt("type", mType);
            receiptList = GsonUtils.fromJson(args.getString("list"), GsonUtils.getListType(ReceiptBean.class));
            noticeItemVo = GsonUtils.fromJson(args.getString("notice"), NoticeItemVo.class);
            remind = args.getInt("remind", remind);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initList();
        setReceiptList((ArrayList<ReceiptBean>) receiptList);
    }

    ReceiptAdapter adapter;
    LinearLayout ll_empty;
    TextView text_commit;
    RecyclerView recy_list;

    void initList() {
        adapter = new ReceiptAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // getView is only non-null after the layout is inflated, so this must run from initData
        // and not earlier.
        ll_empty = getView().findViewById(R.id.ll_empty);
        text_commit = getView().findViewById(R.id.text_commit);
        recy_list = getView().findViewById(R.id.recy_list);
        recy_list.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(0, SizeUtils.dp2px( 0), getResources().getColor(com.basis.R.color.transparent));
        recy_list.addItemDecoration(divider);
        // Tapping a row starts the reminder flow for that row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
//            再次提醒
            ReceiptBean receiptBean = ReceiptFragment.this.adapter.getData().get(position);
            reNotify(receiptBean, position);
        });
        adapter.addChildClickViewIds(R.id.text_func);
        recy_list.setAdapter(adapter);
        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a notice there is no class name or number to send, so the button does
                // nothing.
                if (noticeItemVo == null) {
                    return;
                }
                ClassEntity clazz = new ClassEntity();
                clazz.setClassName(noticeItemVo.getClassName());
                clazz.setGeziNo(noticeItemVo.getGeziNo());
                Invite.to(getContext(), false, clazz);
            }
        });
    }

    /**
     * Marks every shown row with state 1 and redraws; before initData sets up the adapter the call
     * does nothing.
     */
    public void setRemind() {
        try {
            if (adapter != null) {
                for (ReceiptBean receiptBean : adapter.getData()) {
                    receiptBean.setReceiptState(1);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setReceiptList(ArrayList<ReceiptBean> receiptList) {
        // For an empty or null list, rows are hidden and the empty view shows only for type 0; for
        // example, type 1 with no rows shows neither.
        if (CollectionUtils.isEmpty(receiptList)) {
            recy_list.setVisibility(View.GONE);
            ll_empty.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
            return;
        } else {
            if (remind == 2) {
                try {
                    for (ReceiptBean receiptBean : receiptList) {
                        receiptBean.setReceiptState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is given the list after any state change for remind 2, so rows show with
            // state 1.
            adapter.setNewInstance(receiptList);
        }
    }

    void reNotify(ReceiptBean receiptBean, int position) {
        // A parentId of 0 means the row has no linked parent, so the teacher is sent to the class
        // invitation instead.
        if (receiptBean.getParentId() != 0) {
            Dialogs.notifyDialog(getContext(), "请选择" + receiptBean.getStudentName() + "的再次提醒方式", new CommonListener() {
                @Override
                public void onLeft() {
                    // The number is requested now and dialled later in getUserTelSuccess, while
                    // the row is marked with state 2 right away.
                    mPresenter.getUserTel(receiptBean.getParentId());
                    adapter.getData().get(position).setReceiptState(2);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            ClassEntity clazz = new ClassEntity();
            clazz.setGeziNo(noticeItemVo.getGeziNo());
            clazz.setClassName(noticeItemVo.getClassName());
            Invite.to(getContext(), false, clazz);
        }
    }

    @Override
    public void getUserTelSuccess(String tel) {
        callPhone(tel);
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
