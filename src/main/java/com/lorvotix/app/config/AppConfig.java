/*
 * Holds process-wide app settings and session state as static fields behind accessor pairs, so all
 * callers share one copy. Some values live only in memory and reset on each process start, such as
 * screen metrics, the login flag, partner id and message count. Others are written through
 * SharedPreferenceUtils under fixed keys, and their setters update the field and the store
 * together. Their getters load lazily: when the cached field is null, empty, zero or false, they
 * read the stored value and cache it. Ad suppression keeps two parallel stored lists, and
 * activation flags pick their key from a log type code.
 */
package com.lorvotix.app.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

/**
 * @Description:  App配置文件
 *
 */
public class AppConfig {

    /** Session为0 */
    public static final String SESSION_NONE = "0";
    /** 客户端类型 */
    public static final int CLIENT_TYPE = 21;
    /** 默认联盟方ID */
    public static final int DEFAULT_PARTNER = 15701;
    /** 接口类型(标准API) */
    public static final int API_TYPE = 1;
    /** 设备类型(phone) */
    public static final int DEVICE_TYPE = 1;
    /** 是否启用跟踪 **/
    public static boolean sTrackerEnabled = true;
    /** sessionId */
    private static String sessionId = SESSION_NONE;
    /** 是否已登录 */
    private static boolean isLogin = false;
    /** 设备宽度 */
    private static int screenWidth;
    /** 设备高度 */
    private static int screenHeight;
    /** 设备尺寸 */
    private static float screenSize;
    /** 状态栏高度 */
    private static int statusBarHeight;
    /** 价格限制 */
    private static int priceLimit = 1000;
    /** 应用内设置的旅游热线号码 */
    private static String tuniuPhoneNumber = "4000000000";
    /** 手机号 */
    private static String phoneNumber;
    /** 真实姓名 */
    private static String realName;
    /** 联盟方ID */
    private static int partner;
    /** 联盟方名称 */
    private static String partnerName;
    /** 设备密度 */
    private static float density;
    /** 动态服务器地址 */
    private static String appServerDynamic;
    /** 静态服务器地址 */
    private static String appServerStatic;
    /** 用户信息token */
    private static String token;
    /** 首页默认出发城市ID */
    private static String sDefaultStartCityCode;
    /** 首页默认出发城市 */
    private static String sDefaultStartCityName;
    /** 当前酒店城市名称 */
    public static String sCurrentHotelCityName;
    /** 当前酒店城市ID */
    public static String sCurrentHotelCityCode;
    /** 当前定位城市名称 */
    private static String sCurrentCityName;
    /** 当前定位城市ID */
    private static String sCurrentCityCode;
    /** 纬度 */
    public static double sLat;
    /** 经度 */
    public static double sLng;
    /** 个人中心数据更新时间*/
    private static long sUserCenterUpdateTime;
    /** 消息数据更新时间*/
    private static long sMessageUpdateTime;
    /** 消息中心数据更新时间*/
    private static long sMessageCenterUpdateTime;
    /** 消息数量*/
    private static int sMessageCount;
    /** 标记首次启动 */
    private static boolean sIsFirstLaunch = false;
    /** 标记首次预定 */
    private static boolean sIsFirstBookNotice = true;
    /** 记录不再显示的id */
    private static List<Integer> prohibitAd;
    /**
     * Type codes paired by index with the ids in prohibitAd. Both fields are overwritten from
     * preferences each time isProhibitAd or prohibitAd runs, so they only serve as working copies.
     */
    private static List<Integer> prohibitActivity;
    /** 优惠券活动是否可用 */
    private static boolean isCouponActivityAvaliable;
    /** 优惠券活动名称 */
    private static String couponActivityName;
    /** 优惠金额 */
    private static int couponPrice;

    /**
     * Held only in memory with no preference backing, so it reads false after each process start
     * until setIsSupportWeekend runs.
     */
    private static boolean isSupportWeekend;

    public static int getPriceLimit() {
        return priceLimit;
    }

    /**
     * Not persisted, so the 1000 default comes back after a restart.
     */
    public static void setPriceLimit(int param) {
        priceLimit = param;
    }

    /**
     * The screen values are zero until their matching setters run, because nothing in this class
     * measures the display.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static float getScreenSize() {
        return screenSize;
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Reads the live display metrics of the given activity rather than the cached density field.
     * The density is truncated to int, so 2.75 gives 2 and a width of 640, while 3.0 or 3.5 gives
     * 3 and a width of 950.
     */
    public static int getBigImageWidth(Activity actitvity) {
        int width = 640;
        DisplayMetrics metric = new DisplayMetrics();
        actitvity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int scale = (int) metric.density;
        if (scale < 3) {
            width = 640;
        } else {
            width = 950;
        }
        return width;
    }

    /**
     * Uses the same truncated-density test as getBigImageWidth, so the two always give a matching
     * pair: 640 by 480 below 3, and 950 by 600 at 3 or above.
     */
    public static int getBigImageHeight(Activity actitvity) {
        int height = 480;
        DisplayMetrics metric = new DisplayMetrics();
        actitvity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int scale = (int) metric.density;
        if (scale < 3) {
            height = 480;
        } else {
            height = 600;
        }
        return height;
    }

    public static float getDensity() {
        return density;
    }

    /**
     * Kept only in memory, so getDensity returns 0 until this is called, unlike getBigImageWidth,
     * which queries the display itself.
     */
    public static void setDensity(float param) {
        density = param;
    }

    /**
     * The field starts as SESSION_NONE, which is not empty. The stored value is therefore loaded
     * only after the field has been set to null or empty.
     */
    public static String getSessionId() {
        if (StringUtil.isNullOrEmpty(sessionId)) {
            sessionId = SharedPreferenceUtils.getSharedPreferences("tuniuabc", TuniuApplication.getInstance());
        }
        return sessionId;
    }

    /**
     * Writes the field and the store together. Passing null or empty makes the next getSessionId
     * read back whatever the store then returns.
     */
    public static void setSessionId(String param) {
        sessionId = param;
        SharedPreferenceUtils.setSharedPreferences("tuniuabc", param, TuniuApplication.getInstance());
    }

    public static boolean isLogin() {
        return isLogin;
    }

    /**
     * Login state is memory-only and reads false after a restart, while values such as the token
     * and phone number are persisted.
     */
    public static void setLogin(boolean param) {
        isLogin = param;
    }

    /**
     * Follows the same lazy-load rule as getSessionId. Because the built-in default is not empty,
     * the stored number is consulted only once the field has been emptied.
     */
    public static String getTuniuPhoneNumber() {
        if (StringUtil.isNullOrEmpty(tuniuPhoneNumber)) {
            tuniuPhoneNumber = SharedPreferenceUtils.getSharedPreferences("tuniu_phone_number",
                    TuniuApplication.getInstance());
        }
        return tuniuPhoneNumber;
    }

    public static void setTuniuPhoneNumber(String param) {
        tuniuPhoneNumber = param;
        SharedPreferenceUtils.setSharedPreferences("tuniu_phone_number", param, TuniuApplication.getInstance());
    }

    /**
     * An empty or null cache triggers a read from preferences. The result is cached even if it is
     * still empty, and in that case the read is repeated on the next call.
     */
    public static String getPhoneNumber() {
        if (StringUtil.isNullOrEmpty(phoneNumber)) {
            phoneNumber = SharedPreferenceUtils.getSharedPreferences("phone_number", TuniuApplication.getInstance());
        }
        return phoneNumber;
    }

    public static void setPhoneNumber(String param) {
        phoneNumber = param;
        SharedPreferenceUtils.setSharedPreferences("phone_number", param, TuniuApplication.getInstance());
    }

    public static String getRealName() {
        if (StringUtil.isNullOrEmpty(realName)) {
            realName = SharedPreferenceUtils.getSharedPreferences("real_name", TuniuApplication.getInstance());
        }
        return realName;
    }

    public static void setRealName(String param) {
        realName = param;
        SharedPreferenceUtils.setSharedPreferences("real_name", param, TuniuApplication.getInstance());
    }

    /**
     * Not persisted and starts at 0, not DEFAULT_PARTNER, until setPartner runs.
     */
    public static int getPartner() {
        return partner;
    }

    public static void setPartner(int param) {
        partner = param;
    }

    public static String getPartnerName() {
        if (StringUtil.isNullOrEmpty(partnerName)) {
            partnerName = SharedPreferenceUtils.getSharedPreferences("partner_name", TuniuApplication.getInstance());
        }
        return partnerName;
    }

    public static void setPartnerName(String param) {
        partnerName = param;
        SharedPreferenceUtils.setSharedPreferences("partner_name", param, TuniuApplication.getInstance());
    }

    public static void setScreenHeight(int param) {
        screenHeight = param;
    }

    public static void setScreenWidth(int param) {
        screenWidth = param;
    }

    public static void setScreenSize(float param) {
        screenSize = param;
    }

    public static void setStatusBarHeight(int param) {
        statusBarHeight = param;
    }

    /**
     * The first-launch and booking-notice flags are memory-only, so they return to false and true
     * respectively on each process start.
     */
    public static void setIsFirstLaunch(boolean param) {
        sIsFirstLaunch = param;
    }

    public static boolean isFirstLaunch() {
        return sIsFirstLaunch;
    }

    public static void setIsFirstBookNotice(boolean param) {
        sIsFirstBookNotice = param;
    }

    public static boolean IsFirstBookNotice() {
        return sIsFirstBookNotice;
    }

    /**
     * The server addresses follow the lazy-load pattern, and their setters store the value so that
     * a later process starts from it.
     */
    public static String getAppServerDynamic() {
        if (StringUtil.isNullOrEmpty(appServerDynamic)) {
            appServerDynamic = SharedPreferenceUtils.getSharedPreferences("app_server_dynamic",
                    TuniuApplication.getInstance());
        }
        return appServerDynamic;
    }

    public static void setAppServerDynamic(String param) {
        appServerDynamic = param;
        SharedPreferenceUtils.setSharedPreferences("app_server_dynamic", param, TuniuApplication.getInstance());
    }

    public static String getAppServerStatic() {
        if (StringUtil.isNullOrEmpty(appServerStatic)) {
            appServerStatic = SharedPreferenceUtils.getSharedPreferences("app_server_static",
                    TuniuApplication.getInstance());
        }
        return appServerStatic;
    }

    public static void setAppServerStatic(String param) {
        appServerStatic = param;
        SharedPreferenceUtils.setSharedPreferences("app_server_static", param, TuniuApplication.getInstance());
    }

    public static void setToken(String param) {
        token = param;
        SharedPreferenceUtils.setSharedPreferences("token", param, TuniuApplication.getInstance());
    }

    /**
     * Read back from preferences only when the cache is null or empty, so calling setToken with an
     * empty value causes a store lookup on every call.
     */
    public static String getToken() {
        if (StringUtil.isNullOrEmpty(token)) {
            token = SharedPreferenceUtils.getSharedPreferences("token", TuniuApplication.getInstance());
        }
        return token;
    }

    /**
     * The default start city code and name use separate keys and separate setters, and nothing
     * here keeps them in step, so callers set both.
     */
    public static String getDefaultStartCityCode() {
        if (StringUtil.isNullOrEmpty(sDefaultStartCityCode)) {
            sDefaultStartCityCode = SharedPreferenceUtils.getSharedPreferences("default_city_code",
                    TuniuApplication.getInstance());
        }
        return sDefaultStartCityCode;
    }

    public static void setDefaultStartCityCode(String param) {
        sDefaultStartCityCode = param;
        SharedPreferenceUtils.setSharedPreferences("default_city_code", param, TuniuApplication.getInstance());
    }

    public static String getDefaultStartCityName() {
        if (StringUtil.isNullOrEmpty(sDefaultStartCityName)) {
            sDefaultStartCityName = SharedPreferenceUtils.getSharedPreferences("default_city",
                    TuniuApplication.getInstance());
        }
        return sDefaultStartCityName;
    }

    public static void setDefaultStartCityName(String param) {
        sDefaultStartCityName = param;
        SharedPreferenceUtils.setSharedPreferences("default_city", param, TuniuApplication.getInstance());
    }

    /**
     * The current city pair follows the same lazy-load and write-through rules as the default
     * start city.
     */
    public static String getCurrentCityName() {
        if (StringUtil.isNullOrEmpty(sCurrentCityName)) {
            sCurrentCityName = SharedPreferenceUtils.getSharedPreferences("current_city",
                    TuniuApplication.getInstance());
        }
        return sCurrentCityName;
    }

    public static void setCurrentCityName(String param) {
        sCurrentCityName = param;
        SharedPreferenceUtils.setSharedPreferences("current_city", param, TuniuApplication.getInstance());
    }

    public static String getCurrentCityCode() {
        if (StringUtil.isNullOrEmpty(sCurrentCityCode)) {
            sCurrentCityCode = SharedPreferenceUtils.getSharedPreferences("current_city_code",
                    TuniuApplication.getInstance());
        }
        return sCurrentCityCode;
    }

    public static void setCurrentCityCode(String param) {
        sCurrentCityCode = param;
        SharedPreferenceUtils.setSharedPreferences("current_city_code", param, TuniuApplication.getInstance());
    }

    /**
     * The message update time and message count stay in memory only, unlike the persisted message
     * center time below.
     */
    public static long getMessageUpdateTime() {
        return sMessageUpdateTime;
    }

    public static void setMessageUpdateTime(long param) {
        sMessageUpdateTime = param;
    }

    public static long getUserCenterUpdateTime(){
        // Zero doubles as not loaded. The store is read with a default of 0, so a stored or
        // missing value of 0 leads to a fresh read on every call.
        if (sUserCenterUpdateTime == 0)
        {
            sUserCenterUpdateTime = SharedPreferenceUtils.getSharedPreferences("user_center_update_time",
                    TuniuApplication.getInstance(),0L);
        }

        return sUserCenterUpdateTime;
    }

    public static void setUserCenterUpdateTime(long param) {
        sUserCenterUpdateTime = param;
        SharedPreferenceUtils.setSharedPreferences("user_center_update_time", param,
                TuniuApplication.getInstance());
    }

    public static long getMessageCenterUpdateTime() {
        // Uses the same zero-means-unloaded rule as getUserCenterUpdateTime, against its own key.
        if (sMessageCenterUpdateTime == 0) {
            sMessageCenterUpdateTime = SharedPreferenceUtils.getSharedPreferences("message_center_update_time",
                    TuniuApplication.getInstance(), 0L);
        }

        return sMessageCenterUpdateTime;
    }

    public static void setMessageCenterUpdateTime(long param) {
        sMessageCenterUpdateTime = param;
        SharedPreferenceUtils.setSharedPreferences("message_center_update_time", param,
                TuniuApplication.getInstance());
    }

    public static int getMessageCount() {
        return sMessageCount;
    }

    public static void setMessageCount(int param) {
        sMessageCount = param;
    }

    /**
     * Both lists are read again from preferences on every call, with no cached copy. The id and
     * the type must match at the same position in the two lists.
     */
    public static boolean isProhibitAd(int id, int type) {
        // Reloads both lists from preferences each time, so ids added by prohibitAd in this or an
        // earlier process are seen.
        prohibitAd = SharedPreferenceUtils.getSharedPreferenceIntList("ad_prohibit_list",
                TuniuApplication.getInstance());
        prohibitActivity = SharedPreferenceUtils.getSharedPreferenceIntList("ad_prohibit_activity_list",
                TuniuApplication.getInstance());
        // Only indexes present in both lists are checked, so if one list is longer, its extra
        // entries never match.
        int count = Math.min(prohibitAd.size(), prohibitActivity.size());
        for (int i = 0; i < count; i++) {
            // get returns Integer and id is int, so == unboxes and compares values, not
            // references. For example, lists [7, 7] and [1, 2] match the pair (7, 2) at index 1,
            // but (2, 7) matches nowhere.
            if (prohibitAd.get(i) == id && prohibitActivity.get(i) == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one id and one type to the two lists in the same call, so index i in each list still
     * forms one pair. Duplicates are not checked, so repeating a call stores another identical
     * pair.
     */
    public static void prohibitAd(int id, int type) {
        prohibitAd = SharedPreferenceUtils.getSharedPreferenceIntList("ad_prohibit_list",
                TuniuApplication.getInstance());
        // The list is re-read just before the append, so the write keeps any entries stored
        // earlier.
        prohibitAd.add(id);
        SharedPreferenceUtils.setSharedPreferenceIntList("ad_prohibit_list", prohibitAd,
                TuniuApplication.getInstance());

        prohibitActivity = SharedPreferenceUtils.getSharedPreferenceIntList("ad_prohibit_activity_list",
                TuniuApplication.getInstance());
        prohibitActivity.add(type);
        SharedPreferenceUtils.setSharedPreferenceIntList("ad_prohibit_activity_list", prohibitActivity,
                TuniuApplication.getInstance());
    }

    public static boolean isCouponActivityAvaliable() {
        // Only a cached false triggers a reload. Once true is cached, the store is not read again
        // in this process, while a false value is re-read on every call.
        if (!isCouponActivityAvaliable) {
            isCouponActivityAvaliable =  SharedPreferenceUtils.getSharedPreferences(
                    "coupon_activity_avaliable", TuniuApplication.getInstance(), false);
        }

        return isCouponActivityAvaliable;
    }

    public static void setCouponActivityAvaliable(boolean param) {
        isCouponActivityAvaliable = param;
        SharedPreferenceUtils.setSharedPreferences("coupon_activity_avaliable", param,
                TuniuApplication.getInstance());
    }

    public static String getCouponActivityName () {
        if (StringUtil.isNullOrEmpty(couponActivityName)) {
            couponActivityName = SharedPreferenceUtils.getSharedPreferences(
                    "coupon_activity_name", TuniuApplication.getInstance());
        }

        return couponActivityName;
    }

    public static void setCouponActivityName(String param) {
        couponActivityName = param;
        SharedPreferenceUtils.setSharedPreferences("coupon_activity_name",
                param, TuniuApplication.getInstance());
    }

    public static int getCouponPrice() {
        // Zero means unloaded, as with the update times. This getter and its setter use the
        // overload with an extra leading name argument, and both must pass the same name to reach
        // the same value.
        if (couponPrice == 0) {
            couponPrice = SharedPreferenceUtils.getSharedPreferences("TuniuApp",
                    "coupon_activity_price", TuniuApplication.getInstance(), 0);
        }
        return couponPrice;
    }

    public static void setCouponPrice(int param) {
        couponPrice = param;
        SharedPreferenceUtils.setSharedPreferences("TuniuApp",
                "coupon_activity_price", param, TuniuApplication.getInstance());
    }

    /**
     * Reads straight from the store on each call, with no cached field and a default of false. The
     * key comes from getActiveKeyByLogType.
     */
    public static boolean isAppActived(int logParam) {
        return SharedPreferenceUtils.getSharedPreferences("app_activation",
                getActiveKeyByLogType(logParam),
                TuniuApplication.getInstance(), false);
    }

    /**
     * Must be called with the same logParam as isAppActived to reach the same flag.
     */
    public static void setAppActived(boolean param, int logParam) {
        SharedPreferenceUtils.setSharedPreferences("app_activation",
                getActiveKeyByLogType(logParam),
                param, TuniuApplication.getInstance());
    }

    /** 根据日志类型取激活标记的键名 */
    private static String getActiveKeyByLogType(int logParam) {
        String keyStr = "is_app_activation";

        // Codes 0 to 6 each pick their own key, and any other code falls to the default, which is
        // the same key as code 3. For example, 5 maps to the register key, while 9 and 3 both map
        // to is_app_activation.
        switch (logParam) {
            case 0:
                keyStr = "is_app_activation_three_minute";
                break;
            case 1:
                keyStr = "is_app_activation_launch";
                break;
            case 2:
                keyStr = "is_app_activation_login";
                break;
            case 3:
                keyStr = "is_app_activation";
                break;
            case 4:
                keyStr = "is_app_activation_two_minute";
                break;
            case 5:
                keyStr = "is_app_activation_register";
                break;
            case 6:
                keyStr = "is_app_activation_day_remain";
                break;
            default:
                break;
        }

        return keyStr;
    }
    /**
     * Stored in the same activation group as the flags, but under a fixed key that
     * getActiveKeyByLogType never returns, so no logParam reaches it.
     */
    public static void setAppActiveTime(long param) {
        SharedPreferenceUtils.setSharedPreferences("app_activation",
                "is_app_activation_day_remain_time",
                param, TuniuApplication.getInstance());
    }

    public static long getAppActiveTime()
    {
        long time = 0l;
        // Read on every call with no cache, returning 0 when nothing is stored.
        time = SharedPreferenceUtils.getSharedPreferences("app_activation",
                        "is_app_activation_day_remain_time",
                        TuniuApplication.getInstance(),0l);

        return time;
    }

    public static boolean isIsSupportWeekend()
    {
        return isSupportWeekend;
    }

    public static void setIsSupportWeekend(boolean param)
    {
        isSupportWeekend = param;
    }
}
