/*
 * Lets the user pick a date range on one wheel picker and returns it to the calling screen. The
 * field currentSetting decides which end a pick lands in: updateTime writes to startTime and
 * text_start when it is 0, otherwise to endTime and text_end, and tapping a label switches it. On
 * commit the range is checked, both dates are formatted into a SearchModelReview, and its JSON
 * goes back under the "json" extra with RESULT_OK before the activity finishes.
 */
package com.cw.character.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerEmptyComponent;
import com.cw.character.di.module.EmptyModule;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.EmptyContract;
import com.cw.character.mvp.presenter.EmptyPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.picker.WheelDatePicker;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.Date;

public class TimeSelectActivity extends BaseSupportActivity<EmptyPresenter> implements EmptyContract.View {

    TextView text_start, text_end;
    Date startTime, endTime;
    /**
     * 0 means the picker edits the start date and any other value the end date; starting at 0
     * makes the first pick fill the start.
     */
    int currentSetting = 0;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_time_select;
    }

    @Override
    public void setData(@Nullable Bundle bundle) {
        setTitle("请选择查询时间");
        // Any exception from status-bar styling is only printed, so initView() below still wires
        // up the screen.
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
        DaggerEmptyComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .emptyModule(new EmptyModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        WheelDatePicker picker = findViewById(R.id.date_picker);
        text_start = findViewById(R.id.text_start);
        text_end = findViewById(R.id.text_end);
        TextView text_commit = findViewById(R.id.text_commit);
        picker.setIndicatorColor(getColor(com.basis.R.color.theme));
        picker.setItemTextColor(getColor(com.basis.R.color.text_b5));
        picker.setSelectedItemTextColor(getColor(com.basis.R.color.text_5));
        // 设置可选时间范围
        Date nowDate = TimeUtils.getNowDate();
        // 获取年份
        int year = nowDate.getYear() + 1900;
        // 获取月份
        int month = nowDate.getMonth() + 1;
        // 获取日期
        int day = nowDate.getDate();
        // The picker offers the current year and the three before it; the guard only applies when
        // the year is 3 or less, which leaves just the current year.
        int start = year - 3;
        picker.setYearStart(start <= 0 ? year : start);
        picker.setYearEnd(year);
        picker.setYear(year);
        picker.setSelectedYear(year);
        picker.setSelectedMonth(month);
        picker.setSelectedDay(day);
        picker.setOnDateSelectedListener((datePicker, date) -> updateTime(date));
        text_start.setOnClickListener(v -> {
            currentSetting = 0;
            text_start.setSelected(true);
            text_end.setSelected(false);
        });
        text_end.setOnClickListener(v -> {
            currentSetting = 1;
            text_start.setSelected(false);
            text_end.setSelected(true);
            // The first tap on the end label copies the picker's current date into endTime, so
            // commit works without another wheel move; later taps keep the end already chosen.
            if (endTime == null)
                updateTime(picker.getCurrentDate());
        });
        // Selecting the start label and storing the preset date here makes startTime non-null
        // before commit can run, which the after() check relies on; endTime stays null until the
        // end label is tapped.
        text_start.setSelected(true);
        updateTime(picker.getCurrentDate());
        text_commit.setOnClickListener(v -> {
            // Checks run in order: an end date exists, start is not after end, and end is not
            // after now. Equal start and end dates pass.
            if (endTime == null) {
                KToast.show("请选择结束时间");
                return;
            }
            if (startTime.after(endTime)) {
                KToast.show("开始时间不得晚于结束时间");
                return;
            }
            if (endTime.after(TimeUtils.getNowDate())) {
                KToast.show("结束时间不得晚于今天");
                return;
            }

            Intent intent = new Intent();
            SearchModelReview bean = new SearchModelReview();
            // Without a pattern, date2String uses the library's default format, not the yyyy.MM.dd
            // shown on the labels.
            bean.setStartDate(TimeUtils.date2String(startTime));
            bean.setEndDate(TimeUtils.date2String(endTime));
            intent.putExtra("json", GsonUtils.toJson(bean));
            TimeSelectActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    void updateTime(Date select) {
        String time = TimeUtils.date2String(select, "yyyy.MM.dd");
        if (currentSetting == 0) {
            startTime = select;
            text_start.setText(time);
        } else {
            endTime = select;
            text_end.setText(time);
        }
    }
}
