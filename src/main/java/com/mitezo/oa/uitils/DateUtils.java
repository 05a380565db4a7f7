/*
 * Turns timestamps and second counts into display strings: pattern formatting of second or
 * millisecond timestamps, a today or tomorrow label, countdown texts at minute or second
 * precision, and mm:ss and HH:mm:ss clocks. formatDate(String) builds on formatDate(String,
 * String) and on dayDiffCurr, which compares a date with currDay.
 */
package com.mitezo.oa.uitils;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;

import java.util.Date;

/**
 * 日期工具类
 */

public class DateUtils {

    private static final int MINUTE_SECOND = 60;//1分钟=60秒
    private static final int HOUR_SECOND = 60 * 60;//1小时=3600秒

    /**
     * 按指定格式格式化时间戳
     *
     * @param time 时间戳，10位及以下按秒处理，否则按毫秒处理
     * @return 格式化后的时间，time为空或"0"时返回空串
     */
    public static String formatDate(String time, String pattern) {
        String date = "";
        if (!Kits.Empty.check(time) && !time.equals("0")) {
            if (time.length() <= 10) {
                // A ten-digit seconds value such as 1537424890 gets "000" appended and becomes
                // 1537424890000 milliseconds.
                date = Kits.Date.formatDate(Long.parseLong(time + "000"), pattern);
            } else {
                date = Kits.Date.formatDate(Long.parseLong(time), pattern);
            }
        }
        return date;
    }

    /**
     * 格式化时间   今天，明天，日期
     *
     * @param time 1537424890000
     * @return 今天 18:14，time为空或"0"时返回空串
     */
    public static String formatDate(String time) {

        String date = formatDate(time, "yyyy-MM-dd");
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        // dayDiffCurr gives 0 for today and -1 for tomorrow; any other value, yesterday included,
        // falls through to MM-dd HH:mm.
        long type = dayDiffCurr(date);
        String strDate;

        if (type == 0) {
            strDate = "今天" + " " + formatDate(time, "HH:mm");
        } else if (type == -1) {
            strDate = "明天" + " " + formatDate(time, "HH:mm");
        } else {
            strDate = formatDate(time, "MM-dd HH:mm");
        }
        return strDate;
    }

    /**
     * 计算与当前日期差别的天数 参数：
     *
     * @param beforeDate 之前的某天，格式yyyy-MM-dd
     * @return day 返回指定的时间与当前系统时间的相差天数-为负数时，beforeDate表示未来那一天
     */
    public static long dayDiffCurr(String beforeDate) {
        long day = 0;
        String dateFormatType = "yyyy-MM-dd";
        try {
            Date currDate = Kits.Date.formatDate(currDay(), dateFormatType);
            Date before = Kits.Date.formatDate(beforeDate, dateFormatType);
            // Both dates are parsed with no time part, so the millisecond difference divides into
            // whole days; if parsing fails, day stays 0.
            day = (currDate.getTime() - before.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 获取当前的日期
     *
     * @return dateStr，格式yyyy-MM-dd
     */
    public static String currDay() {
        String dateFormatType = "yyyy-MM-dd";
        return Kits.Date.dateToString(new Date(), dateFormatType);
    }

    /**
     * 倒计时时间单位转换，单位到分钟 seconds<1小时 ，90分钟，2小时，12小时
     *
     * @param time   单位：秒
     */
    public static String getFormatCountDown(long time) {
        String tempTime = "";
        // Any positive value under a minute shows 1分钟; above that, minutes are rounded down, e.g.
        // 90 gives 1分钟, 5400 gives 1小时30分钟 and 3600 gives 1小时.
        if (time <= 0) {
            tempTime = "倒计时：0分钟";
        } else if (time>0 && time<MINUTE_SECOND) {

            tempTime = "倒计时：1分钟";

        } else if (time >= MINUTE_SECOND && time < HOUR_SECOND) {
            //时间间隔小于1小时：n分钟
            tempTime = "倒计时：" + time / MINUTE_SECOND + "分钟";

        } else if (time >= HOUR_SECOND) {
            //时间间隔大于1小时：n小时 n分钟
            long hours = time / HOUR_SECOND;
            String newMinute = time % HOUR_SECOND / MINUTE_SECOND != 0 ?
                    time % HOUR_SECOND / MINUTE_SECOND + "分钟" : "";
            tempTime = "倒计时：" + hours + "小时" + newMinute;
        }
        return tempTime;
    }

    /**
     * 倒计时时间单位转换，单位到秒  120秒，90秒
     *
     * @param time   单位：秒
     */
    public static String getFormatCountDownSeconds(long time) {
        String tempTime = "";
        // Zero units are left out, e.g. 90 gives 1分钟30秒 and 3661 gives 1小时1分钟1秒; negative values
        // end in the last branch as 00秒.
        if (time >= 0 && time < MINUTE_SECOND) {

            tempTime = "倒计时：" + time + "秒";

        } else if (time >= MINUTE_SECOND && time < HOUR_SECOND) {
            //时间间隔小于1小时：n分钟
            String newSecond = time % MINUTE_SECOND != 0 ?
                    time % MINUTE_SECOND + "秒" : "";
            tempTime = "倒计时：" + time / MINUTE_SECOND + "分钟" + newSecond;

        } else if (time >= HOUR_SECOND) {
            //时间间隔大于1小时：n小时 n分钟 n秒
            long hours = time / HOUR_SECOND;
            long minute = time % HOUR_SECOND / MINUTE_SECOND;
            long second = time % HOUR_SECOND % MINUTE_SECOND;
            String newMinute = minute != 0 ? minute + "分钟" : "";
            String newSecond = second != 0 ? second + "秒" : "";
            tempTime = "倒计时：" + hours + "小时" + newMinute + newSecond;
        } else {
            tempTime = "倒计时：00秒";
        }
        return tempTime;
    }


    /**
     * 秒数转换为 mm:ss
     *
     * @param duration 单位s
     */
    public static String getFormatTime(long duration) {
        int second = (int) (duration % 60);
        // Minutes are taken modulo 60, so whole hours are dropped, e.g. 3725 gives 02:05.
        int minute = (int) duration / 60 % 60;

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }

        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }

        return minuteStr + ":" + secondStr;
    }

    // 去掉字符串末尾三位
    public static String subDateString(String str) {
        String date = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                // Drops the last three characters, e.g. 12:30:45 gives 12:30; a string shorter
                // than three characters throws, which is caught and gives "".
                date = str.substring(0, str.length() - 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    // 秒数转换为 HH:mm:ss
    public static String timing(int time) {
        if (time <= 0){
            return "00:00:00";
        }
        int second = time;
        // Hours are not capped at 24, e.g. 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
        // 01:02:05.
        int hour = second / HOUR_SECOND;
        if (hour > 0) {
            second -= hour * HOUR_SECOND;
        }
        int minutes = second / MINUTE_SECOND;
        if (minutes > 0) {
            second -= minutes * MINUTE_SECOND;
        }

        String hours = hour >=10 ? hour + "" : "0"+hour;
        String minuteStr = minutes >= 10 ? minutes + "" : "0" + minutes;
        String secondStr = second >= 10 ? second + "" : "0" + second;

        return hours+":"+minuteStr + ":" + secondStr;
    }
}
