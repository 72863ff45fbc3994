package com.lorvotix.app.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * 判断字符串是否为null或长度为0。只有空白字符的字符串不算空，需要时调用方先trim。
     *
     * @param str 字符串
     * @return null或""时返回true
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否为null、""或全部由空白字符组成(含全角空格)，例如"  "返回true。
     *
     * @param str 字符串
     * @return 没有可见内容时返回true
     */
    public static boolean isAllNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算字符串的字符长度：中文等双字节字符(大于0xFF)算2个，其他字符算1个。
     * 例如"ab中文"为6。null为0。
     *
     * @param str 字符串
     * @return 字符长度
     */
    public static int getCharacterNum(String str) {
        if (str == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            num += (str.charAt(i) > 0xFF) ? 2 : 1;
        }
        return num;
    }
}
