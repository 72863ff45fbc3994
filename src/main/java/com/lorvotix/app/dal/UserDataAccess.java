/*
 * Wraps the user-related server calls: each static method builds a list of alternating parameter
 * names and values, sends it through WebserviceManager, and maps the JSON reply onto a model
 * object, a status string or a status number. Order detail and the account summary use a REST call
 * whose reply carries a success flag and a data object. Login, logout, version check,
 * registration, password reset, feedback and recommended apps use another WebserviceManager call,
 * and that reply is passed through AESHelper.decode before it is parsed. IO, XML parser and JSON
 * errors are logged, not thrown, so callers see a failure only as a null result or a default
 * status. The class keeps no state of its own; getRecommendAppList reads the shared
 * WebserviceManager.imei, and only getMyTicketInfo reports an error back through a Handler.
 */
package com.lorvotix.app.dal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.AppInfo;
import com.lorvotix.app.model.MyTicketInfo;
import com.lorvotix.app.model.OrderDetailInfo;
import com.lorvotix.app.model.UserInfo;
import com.lorvotix.app.model.VersionInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.util.AESHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户相关接口访问类
 */
public class UserDataAccess {

    /**
     * Log tag shared by every method here, so all request and parse errors from this class can be
     * filtered under one name.
     */
    private static final String TAG = "UserDataAccess";

    /**
     * Request parameter names. Each one is added to a parameter list just before its value, so the
     * list alternates name, value, name, value.
     */
    private static final String KEY_PARAMS_USERNAME = "username";
    private static final String KEY_PARAMS_PASSWORD = "password";
    private static final String KEY_PARAMS_TEL = "tel";
    private static final String KEY_PARAMS_REALNAME = "realname";
    private static final String KEY_PARAMS_SMSCODE = "smscode";
    private static final String KEY_PARAMS_TYPE = "type";
    private static final String KEY_PARAMS_APPTYPE = "appType";
    private static final String KEY_PARAMS_VER = "ver";
    private static final String KEY_PARAMS_ORDER_ID = "orderId";
    private static final String KEY_PARAMS_UUID = "userId";


    /**
     * Field names read from the flat JSON replies of login and registration, and some of them from
     * the order detail data object.
     */
    private static final String KEY_RETURN_REALNAME = "realname";
    private static final String KEY_RETURN_TEL = "tel";
    private static final String KEY_RETURN_EMAIL = "email";
    private static final String KEY_RETURN_STATUS = "status";
    private static final String KEY_RETURN_PRIVATE_CODE = "private_code";
    private static final String KEY_RETURN_RESULT = "result";
    private static final String KEY_RETURN_URL = "url";

    /**
     * Order detail fields. The JSON names differ from the model fields in places; for example
     * draw_way fills OrderDetailInfo.ticket_type.
     */
    private static final String KEY_RETURN_SEND_TYPE = "send_type";
    private static final String KEY_RETURN_TICKET_TYPE = "draw_way";
    private static final String KEY_RETURN_IMG = "img";
    private static final String KEY_RETURN_PLACENAME = "placename";

    /**
     * More order detail fields. order_cnt is the only one here read with getInt; the rest are
     * copied as strings.
     */
    private static final String KEY_RETURN_ORDERCOUNT = "order_cnt";
    private static final String KEY_RETURN_ADDRESS = "get_ticket_address";
    private static final String KEY_RETURN_COST = "group_cost";
    private static final String KEY_RETURN_NAME = "name";
    private static final String KEY_RETURN_TRAVELBALANCE = "travelCouponBalance";
    private static final String KEY_RETURN_REMAIN = "remain";
    private static final String KEY_RETURN_ADMISSION_WAY = "admissionWay";


    /**
     * Account summary fields read from the data object in getMyTicketInfo. The counts are kept as
     * strings, so nothing here parses them as numbers.
     */
    private static final String KEY_RETURN_CASHBALANCE = "cashBalance";
    private static final String KEY_RETURN_COUPONBALANCE = "couponBalance";
    private static final String KEY_RETURN_PAYCOUNT = "payNums";
    private static final String KEY_RETURN_TRAVELCOUNT = "travelNums";
    private static final String KEY_RETURN_REVIEWCOUNT = "reviewsNums";
    private static final String KEY_RETURN_ALLCOUNT = "allNums";

    /**
     * Amount fields of the order detail reply, copied as strings with no number parsing.
     */
    private static final String KEY_RETURN_CASHBACK = "cashBack";
    private static final String KEY_RETURN_PAY = "pay";
    private static final String KEY_RETURN_COUPONUSED = "couponUsed";
    private static final String KEY_RETURN_TRAVELCOUPONUSED = "travelCouponUsed";

    /**
     * Id and date fields of the order detail reply.
     */
    private static final String KEY_RETURN_ID = "id";
    private static final String KEY_RETURN_ADD_TIME = "add_time";
    private static final String KEY_RETURN_TOURDATE = "tourDate";
    private static final String KEY_RETURN_INDATE = "inDate";


    /**
     * Copied as a string into OrderDetailInfo.pay_flag.
     */
    private static final String KEY_RETURN_PAY_FLAG = "pay_flag";

    /**
     * Keys read from each element of the recommended app array. The url and status keys match
     * KEY_RETURN_URL and KEY_RETURN_STATUS, but they are kept apart for the feedback and app list
     * calls.
     */
    private static final String RETURN_KEY_TITLE = "title";
    private static final String RETURN_KEY_ICON = "icon";
    private static final String RETURN_KEY_DESC = "desc";
    private static final String RETURN_KEY_URL = "url";
    private static final String RETURN_KEY_IDENTIFIER = "identifier";
    private static final String RETURN_KEY_STATUS = "status";

    /**
     * Parameter names for feedback, the app list and logout. logout sends user_id under this name
     * rather than KEY_PARAMS_UUID.
     */
    private static final String PARAM_KEY_USERID = "user_id";
    private static final String PARAM_KEY_APPTYPE = "app_type";
    private static final String PARAM_KEY_CONTENT = "content";
    private static final String PARAM_KEY_NEED_CALLBACK = "need_callback";


    /**
     * Envelope keys of the REST replies: data holds the payload only when success reads "true",
     * and error_msg is read only by getMyTicketInfo on failure.
     */
    private static final String KEY_RETURN_DATA = "data";
    private static final String KEY_RETURN_ERROR_MSG = "error_msg";
    private static final String KEY_RETURN_SUCCESS = "success";


    /**
     * Method names passed to WebserviceManager, which choose the server operation. The feedback
     * and app list calls pass their names as literals instead.
     */
    private static final String KEY_LOGIN_API_NAME = "login";
    private static final String KEY_LOGOUT_API_NAME = "logout";
    private static final String KEY_REGISTER_API_NAME = "register";
    private static final String KEY_FORGOTPSW_API_NAME = "forgotPassword";
    private static final String KEY_GETVERSION_API_NAME = "getVersion";
    private static final String KEY_ORDER_DETAIL_API_NAME = "getTicketOrderDetail";
    private static final String KEY_USERACCOUNT_API_NAME = "getUserInfo";


    /**
     * 获取订单详情
     *
     * @param orderid orderId
     * @return OrderDetailInfo
     */
    public static OrderDetailInfo getTicketDetailInfo(String orderid) {
        String response = null;
        // The list alternates name and value, so orderId goes in first with the caller's order id
        // after it.
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(KEY_PARAMS_ORDER_ID);
        paramsList.add(orderid);
        OrderDetailInfo orderDetailInfo = null;
        try {
            // If this throws, response stays null, the parse block below is skipped and the method
            // returns null.
            response = WebserviceManager.callWebserViceRestResult("http://www.tickets.example/iapi/ticket-iticketOrder",
                    KEY_ORDER_DETAIL_API_NAME, paramsList);
        } catch (IOException ex) {
            Log.e(TAG, "getUserInfo", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "getUserInfo", ex);
        }

        try {
            // A null or empty reply skips parsing, so the result stays null.
            if (response != null && !response.equals("")) {
                Log.i(TAG, "response is :" + response);
                JSONObject jObject = new JSONObject(response);
                // A reply with no success key, or a null one, is not parsed any further and yields
                // null.
                if (jObject.has(KEY_RETURN_SUCCESS) && !jObject.isNull(KEY_RETURN_SUCCESS)) {
                    String scsTag = jObject.getString(KEY_RETURN_SUCCESS);
                    // getString gives "true" both for the JSON boolean and for the string "true",
                    // so either form counts as success; any other value falls to the else branch.
                    if (scsTag != null && scsTag.equals("true")) {
                        if (jObject.has(KEY_RETURN_DATA) && !jObject.isNull(KEY_RETURN_DATA)) {
                            JSONObject dataJSONObject = jObject.getJSONObject(KEY_RETURN_DATA);
                            // The object is created only when a data object is present. A success
                            // reply without data still returns null. Each field below is copied
                            // only if its key exists and is not JSON null; the others keep the
                            // OrderDetailInfo defaults.
                            orderDetailInfo = new OrderDetailInfo();
                            if (dataJSONObject.has(KEY_RETURN_TICKET_TYPE) && !dataJSONObject.isNull(KEY_RETURN_TICKET_TYPE))
                                orderDetailInfo.ticket_type = dataJSONObject.getString(KEY_RETURN_TICKET_TYPE);
                            if (dataJSONObject.has(KEY_RETURN_IMG) && !dataJSONObject.isNull(KEY_RETURN_IMG))
                                orderDetailInfo.img = dataJSONObject.getString(KEY_RETURN_IMG);
                            if (dataJSONObject.has(KEY_RETURN_PLACENAME) && !dataJSONObject.isNull(KEY_RETURN_PLACENAME))
                                orderDetailInfo.placename = dataJSONObject.getString(KEY_RETURN_PLACENAME);
                            if (dataJSONObject.has(KEY_RETURN_SEND_TYPE) && !dataJSONObject.isNull(KEY_RETURN_SEND_TYPE))
                                orderDetailInfo.send_type = dataJSONObject.getString(KEY_RETURN_SEND_TYPE);
                            if (dataJSONObject.has(KEY_RETURN_ID) && !dataJSONObject.isNull(KEY_RETURN_ID))
                                orderDetailInfo.id = dataJSONObject.getString(KEY_RETURN_ID);
                            if (dataJSONObject.has(KEY_RETURN_TOURDATE) && !dataJSONObject.isNull(KEY_RETURN_TOURDATE))
                                orderDetailInfo.tourDate = dataJSONObject.getString(KEY_RETURN_TOURDATE);
                            // getInt also accepts a numeric string, so "order_cnt":"2" sets
                            // orderCount to 2. A non-numeric value throws JSONException, and then
                            // the object filled so far is still returned.
                            if (dataJSONObject.has(KEY_RETURN_ORDERCOUNT) && !dataJSONObject.isNull(KEY_RETURN_ORDERCOUNT))
                                orderDetailInfo.orderCount = dataJSONObject.getInt(KEY_RETURN_ORDERCOUNT);
                            if (dataJSONObject.has(KEY_RETURN_ADDRESS) && !dataJSONObject.isNull(KEY_RETURN_ADDRESS))
                                orderDetailInfo.address = dataJSONObject.getString(KEY_RETURN_ADDRESS);
                            if (dataJSONObject.has(KEY_RETURN_COST) && !dataJSONObject.isNull(KEY_RETURN_COST))
                                orderDetailInfo.cost = dataJSONObject.getString(KEY_RETURN_COST);
                            if (dataJSONObject.has(KEY_RETURN_ADD_TIME) && !dataJSONObject.isNull(KEY_RETURN_ADD_TIME))
                                orderDetailInfo.add_time = dataJSONObject.getString(KEY_RETURN_ADD_TIME);
                            if (dataJSONObject.has(KEY_RETURN_STATUS) && !dataJSONObject.isNull(KEY_RETURN_STATUS))
                                orderDetailInfo.status = dataJSONObject.getString(KEY_RETURN_STATUS);
                            if (dataJSONObject.has(KEY_RETURN_NAME) && !dataJSONObject.isNull(KEY_RETURN_NAME))
                                orderDetailInfo.name = dataJSONObject.getString(KEY_RETURN_NAME);
                            if (dataJSONObject.has(KEY_RETURN_CASHBACK) && !dataJSONObject.isNull(KEY_RETURN_CASHBACK))
                                orderDetailInfo.cashBack = dataJSONObject.getString(KEY_RETURN_CASHBACK);
                            if (dataJSONObject.has(KEY_RETURN_PAY_FLAG) && !dataJSONObject.isNull(KEY_RETURN_PAY_FLAG))
                                orderDetailInfo.pay_flag = dataJSONObject.getString(KEY_RETURN_PAY_FLAG);
                            if (dataJSONObject.has(KEY_RETURN_COUPONUSED) && !dataJSONObject.isNull(KEY_RETURN_COUPONUSED))
                                orderDetailInfo.couponUsed = dataJSONObject.getString(KEY_RETURN_COUPONUSED);
                            if (dataJSONObject.has(KEY_RETURN_TRAVELCOUPONUSED) && !dataJSONObject.isNull(KEY_RETURN_TRAVELCOUPONUSED))
                                orderDetailInfo.travelCouponUsed = dataJSONObject.getString(KEY_RETURN_TRAVELCOUPONUSED);
                            if (dataJSONObject.has(KEY_RETURN_PAY) && !dataJSONObject.isNull(KEY_RETURN_PAY))
                                orderDetailInfo.pay = dataJSONObject.getString(KEY_RETURN_PAY);
                            if (dataJSONObject.has(KEY_RETURN_REMAIN) && !dataJSONObject.isNull(KEY_RETURN_REMAIN))
                                orderDetailInfo.remain = dataJSONObject.getString(KEY_RETURN_REMAIN);
                            if (dataJSONObject.has(KEY_RETURN_ADMISSION_WAY) && !dataJSONObject.isNull(KEY_RETURN_ADMISSION_WAY))
                                orderDetailInfo.admissionWay = dataJSONObject.getString(KEY_RETURN_ADMISSION_WAY);
                            if (dataJSONObject.has(KEY_RETURN_INDATE) && !dataJSONObject.isNull(KEY_RETURN_INDATE))
                                orderDetailInfo.inDate = dataJSONObject.getString(KEY_RETURN_INDATE);
                        }
                    } else {
                        // Already null at this point, so a failed success flag always returns
                        // null; unlike getMyTicketInfo, no error message is passed on.
                        orderDetailInfo = null;
                    }

                }
            }


        } catch (JSONException e) {
            // A JSON error is logged. Whatever orderDetailInfo held when the error was thrown,
            // null or a partly filled object, is returned below.
            Log.e(TAG, "getUserInfo", e);
        }
        // Example: a reply of {"success":"true","data":{"placename":"A","order_cnt":"2"}} returns
        // an object with placename "A" and orderCount 2, and every other field left at its
        // default.
        return orderDetailInfo;
    }

    /**
     * 登陆
     */
    public static UserInfo login(String userName, String password, Context mContext) {
        String response = null;
        UserInfo userInfo = null;
        // Credentials go in as username then password, each name followed by its value.
        ArrayList<String> params = new ArrayList<String>();
        params.add(KEY_PARAMS_USERNAME);
        params.add(userName);
        params.add(KEY_PARAMS_PASSWORD);
        params.add(password);
        try {
            // The raw reply is handed to AESHelper.decode before it is parsed. If the call throws,
            // response stays null and the method returns null.
            response = AESHelper.decode(WebserviceManager
                    .callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php",
                            KEY_LOGIN_API_NAME, params));
        } catch (IOException ex) {
            Log.e(TAG, "login", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "login", ex);
        }
        try {
            // Only a non-empty decoded reply is parsed as a JSON object.
            if (response != null && !"".equals(response)) {
                JSONObject jObject = new JSONObject(response);
                // A UserInfo is created for any reply that parses, even one with none of the keys
                // below, so a non-null result alone does not show which answer the server gave;
                // status carries the value the server returned.
                userInfo = new UserInfo();
                if (jObject.has(KEY_RETURN_REALNAME) && !jObject.isNull(KEY_RETURN_REALNAME))
                    userInfo.realName = jObject.getString(KEY_RETURN_REALNAME);
                if (jObject.has(KEY_RETURN_TEL) && !jObject.isNull(KEY_RETURN_TEL))
                    userInfo.tel = jObject.getString(KEY_RETURN_TEL);
                if (jObject.has(KEY_RETURN_EMAIL) && !jObject.isNull(KEY_RETURN_EMAIL))
                    userInfo.email = jObject.getString(KEY_RETURN_EMAIL);
                if (jObject.has(KEY_RETURN_PRIVATE_CODE) && !jObject.isNull(KEY_RETURN_PRIVATE_CODE))
                    userInfo.private_code = jObject.getString(KEY_RETURN_PRIVATE_CODE);
                if (jObject.has(KEY_RETURN_STATUS) && !jObject.isNull(KEY_RETURN_STATUS))
                    userInfo.status = jObject.getString(KEY_RETURN_STATUS);
            }
        } catch (JSONException e) {
            // The exception is printed but not rethrown. A UserInfo created before the error is
            // still returned with the fields set so far.
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 注销
     */
    public static int logout(String user_id, String private_code, Context mContext) {
        String response = null;
        // Default returned when nothing else is read: the call failed, the reply was empty, it had
        // no status, or it did not parse.
        int status = -3;
        ArrayList<String> params = new ArrayList<String>();
        params.add(PARAM_KEY_USERID);
        params.add(user_id);
        // The session code is sent under the same name, private_code, that login and register read
        // back into UserInfo.private_code.
        params.add(KEY_RETURN_PRIVATE_CODE);
        params.add(private_code);
        try {
            response = AESHelper.decode(WebserviceManager.callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php",
                    KEY_LOGOUT_API_NAME, params));
        } catch (IOException ex) {
            Log.e(TAG, "logout", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "logout", ex);
        }
        // The decoded reply is logged at info level before it is parsed.
        if (response != null && !"".equals(response)) {
            Log.i(TAG, response);
            try {
                JSONObject jObject = new JSONObject(response);
                if (jObject.has(KEY_RETURN_STATUS) && !jObject.isNull(KEY_RETURN_STATUS)) {
                    // getInt accepts a number or a numeric string. A non-numeric value throws
                    // before the assignment, so status stays -3. Example: {"status":1} returns 1
                    // and {} returns -3.
                    status = jObject.getInt(KEY_RETURN_STATUS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return status;
    }

    /**
     * 获取版本更新信息
     */
    public static VersionInfo getVersion(String ver, Context mContext) {
        String response = null;
        VersionInfo versionInfo = null;
        ArrayList<String> params = new ArrayList<String>();
        params.add(KEY_PARAMS_APPTYPE);
        // appType is always sent as the fixed value "3"; only the version string comes from the
        // caller.
        params.add("3");
        params.add(KEY_PARAMS_VER);
        params.add(ver);
        try {
            response = AESHelper.decode(WebserviceManager.callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php",
                    KEY_GETVERSION_API_NAME, params));
        } catch (IOException ex) {
            Log.e(TAG, "getVersion", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "getVersion", ex);
        }
        // No reply or an empty reply returns null rather than an empty VersionInfo.
        if (response != null && !"".equals(response)) {
            Log.i(TAG, response);
            try {
                JSONObject jObject = new JSONObject(response);
                // Created before any field is read, so a reply that parses but lacks result and
                // url still gives a non-null VersionInfo with default fields.
                versionInfo = new VersionInfo();
                if (jObject.has(KEY_RETURN_RESULT) && !jObject.isNull(KEY_RETURN_RESULT)) {
                    // result must be a number or a numeric string; otherwise a JSONException is
                    // logged and the object is returned with only the fields read so far.
                    versionInfo.result = jObject.getInt(KEY_RETURN_RESULT);
                }
                if (jObject.has(KEY_RETURN_URL) && !jObject.isNull(KEY_RETURN_URL)) {
                    versionInfo.url = jObject.getString(KEY_RETURN_URL);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getVersion", e);
            }
        }
        return versionInfo;
    }

    /**
     * 注册
     */
    public static UserInfo register(String tel, String password, String realName, String type, String smscode, Context mContext) {
        String response = null;
        UserInfo userInfo = null;
        // Five name and value pairs, in the order tel, password, realname, type, smscode.
        ArrayList<String> params = new ArrayList<String>();
        params.add(KEY_PARAMS_TEL);
        params.add(tel);
        params.add(KEY_PARAMS_PASSWORD);
        params.add(password);
        params.add(KEY_PARAMS_REALNAME);
        params.add(realName);
        params.add(KEY_PARAMS_TYPE);
        params.add(type);
        params.add(KEY_PARAMS_SMSCODE);
        params.add(smscode);
        try {
            response = AESHelper.decode(WebserviceManager.callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php",
                    KEY_REGISTER_API_NAME, params));
        } catch (IOException ex) {
            // Errors from this call are logged at info level, unlike the other methods, which use
            // error level.
            Log.i(TAG, "register", ex);
        } catch (XmlPullParserException ex) {
            Log.i(TAG, "register", ex);
        }
        // Same rule as login: only a non-empty decoded reply is parsed.
        if (response != null && !"".equals(response)) {
            try {
                JSONObject jObject = new JSONObject(response);
                // Unlike login, realname is not read back from the reply, so realName keeps its
                // default. A reply that parses but has none of these keys still returns a non-null
                // UserInfo.
                userInfo = new UserInfo();
                if (jObject.has(KEY_RETURN_STATUS) && !jObject.isNull(KEY_RETURN_STATUS))
                    userInfo.status = jObject.getString(KEY_RETURN_STATUS);
                if (jObject.has(KEY_RETURN_TEL) && !jObject.isNull(KEY_RETURN_TEL))
                    userInfo.tel = jObject.getString(KEY_RETURN_TEL);
                if (jObject.has(KEY_RETURN_EMAIL) && !jObject.isNull(KEY_RETURN_EMAIL))
                    userInfo.email = jObject.getString(KEY_RETURN_EMAIL);
                if (jObject.has(KEY_RETURN_PRIVATE_CODE) && !jObject.isNull(KEY_RETURN_PRIVATE_CODE))
                    userInfo.private_code = jObject.getString(KEY_RETURN_PRIVATE_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /**
     * 忘记密码
     */
    public static int forgotPassword(String tel, Context mContext) {

        String response = null;
        // Same default as logout: -3 is returned unless a status value is parsed from the reply.
        int status = -3;
        ArrayList<String> params = new ArrayList<String>();
        params.add(KEY_PARAMS_TEL);
        params.add(tel);
        try {
            response = AESHelper.decode(WebserviceManager.callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php",
                    KEY_FORGOTPSW_API_NAME, params));
        } catch (IOException ex) {
            Log.e(TAG, "forgotPassword", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "forgotPassword", ex);
        }
        if (response != null && !"".equals(response)) {
            Log.i(TAG, response);
            try {
                JSONObject jObject = new JSONObject(response);
                if (jObject.has(KEY_RETURN_STATUS) && !jObject.isNull(KEY_RETURN_STATUS)) {
                    // Example: {"status":"0"} returns 0 through getInt's string conversion, and a
                    // reply with no status key returns -3.
                    status = jObject.getInt(KEY_RETURN_STATUS);
                }


            } catch (JSONException ex) {
                Log.e(TAG, "forgotPassword", ex);
            }
        }
        return status;
    }

    /**
     * 获取个人中心消息
     *
     * @param userid
     */
    public static MyTicketInfo getMyTicketInfo(String userid, Handler mHandler, Context mContext) {
        // Uses the same REST endpoint and envelope as getTicketDetailInfo, and sends the user id
        // under the name userId.
        String response = null;
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(KEY_PARAMS_UUID);
        paramsList.add(userid);
        MyTicketInfo myTicketInfo = null;
        try {
            response = WebserviceManager.callWebserViceRestResult("http://www.tickets.example/iapi/ticket-iticketOrder",
                    KEY_USERACCOUNT_API_NAME, paramsList);
        } catch (IOException ex) {
            Log.e(TAG, "getUserInfo", ex);
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "getUserInfo", ex);
        }

        try {
            if (response != null && !response.equals("")) {
                Log.i(TAG, "response is :" + response);
                JSONObject jObject = new JSONObject(response);
                if (jObject.has(KEY_RETURN_SUCCESS) && !jObject.isNull(KEY_RETURN_SUCCESS)) {
                    String scsTag = jObject.getString(KEY_RETURN_SUCCESS);
                    // On success the summary is built from data. Any other value of success posts
                    // an error message to the handler instead, and the method returns null.
                    if (scsTag != null && scsTag.equals("true")) {
                        if (jObject.has(KEY_RETURN_DATA) && !jObject.isNull(KEY_RETURN_DATA)) {
                            JSONObject dataJSONObject = jObject.getJSONObject(KEY_RETURN_DATA);
                            // Created only when data is present. Each balance and count is copied
                            // as a string if its key exists and is not JSON null.
                            myTicketInfo = new MyTicketInfo();
                            if (dataJSONObject.has(KEY_RETURN_CASHBALANCE) && !dataJSONObject.isNull(KEY_RETURN_CASHBALANCE))
                                myTicketInfo.cashStr = dataJSONObject.getString(KEY_RETURN_CASHBALANCE);
                            if (dataJSONObject.has(KEY_RETURN_TRAVELBALANCE) && !dataJSONObject.isNull(KEY_RETURN_TRAVELBALANCE))
                                myTicketInfo.tourismStr = dataJSONObject.getString(KEY_RETURN_TRAVELBALANCE);
                            if (dataJSONObject.has(KEY_RETURN_COUPONBALANCE) && !dataJSONObject.isNull(KEY_RETURN_COUPONBALANCE))
                                myTicketInfo.couponBalance = dataJSONObject.getString(KEY_RETURN_COUPONBALANCE);
                            if (dataJSONObject.has(KEY_RETURN_PAYCOUNT) && !dataJSONObject.isNull(KEY_RETURN_PAYCOUNT))
                                myTicketInfo.orderForPayingCount = dataJSONObject.getString(KEY_RETURN_PAYCOUNT);
                            if (dataJSONObject.has(KEY_RETURN_TRAVELCOUNT) && !dataJSONObject.isNull(KEY_RETURN_TRAVELCOUNT))
                                myTicketInfo.orderFortravlingCount = dataJSONObject.getString(KEY_RETURN_TRAVELCOUNT);
                            if (dataJSONObject.has(KEY_RETURN_REVIEWCOUNT) && !dataJSONObject.isNull(KEY_RETURN_REVIEWCOUNT))
                                myTicketInfo.orderForCommentingCount = dataJSONObject.getString(KEY_RETURN_REVIEWCOUNT);
                            if (dataJSONObject.has(KEY_RETURN_ALLCOUNT) && !dataJSONObject.isNull(KEY_RETURN_ALLCOUNT))
                                myTicketInfo.allOrdersCount = dataJSONObject.getString(KEY_RETURN_ALLCOUNT);
                        }
                    } else {
                        // what is set to 5 for this failure message. The handler's code must use
                        // the same value to tell it apart from its other messages.
                        Message msg = new Message();
                        msg.what = 5;
                        // The server's error_msg is used when it is present and not empty.
                        // Otherwise the localized fallback string from resources is used, so obj
                        // is always a String here.
                        if (jObject.has(KEY_RETURN_ERROR_MSG) && !jObject.isNull(KEY_RETURN_ERROR_MSG)) {
                            String errorMsg = jObject.getString(KEY_RETURN_ERROR_MSG);
                            // getString on a JSON null is not reached because isNull is checked
                            // above, so errorMsg is never a Java null at this point.
                            if (!errorMsg.equals(""))
                                msg.obj = errorMsg;
                            else
                                msg.obj = mContext.getResources().getString(R.string.getmsgfailedunkown);
                        } else {
                            msg.obj = mContext.getResources().getString(R.string.getmsgfailedunkown);
                        }
                        // Sent only on the failure branch, so mHandler and mContext must be
                        // non-null whenever the server can answer with success other than "true".
                        mHandler.sendMessage(msg);
                    }

                }
            }


        } catch (JSONException e) {
            Log.e(TAG, "getUserInfo", e);
        }
        return myTicketInfo;
    }

    /**
     * 用户意见反馈
     *
     * @param userid 用户ID
     */
    public static String addUserSurvey(String userid, String content, String neecCallBack, Context mContext) {
        // Stays null when the call fails, the reply does not parse, or the reply has no status
        // key.
        String status = null;
        ArrayList<Object> paramArrayList = new ArrayList<Object>();

        // user_id is sent only for a non-empty id, so feedback without a user carries just content
        // and need_callback.
        if (userid != null && !"".equals(userid)) {
            paramArrayList.add(PARAM_KEY_USERID);
            paramArrayList.add(userid);
        }
        paramArrayList.add(PARAM_KEY_CONTENT);
        paramArrayList.add(content);
        paramArrayList.add(PARAM_KEY_NEED_CALLBACK);
        paramArrayList.add(neecCallBack);
        String response = null;
        try {
            // This variant takes the method name first and the address last, and its list holds
            // Objects rather than Strings.
            response = WebserviceManager.callWebserviceForResultNeedAddress("addUserSurvey", paramArrayList, "http://appserver.tickets.example/ticket_place/1.0/ios.php");
            // Decoding happens inside the try, so it is skipped when the call throws and response
            // stays null.
            response = AESHelper.decode(response);
        } catch (IOException e) {
            Log.e(TAG, "addUserSurvey", e);
        } catch (XmlPullParserException e) {
            Log.e(TAG, "addUserSurvey", e);
        }
        // Only null is ruled out here. An empty string reaches the JSONObject constructor, which
        // throws, and that error is logged with status left null.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only has is checked, not isNull, unlike the other parsers in this class.
                if (jsonObject.has(RETURN_KEY_STATUS))
                    status = jsonObject.getString(RETURN_KEY_STATUS);
            } catch (JSONException e) {
                Log.e(TAG, "addUserSurvey", e);
            }
        }
        return status;
    }

    /**
     * 首页推荐APP数据获取
     *
     * @param appType -- 客户端标识
     * @return ArrayList<AppInfo>
     */
    public static ArrayList<AppInfo> getRecommendAppList(String appType, Context context) {

        String response = null;
        ArrayList<AppInfo> appInfoList = null;
        // Parameters are app_type, then the IMEI parameter name from
        // WebserviceManager.getParamKeyImei(), then a value chosen from the shared
        // WebserviceManager.imei field.
        ArrayList<String> paramArrayList = new ArrayList<String>();
        paramArrayList.add(PARAM_KEY_APPTYPE);
        paramArrayList.add(appType);
        paramArrayList.add(WebserviceManager.getParamKeyImei());
        if (WebserviceManager.imei != null) {
            paramArrayList.add(WebserviceManager.imei);
        } else {
            paramArrayList.add(WebserviceManager.getParamKeyImei());
        }

        try {
            response = AESHelper.decode(WebserviceManager.callWebserviceForResult("http://appserver.tickets.example/ticket_place/1.0/ios.php", "getRecommendAppList", paramArrayList));
        } catch (IOException e) {
            Log.e(TAG, "getRecommendAppList", e);
        } catch (XmlPullParserException e) {
            Log.e(TAG, "getRecommendAppList", e);
        }
        // Only a null reply is skipped; any other text must parse as a JSON array.
        if (response != null) {
            try {
                // A top-level array is expected here, unlike the single objects parsed in every
                // other method of this class.
                JSONArray jsonArray = new JSONArray(response);
                // Created before the loop, so an empty array "[]" returns an empty list rather
                // than null.
                appInfoList = new ArrayList<AppInfo>();
                AppInfo appInfo = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // drops the whole list instead of returning the items parsed so far.
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // One AppInfo per element, in array order. Missing or null keys leave that
                    // field at its default.
                    appInfo = new AppInfo();
                    if (jo.has(RETURN_KEY_TITLE) && !jo.isNull(RETURN_KEY_TITLE)) {
                        appInfo.title = jo.getString(RETURN_KEY_TITLE);
                    }
                    if (jo.has(RETURN_KEY_ICON) && !jo.isNull(RETURN_KEY_ICON)) {
                        appInfo.icon = jo.getString(RETURN_KEY_ICON);
                    }
                    if (jo.has(RETURN_KEY_DESC) && !jo.isNull(RETURN_KEY_DESC)) {
                        appInfo.desc = jo.getString(RETURN_KEY_DESC);
                    }
                    if (jo.has(RETURN_KEY_URL) && !jo.isNull(RETURN_KEY_URL)) {
                        appInfo.url = jo.getString(RETURN_KEY_URL);
                    }
                    if (jo.has(RETURN_KEY_IDENTIFIER) && !jo.isNull(RETURN_KEY_IDENTIFIER)) {
                        appInfo.identifier = jo.getString(RETURN_KEY_IDENTIFIER);
                    }
                    appInfoList.add(appInfo);
                }
                // The fully built list is returned from inside the try, so the later return is
                // reached only on the null or error paths.
                return appInfoList;
            } catch (JSONException e) {
                Log.e(TAG, "getRecommendAppList", e);
                // Any parse error discards the partly built list, so callers get either a full
                // list or null.
                appInfoList = null;
            }
        }
        return appInfoList;

    }
}
