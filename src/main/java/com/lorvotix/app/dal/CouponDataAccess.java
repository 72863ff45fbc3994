package com.lorvotix.app.dal;

import android.content.Context;
import android.util.Log;

import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.CouponInfo;
import com.lorvotix.app.model.TravelCouponInfo;
import com.lorvotix.app.util.AESHelper;
import com.lorvotix.app.util.TicketsConstants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 券充值接口访问类（与登录等用户接口相同，经ios.php的SOAP接口，返回AES加密的JSON）
 */
public class CouponDataAccess {

    private static final String TAG = "CouponDataAccess";

    private static final String PARAM_KEY_USERID = "user_id";
    private static final String PARAM_KEY_COUPON_ID = "coupon_id";
    private static final String PARAM_KEY_PASSWORD = "password";

    private static final String KEY_RETURN_COUPON = "coupon";
    private static final String KEY_RETURN_TRAVELCOUPON = "travelcoupon";
    private static final String KEY_RETURN_ERRORNO = "errorno";
    private static final String KEY_RETURN_ERRORMSG = "errormsg";

    /**
     * 代金券充值；errorno不小于0为成功，coupon为充值后的余额。接口不通时返回null。
     */
    public static CouponInfo rechargeCoupon(String userId, String couponId, Context context) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(PARAM_KEY_USERID);
        params.add(userId);
        params.add(PARAM_KEY_COUPON_ID);
        params.add(couponId);
        JSONObject json = call(TicketsConstants.INTERFACE_RECHARGECOUPON, params);
        if (json == null) {
            return null;
        }
        CouponInfo info = new CouponInfo();
        info.coupon = json.optString(KEY_RETURN_COUPON);
        info.errorno = json.optString(KEY_RETURN_ERRORNO, "-1");
        info.errormsg = json.optString(KEY_RETURN_ERRORMSG);
        return info;
    }

    /**
     * 旅游券充值（券号和密码）；errorno不小于0为成功，travelcoupon为充值后的余额。接口不通时返回null。
     */
    public static TravelCouponInfo rechargeTravelCoupon(String userId, String serialNumber, String password, Context context) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(PARAM_KEY_USERID);
        params.add(userId);
        params.add(PARAM_KEY_COUPON_ID);
        params.add(serialNumber);
        params.add(PARAM_KEY_PASSWORD);
        params.add(password);
        JSONObject json = call(TicketsConstants.INTERFACE_RECHARGETRAVELCOUPON, params);
        if (json == null) {
            return null;
        }
        TravelCouponInfo info = new TravelCouponInfo();
        info.travelcoupon = json.optString(KEY_RETURN_TRAVELCOUPON);
        info.errorno = json.optString(KEY_RETURN_ERRORNO, "-1");
        info.errormsg = json.optString(KEY_RETURN_ERRORMSG);
        return info;
    }

    private static JSONObject call(String interfaceName, ArrayList<String> params) {
        try {
            String response = AESHelper.decode(WebserviceManager.callWebserviceForResult(
                    WebserviceManager.INTERFACE_ADDRESS, interfaceName, params));
            return response == null || "".equals(response) ? null : new JSONObject(response);
        } catch (Exception e) {
            Log.e(TAG, interfaceName, e);
        }
        return null;
    }
}
