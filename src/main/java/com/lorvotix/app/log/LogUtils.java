package com.lorvotix.app.log;

import android.util.Log;

/**
 * 日志工具类，统一通过android.util.Log输出。
 *
 * 消息中的"{}"占位符按顺序替换为参数的String.valueOf值，例如
 * LogUtils.d(TAG, "width-{}, height-{}", 10, 20) 输出 "width-10, height-20"。
 * 占位符多于参数时，多余的"{}"原样保留；最后一个参数是Throwable且没有被占位符用掉时，
 * 作为异常一并输出堆栈。
 */
public class LogUtils {

    /** 占位符 */
    private static final String PLACEHOLDER = "{}";

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    /**
     * @param format 含"{}"占位符的消息
     * @param args   依次替换占位符的参数
     */
    public static void d(String tag, String format, Object... args) {
        printFormat(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        printFormat(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, String format, Object... args) {
        printFormat(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String format, Object... args) {
        printFormat(Log.ERROR, tag, format, args);
    }

    /**
     * 格式化占位符后输出
     */
    private static void printFormat(int level, String tag, String format, Object... args) {
        if (args == null || args.length == 0) {
            print(level, tag, format, null);
            return;
        }

        StringBuilder sb = new StringBuilder();
        String text = String.valueOf(format);
        int argIndex = 0;
        int start = 0;
        int pos = text.indexOf(PLACEHOLDER);
        while (pos >= 0 && argIndex < args.length) {
            sb.append(text, start, pos);
            sb.append(String.valueOf(args[argIndex++]));
            start = pos + PLACEHOLDER.length();
            pos = text.indexOf(PLACEHOLDER, start);
        }
        sb.append(text.substring(start));

        // 剩余的最后一个参数若为异常，则输出其堆栈
        Throwable tr = null;
        if (argIndex < args.length && args[args.length - 1] instanceof Throwable) {
            tr = (Throwable) args[args.length - 1];
        }
        print(level, tag, sb.toString(), tr);
    }

    private static void print(int level, String tag, String msg, Throwable tr) {
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, tag, text);
    }
}
