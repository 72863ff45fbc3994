package com.lorvotix.app.utils;

import android.content.Context;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.util.CalendarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类。日期字符串的格式为"yyyy-MM-dd"，月份字符串为"yyyy-MM"。
 */
public class TimeUtils {

    private static final String LOG_TAG = TimeUtils.class.getSimpleName();

    /** 年-月-日格式，只在主线程使用 */
    public static final SimpleDateFormat YEARMONTHDAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** 完整时间格式 */
    private static final String PATTERN_ALL = "yyyy-MM-dd HH:mm:ss";

    /** getTime可以解析的格式，依次尝试 */
    private static final String[] TIME_PATTERNS = {PATTERN_ALL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeUtils() {
    }

    /**
     * 取日期中的年份，例如"2014-03-08"返回2014。无法解析时返回0。
     *
     * @param date "yyyy-MM-dd"格式的日期
     */
    public static int getYear(String date) {
        Calendar calendar = parseDate(date);
        return calendar == null ? 0 : calendar.get(Calendar.YEAR);
    }

    /**
     * 取日期中的月份(1-12)，例如"2014-03-08"返回3。无法解析时返回0。
     *
     * @param date "yyyy-MM-dd"格式的日期
     */
    public static int getMonth(String date) {
        Calendar calendar = parseDate(date);
        return calendar == null ? 0 : calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 取月份的显示名称。
     *
     * @param month   Calendar.MONTH的值(0-11)
     * @param context 上下文
     * @return 月份名称，例如2对应R.array.calendar_months的第3项
     */
    public static String getMonth(int month, Context context) {
        String[] months = context.getResources().getStringArray(R.array.calendar_months);
        if (month >= 0 && month < months.length) {
            return months[month];
        }
        return String.valueOf(month + 1);
    }

    /**
     * 把时间字符串转为毫秒数。支持"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"
     * 以及纯数字的毫秒数。null或无法解析时返回0。
     *
     * @param time 时间字符串
     * @return 毫秒数
     */
    public static long getTime(String time) {
        if (StringUtil.isAllNullOrEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        if (value.matches("\\d{9,}")) {
            return Long.parseLong(value);
        }
        for (String pattern : TIME_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(value).getTime();
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        LogUtils.w(LOG_TAG, "Unable to parse time: {}", time);
        return 0;
    }

    /**
     * 计算某月在月历中占几行(周)，例如2014-03返回6。
     *
     * @param yearMonth "yyyy-MM"格式的月份
     * @return 周数
     */
    public static int getLastDayWeeks(String yearMonth) {
        return CalendarHelper.getLastDayWeeks(yearMonth);
    }

    /**
     * 把毫秒数格式化为"yyyy-MM-dd HH:mm:ss"。
     *
     * @param time 毫秒数
     * @return 格式化后的时间
     */
    public static String getAllFormatStr(long time) {
        return new SimpleDateFormat(PATTERN_ALL, Locale.CHINA).format(new Date(time));
    }

    /**
     * 解析"yyyy-MM-dd"格式的日期，失败时返回null
     */
    private static Calendar parseDate(String date) {
        if (StringUtil.isAllNullOrEmpty(date)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()));
            return calendar;
        } catch (ParseException e) {
            LogUtils.w(LOG_TAG, "Unable to parse date: {}", date);
            return null;
        }
    }
}
