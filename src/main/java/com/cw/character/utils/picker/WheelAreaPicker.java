/*
 * Each AREAS row holds a province name followed by its cities. The province wheel indexes rows,
 * and the city wheel indexes cities offset by one. Turning the province wheel rebuilds the city
 * wheel through updateCities and resets it to the first city.
 */
package com.cw.character.utils.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Province and city wheels over a small built-in table; the city wheel follows the province.
 */
public class WheelAreaPicker extends LinearLayout {
    /**
     * Every row needs at least one city after the province name, because the city wheel's range is
     * the row length minus one.
     */
    private static final String[][] AREAS = {
            {"北京市", "北京市"},
            {"上海市", "上海市"},
            {"天津市", "天津市"},
            {"重庆市", "重庆市"},
            {"四川省", "成都市", "绵阳市", "德阳市", "宜宾市", "南充市"},
            {"广东省", "广州市", "深圳市", "珠海市", "佛山市", "东莞市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "常州市", "南通市"},
            {"浙江省", "杭州市", "宁波市", "温州市", "绍兴市", "嘉兴市"},
            {"湖北省", "武汉市", "宜昌市", "襄阳市", "荆州市"},
            {"湖南省", "长沙市", "株洲市", "湘潭市", "衡阳市"},
            {"山东省", "济南市", "青岛市", "烟台市", "潍坊市"},
            {"河南省", "郑州市", "洛阳市", "开封市", "新乡市"},
            {"陕西省", "西安市", "宝鸡市", "咸阳市"},
            {"云南省", "昆明市", "大理白族自治州", "丽江市"},
    };
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Reuses the date picker's wheel factory with no unit; the displayed names replace the
        // formatted numbers.
        provincePicker = WheelDatePicker.wheel(context, 0, AREAS.length - 1, "");
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) provinces[i] = AREAS[i][0];
        provincePicker.setDisplayedValues(provinces);
        // Starts with the range 0..0; the updateCities call at the end of the constructor fills
        // it.
        cityPicker = WheelDatePicker.wheel(context, 0, 0, "");
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateCities());
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        updateCities();
    }

    private void updateCities() {
        String[] area = AREAS[provincePicker.getValue()];
        String[] cities = new String[area.length - 1];
        System.arraycopy(area, 1, cities, 0, cities.length);
        // Clearing the names first means the wheel never holds a name array shorter than its new
        // range, e.g. when it grows from 北京市's one city to 四川省's five.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
        // Each province change starts at the first city, so an index from the previous province
        // never carries over.
        cityPicker.setValue(0);
    }

    public String getProvince() {
        return AREAS[provincePicker.getValue()][0];
    }

    public String getCity() {
        // The +1 skips the province name in column 0.
        return AREAS[provincePicker.getValue()][cityPicker.getValue() + 1];
    }
}
