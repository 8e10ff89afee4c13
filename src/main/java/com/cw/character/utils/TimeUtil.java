/*
 * Formats and parses timestamps through blankj TimeUtils for display: relative "today/yesterday"
 * labels, date patterns, end-of-week and end-of-month labels, quarter-hour rounding and mm:ss
 * durations. String inputs try the library's default pattern first and fall back to "yyyy-MM-dd".
 * Day boundaries come from getStartOfToday, in the default time zone.
 */
package com.cw.character.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Times more than 24h from today's midnight in either direction get the full date. Otherwise a
     * time before midnight reads "昨天 HH:mm", and any other "今天 HH:mm". For example, 22:00 last
     * night is 2h before midnight and shows "昨天 22:00".
     */
    public static String notice(long time) {

        if(isMoreThanOneDay(time)) {
            return nosec(time);
        }
        return (isYestDay(time) ? "昨天" : "今天")+TimeUtils.millis2String( time, " HH:mm");
    }

    /**
     * Parses with TimeUtils' default pattern; an unparseable string gives a non-positive millis
     * value, which is then formatted as-is.
     */
    public static String notice(String time) {
        return notice(TimeUtils.string2Millis( time));
    }
    public static String nosec(long time) {

        return TimeUtils.millis2String( time, "yyyy-MM-dd  HH:mm");

    }
    public static String nosec(String time) {
        return nosec(TimeUtils.string2Millis( time));
    }

    /**
     * Tries the default pattern first and, when that result is not positive, falls back to
     * "yyyy-MM-dd". Returns 0 only when parsing throws.
     */
    public static long paser(String time) {
        try {
            if (TimeUtils.string2Millis( time) > 0) {
                return TimeUtils.string2Millis(time);
            } else {
                return TimeUtils.string2Millis( time, "yyyy-MM-dd");


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds (days in month - 1) whole days to the parsed time. From the 1st of a 31-day month that
     * adds 30 days and gives "MM.31"; from a later day it overshoots into the next month.
     */
    public static String toMonth(String time) {
        long t=paser(time);
        //月底的时间
        return day(t+(getMonthDay(t)-1)*24*3600*1000);
    }

    //返回周末的时间
    public static String toWeek(String time) {
        // Adds exactly six days, so a start-of-week date maps to the last day of that week,
        // formatted as "MM.dd".
        long t=paser(time);
        return day(t+(6*24*3600*1000));
    }

    /**
     * Same two-pattern parse as paser, but returns "" instead of a formatted 0 when parsing
     * throws.
     */
    public static String day(String time) {
        try {

            if (TimeUtils.string2Millis( time) > 0) {
                return day(TimeUtils.string2Millis( time));
            } else {
                return day(TimeUtils.string2Millis( time,  "yyyy-MM-dd"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md(String time) {
        return md(paser(time));
    }

    public static String md(long t) {
        try {
            return TimeUtils.millis2String(t,  "MM月 dd日");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取 月日　星期
     *
     * @param t
     * @return
     */
    public static String mdw(long t) {
        try {
            return TimeUtils.millis2String(t,  "MM月 dd日 E");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String ymdw(String time) {
        return ymdw(paser(time));
    }

    /**
     * 获取 年月日　星期
     *
     * @param t
     * @return
     */
    public static String ymdw(long t) {
        try {
            return TimeUtils.millis2String(t,  "yyyy年 MM月 dd日 E");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Month and day only, for example "03.07".
     */
    public static String day(long t) {
        try {

            return TimeUtils.millis2String(t,  "MM.dd");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Normalises either accepted input pattern to "yyyy-MM-dd"; YMDdot below does the same with
     * dots.
     */
    public static String YMD(String time) {
        try {

            if (TimeUtils.string2Millis( time) > 0) {
                return YMD(TimeUtils.string2Millis( time));
            } else {
                return YMD(TimeUtils.string2Millis( time, "yyyy-MM-dd"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String YMDdot(String time) {
        try {

            if (TimeUtils.string2Millis( time) > 0) {
                return YMDdot(TimeUtils.string2Millis( time));
            } else {
                return YMDdot(TimeUtils.string2Millis( time, "yyyy-MM-dd"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String YMDdot(long t) {
        try {
            return TimeUtils.millis2String(t, "yyyy.MM.dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String YMD(long t) {
        try {
            return TimeUtils.millis2String(t,  "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the next quarter-hour at or after now, as "yyyy-MM-dd HH:mm:ss", via getTime.
     */
    public static String getCurrentTime() {
        long t = System.currentTimeMillis();
        return getTime(t);
    }
    /**
     * Rounds up to the next quarter-hour: 10:07 gives 10:15, and 10:45 gives 11:00 because k=60
     * carries into the next hour. It truncates to the hour through a "yy" year pattern.
     */
    public static long getTimeStep15Mills(long time) {
        String S = TimeUtils.millis2String( time, "yy-MM-dd HH");
        String M = TimeUtils.millis2String( time, "m");
        int m = Integer.parseInt(M);
        long k = m;

        long times = TimeUtils.string2Millis(S, "yy-MM-dd HH");

        // Minute 0 still moves forward, so an exact 10:00 becomes 10:15.
        if (m < 15) {
            k = 15;
        } else if (m < 30) {
            k = 30;
        } else if (m < 45) {
            k = 45;
        } else if (m < 60) {
            k = 60;
        } else {
            return times;
        }
        times += (k * 60 * 1000);
        return times;
    }

    /**
     * 获取今天 00:00 的时间戳
     *
     * @return
     */

    private static long getStartOfToday() {
        // Uses the default time zone and today's date, with hour, minute, second and millisecond
        // zeroed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 之前的日期记录，提示 “昨天” 提示
     *
     * @param time
     * @return
     */

    public static boolean isYestDay(long time) {


        // True for any time before today's midnight, however many days ago; notice only calls it
        // after ruling out gaps over 24h.
        long today = getStartOfToday();

        return today - time > 0;
    }

    /**
     * 是否大于一天，大于一天转日历显示
     * @param time
     * @return
     */
    public static boolean isMoreThanOneDay(long time) {
        //如果时间差距超过一天   转换成日历模式
        long today = getStartOfToday();
        // Compares against today's midnight, not now: 23:30 tomorrow is 47.5h after midnight and
        // returns true, while 22:00 yesterday is 2h before and returns false.
        return Math.abs(today - time) > 60 * 60 * 24 * 1000;
    }


    public static String getMeetingTime(long timeStep15Mills) {
        long today = getStartOfToday();
        Log.d("dong: ", "today: " + TimeUtils.millis2String(today, "MM-dd HH:mm:ss"));
        Log.d("dong: ", "time: " + TimeUtils.millis2String(timeStep15Mills, "MM-dd HH:mm:ss"));

        // Times more than 24h after today's midnight, from tomorrow on, also show the month and
        // day.
        if (timeStep15Mills - today > 24 * 60 * 60 * 1000) {
            return TimeUtils.millis2String(timeStep15Mills, "MM-dd HH:mm");
        }
        return TimeUtils.millis2String(timeStep15Mills, "HH:mm");
    }

    /**
     * Same quarter-hour rounding as getTimeStep15Mills, with a four-digit year and string output:
     * 10:45:30 gives "… 11:00:00".
     */
    public static String getTime(long time) {
        String S = TimeUtils.millis2String(time, "yyyy-MM-dd HH");
        String M = TimeUtils.millis2String(time, "m");
        int m = Integer.parseInt(M);
        long k = 0;

        long times = TimeUtils.string2Millis(S, "yyyy-MM-dd HH");

        if (m < 15) {
            k = 15;
        } else if (m < 30) {
            k = 30;
        } else if (m < 45) {
            k = 45;
        } else if (m < 60) {
            k = 60;
        }
        times += (k * 60 * 1000);
        S = TimeUtils.millis2String(times, "yyyy-MM-dd HH:mm:ss");
        Log.d("TimeUtil - ", "getTime: " + S);
        return S;
    }

    //传入一个yyyy-MM-dd HH:mm:ss的字符串，但显示为MM-dd HH:mm
    public static String switchMeetingMsgDate(String msg) {

        if (TextUtils.isEmpty(msg))
            return "";
        // Parsed with a two-digit-year pattern and shown as "MM-dd HH:mm"; an empty input returns
        // "" without parsing.
        long time = TimeUtils.string2Millis(msg, "yy-MM-dd HH:mm:ss");

        String temp = TimeUtils.millis2String(time, "MM-dd HH:mm");

        return temp;
    }

    /**
     * Takes seconds: 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    public static String formatTime(long time) {
        try {
            int minute = (int) (time / 60);
            int second = (int) (time % 60);
            String mm = minute > 9 ? minute + "" : "0" + minute + "";
            String ss = second > 9 ? second + "" : "0" + second + "";
            return mm + ":" + ss;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 将时间的分、秒清零，返回所在整点的时间戳（截掉毫秒）
    public static long getCurrHourTime(Date date) {
        // Changes the caller's Date in place: the minutes and seconds are zeroed on the passed
        // object itself.
        long time = 0;
        date.setMinutes(0);
        date.setSeconds(0);

        time = date.getTime();
        // Cuts the leftover milliseconds, so 10:37:12.345 becomes 10:00:00.000.
        time = time - (time % 1000);

        return time;
    }
    /**
     * 返回指定日期所在月份的天数
     * @param ms
     * @return
     */
    public static long getMonthDay(long ms){
        Date date = TimeUtils.millis2Date(ms);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 设置为1号,当前日期既为本月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 将当前日期-1天,就会有日历自动计算
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        // Rolling the 1st back by one wraps within the same month to its last day without changing
        // the month, so the day number is the month length, for example 29 for February in a leap
        // year.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }
}
