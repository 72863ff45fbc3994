package com.lorvotix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant.SharedPreferenceConstant;
import com.lorvotix.app.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences读写工具类。
 *
 * 不带文件名参数的方法都读写应用默认的配置文件(PreferenceManager的默认文件)，
 * 带文件名参数的方法读写指定的配置文件。
 * 读取时键不存在或存储的类型不符都返回默认值。
 * 列表以JSON数组字符串存储，所以同一个键也可以用setSharedPreferences(key, "", context)清空。
 */
public class SharedPreferenceUtils {

    private static final String LOG_TAG = SharedPreferenceUtils.class.getSimpleName();

    private SharedPreferenceUtils() {
    }

    private static SharedPreferences getPreferences(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        getDefaultPreferences(context).edit().putString(key, value).commit();
    }

    public static void setSharedPreferences(String key, int value, Context context) {
        getDefaultPreferences(context).edit().putInt(key, value).commit();
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        getDefaultPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        getDefaultPreferences(context).edit().putLong(key, value).commit();
    }

    public static void setSharedPreferences(String fileName, String key, boolean value, Context context) {
        getPreferences(fileName, context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedPreferences(String fileName, String key, int value, Context context) {
        getPreferences(fileName, context).edit().putInt(key, value).commit();
    }

    public static void setSharedPreferences(String fileName, String key, long value, Context context) {
        getPreferences(fileName, context).edit().putLong(key, value).commit();
    }

    /**
     * 读取字符串，没有值时返回""。
     */
    public static String getSharedPreferences(String key, Context context) {
        String value = null;
        try {
            value = getDefaultPreferences(context).getString(key, "");
        } catch (ClassCastException e) {
            LogUtils.w(LOG_TAG, "Preference {} is not a string.", key, e);
        }
        return value == null ? "" : value;
    }

    public static int getSharedPreferences(String key, Context context, int defValue) {
        return getInt(getDefaultPreferences(context), key, defValue);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defValue) {
        return getBoolean(getDefaultPreferences(context), key, defValue);
    }

    public static long getSharedPreferences(String key, Context context, long defValue) {
        return getLong(getDefaultPreferences(context), key, defValue);
    }

    public static boolean getSharedPreferences(String fileName, String key, Context context, boolean defValue) {
        return getBoolean(getPreferences(fileName, context), key, defValue);
    }

    public static int getSharedPreferences(String fileName, String key, Context context, int defValue) {
        return getInt(getPreferences(fileName, context), key, defValue);
    }

    public static long getSharedPreferences(String fileName, String key, Context context, long defValue) {
        return getLong(getPreferences(fileName, context), key, defValue);
    }

    /**
     * 读取字符串列表，没有值时返回空列表(可修改)。
     */
    public static ArrayList<String> getSharedPreferenceList(String key, Context context) {
        ArrayList<String> list = new ArrayList<String>();
        JSONArray array = getJSONArray(key, context);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.isNull(i) ? null : array.optString(i));
        }
        return list;
    }

    public static void setSharedPreferenceList(String key, List<String> list, Context context) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String value : list) {
                array.put(value == null ? JSONObject.NULL : value);
            }
        }
        setSharedPreferences(key, array.toString(), context);
    }

    /**
     * 读取整数列表，没有值时返回空列表(可修改)。
     */
    public static List<Integer> getSharedPreferenceIntList(String key, Context context) {
        List<Integer> list = new ArrayList<Integer>();
        JSONArray array = getJSONArray(key, context);
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getInt(i));
            } catch (JSONException e) {
                LogUtils.w(LOG_TAG, "Skip invalid item {} of {}.", i, key, e);
            }
        }
        return list;
    }

    public static void setSharedPreferenceIntList(String key, List<Integer> list, Context context) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Integer value : list) {
                if (value != null) {
                    array.put(value.intValue());
                }
            }
        }
        setSharedPreferences(key, array.toString(), context);
    }

    /**
     * 保存登录状态并同步到AppConfig。
     *
     * @param isLogin     是否已登录
     * @param phoneNumber 手机号，null时保持原值，""时清空
     * @param realName    真实姓名，null时保持原值，""时清空
     */
    public static void setIsLogin(Context context, boolean isLogin, String phoneNumber, String realName) {
        AppConfig.setLogin(isLogin);
        if (phoneNumber != null) {
            AppConfig.setPhoneNumber(phoneNumber);
        }
        if (realName != null) {
            AppConfig.setRealName(realName);
        }
    }

    /**
     * 保存sessionId，同时更新AppConfig中的值。
     */
    public static void setSessionId(Context context, String sessionId) {
        setSharedPreferences(SharedPreferenceConstant.KEY_SESSION_ID, sessionId, context);
        AppConfig.setSessionId(sessionId);
    }

    /**
     * 把保存的会话信息载入AppConfig：sessionId和联盟方ID（登录状态只在内存中）。
     * 没有保存过的sessionId和联盟方ID保持AppConfig中的原值；
     * 手机号、姓名、token等由AppConfig在读取时自行从配置文件加载。
     */
    public static void loadSession(Context context) {
        String sessionId = getSharedPreferences(SharedPreferenceConstant.KEY_SESSION_ID, context);
        if (!StringUtil.isNullOrEmpty(sessionId) && !sessionId.equals(AppConfig.getSessionId())) {
            AppConfig.setSessionId(sessionId);
        }

        int partner = getSharedPreferences(SharedPreferenceConstant.PROPERTY_PARTNER, context, 0);
        if (partner > 0) {
            AppConfig.setPartner(partner);
        }
    }

    private static int getInt(SharedPreferences preferences, String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            LogUtils.w(LOG_TAG, "Preference {} is not an int.", key, e);
            return defValue;
        }
    }

    private static boolean getBoolean(SharedPreferences preferences, String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            LogUtils.w(LOG_TAG, "Preference {} is not a boolean.", key, e);
            return defValue;
        }
    }

    private static long getLong(SharedPreferences preferences, String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            LogUtils.w(LOG_TAG, "Preference {} is not a long.", key, e);
            return defValue;
        }
    }

    /**
     * 读取以JSON数组字符串保存的列表，没有值或格式不对时返回空数组。
     */
    private static JSONArray getJSONArray(String key, Context context) {
        String value = getSharedPreferences(key, context);
        if (!StringUtil.isAllNullOrEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                LogUtils.w(LOG_TAG, "Preference {} is not a list.", key, e);
            }
        }
        return new JSONArray();
    }
}
