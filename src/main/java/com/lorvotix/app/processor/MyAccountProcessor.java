/*
 * Sends three account requests: fetching the account, charging a coupon and charging a travel
 * coupon. Each public method builds an input object that carries the session id, creates a new
 * task, passes it to checkRestAsyncTask and then calls execute on it. Each task names its endpoint
 * through getRequestUrl and reports to the inherited mListener from requestCallback or, after
 * super.onError, from onError. The constructor passes only the context on and does not assign
 * mListener in this class.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.coupon.CouponChargeInputInfo;
import com.lorvotix.app.model.entity.coupon.TravelCouponChargeInputInfo;
import com.lorvotix.app.model.entity.user.MyAccountInfo;
import com.lorvotix.app.model.entity.user.MyAccountInputInfo;

public class MyAccountProcessor extends BaseProcessorV2<MyAccountProcessor.MyAccountListener> {

    /**
     * Both charge callbacks take a success flag, the charged amount and an error message. On a
     * request error the flag is false and the amount is 0.
     */
    public interface MyAccountListener {
        void onRetrieve(MyAccountInfo myAccountInfo);
        void onRetrieveFailed(RestRequestException e);
        void onCouponCharge(boolean success, int chargedAmount, String errorMsg);
        void onTravelCouponCharge(boolean success, int chargedAmount, String errorMsg);
    }
    public MyAccountProcessor(Context context) {
        super(context);
    }

    /**
     * A new task is made on every call, so each call sends its own request. checkRestAsyncTask
     * always receives the task before execute runs.
     */
    public void retrieveAccount(String sessionId) {
        MyAccountTask task = new MyAccountTask();
        checkRestAsyncTask(task);
        MyAccountInputInfo inputInfo = new MyAccountInputInfo();
        inputInfo.setSessionID(sessionId);
        task.execute(inputInfo);
    }


    /**
     * couponNumber is stored as the input's coupon id. No verify code is sent, unlike in
     * travelCouponCharge.
     */
    public void couponCharge(String sessionId, String couponNumber) {
        CouponChargeTask task = new CouponChargeTask();
        checkRestAsyncTask(task);
        CouponChargeInputInfo inputInfo = new CouponChargeInputInfo();
        inputInfo.setSessionID(sessionId);
        inputInfo.setCouponId(couponNumber);
        task.execute(inputInfo);
    }
	
	/**
	 * verifyCode is sent in the input's password field alongside the coupon id.
	 */
	public void travelCouponCharge(String sessionId, String couponNumber, String verifyCode) {
        TravelCouponChargeTask task = new TravelCouponChargeTask();
        checkRestAsyncTask(task);
        TravelCouponChargeInputInfo inputInfo = new TravelCouponChargeInputInfo();
        inputInfo.setSessionID(sessionId);
        inputInfo.setCouponId(couponNumber);
        inputInfo.setPassword(verifyCode);
        task.execute(inputInfo);
    }

    protected class MyAccountTask extends ProcessorTask<MyAccountInputInfo, MyAccountInfo> {
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.MY_ACCOUNT;
        }
        /**
         * fromCache is ignored, and the account info is passed on exactly as received.
         */
        @Override
        protected void requestCallback(MyAccountInfo myAccountInfo, boolean fromCache) {
            mListener.onRetrieve(myAccountInfo);
        }
        @Override
        protected void onError(RestRequestException e) {
            // super.onError runs before the listener is told, so the inherited error handling
            // always comes first.
            super.onError(e);
            mListener.onRetrieveFailed(e);
        }
    }

    protected class CouponChargeTask extends ProcessorTask<CouponChargeInputInfo, Integer> {
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.COUPON_CHARGE;
        }
        @Override
        protected void requestCallback(Integer chargedAmount, boolean fromCache) {
            // A null amount becomes 0 so that it can be unboxed into the listener's int parameter.
            // The flag and message come from mSuccess and mErrorMsg, so a reply without an amount
            // reports its own success value with an amount of 0.
            if(chargedAmount == null) {
                chargedAmount = 0;
            }
            mListener.onCouponCharge(mSuccess, chargedAmount, mErrorMsg);
        }
        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // On failure the same callback is used as for a reply, with false, 0 and the
            // exception's message.
            mListener.onCouponCharge(false, 0, e.getMessage());
        }
    }
	
	
	protected class TravelCouponChargeTask extends ProcessorTask<TravelCouponChargeInputInfo, Integer> {
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TRAVEL_COUPON_CHARGE;
        }
        @Override
        protected void requestCallback(Integer chargedAmount, boolean fromCache) {
            // This is the same null-to-0 step as in CouponChargeTask, so passing the amount to
            // onTravelCouponCharge cannot fail on unboxing.
            if(chargedAmount == null) {
                chargedAmount = 0;
            }
            mListener.onTravelCouponCharge(mSuccess, chargedAmount, mErrorMsg);
        }
        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            mListener.onTravelCouponCharge(false, 0, e.getMessage());
        }
    }

}
