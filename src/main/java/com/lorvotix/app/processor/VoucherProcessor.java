/*
 * Builds device-identifying requests for two voucher endpoints and gives each one to its own task,
 * whose result reaches the registered VoucherListener. Both public methods fill a
 * CouponTicketInputInfo with the telephony device id and the partner code. Each then enables a
 * file cache keyed by that device id under a partner-specific path and executes with the cache.
 * canFetchVoucher sends its reply to onCanFetchVoucher with the from-cache flag. getVoucher also
 * adds serial, package name and model, and sends its reply to onGetVoucher with the task's success
 * flag and error message.
 */
package com.lorvotix.app.processor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.wallet.CanFetchTicket;
import com.lorvotix.app.model.entity.wallet.CouponTicketData;
import com.lorvotix.app.model.entity.wallet.CouponTicketInputInfo;
import com.lorvotix.app.utils.StringUtil;

public class VoucherProcessor extends BaseProcessorV2<VoucherProcessor.VoucherListener> {

	public VoucherProcessor(Context context) {
		super(context);
	}
	
	public void canFetchVoucher() {
		// The same device id is both a request field and, read again on the cache line, the file
		// cache key.
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		CouponTicketInputInfo couponTicketInputInfo = new CouponTicketInputInfo();
		couponTicketInputInfo.setDeviceId(tm.getDeviceId());
		couponTicketInputInfo.setP(String.valueOf(AppConfig.getPartner()));

		CanFetchVoucherTask task = new CanFetchVoucherTask();
		// The cache path ends in the partner code, so partner 12 gives "can_fetch_voucher/12" and
		// each partner keeps its own cached answer per device; 604800000 ms is 7 × 24 × 3600 ×
		// 1000.
		task.enableFileCache("can_fetch_voucher/" + AppConfig.getPartner(), tm.getDeviceId(), 604800000L); //7 days
		task.executeWithCache(couponTicketInputInfo);
	}
	
	public void getVoucher() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		CouponTicketInputInfo couponTicketInputInfo = new CouponTicketInputInfo();
		couponTicketInputInfo.setDeviceId(tm.getDeviceId());
		couponTicketInputInfo.setP(String.valueOf(AppConfig.getPartner()));
		
		// 序列号
		String serial = Build.SERIAL;
		// Build.SERIAL may be null or empty; the placeholder "-" keeps the serial field filled in
		// either case.
		if(StringUtil.isNullOrEmpty(serial)){
			serial = "-";
		}
		couponTicketInputInfo.setSerialNum(serial);
		couponTicketInputInfo.setPackageName(TuniuApplication.getInstance().getPackageName());
		couponTicketInputInfo.setModelType(Build.MODEL);

		GetVoucherTask task = new GetVoucherTask();
		// The path differs from the one canFetchVoucher uses, so the two endpoints cache their
		// replies under separate names.
		task.enableFileCache("fetch_voucher/" + AppConfig.getPartner(), tm.getDeviceId(), 604800000L); //7 days
		task.executeWithCache(couponTicketInputInfo);
	}
	
	private class CanFetchVoucherTask extends ProcessorTask<CouponTicketInputInfo, CanFetchTicket> {
		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.CAN_FETCH_TICKET;
		}

		@Override
		protected void requestCallback(CanFetchTicket canFetchWallet, boolean fromCache) {
			mListener.onCanFetchVoucher(canFetchWallet, fromCache);
		}
	}

	private class GetVoucherTask extends ProcessorTask<CouponTicketInputInfo, CouponTicketData> {
		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.GET_TICKET;
		}

		@Override
		protected void requestCallback(CouponTicketData ticketData, boolean fromCache) {
			// The fromCache flag is not passed on; the listener gets the success flag and error
			// message held in mSuccess and mErrorMsg instead.
			mListener.onGetVoucher(ticketData, mSuccess, mErrorMsg);
		}
	}

	/**
	 * Coupon Ticket Processor 调用方
	 * 
	 */
	public static interface VoucherListener {
		/**
		 * get voucher result callback
		 * @param isSuccess
		 */
		void onGetVoucher(CouponTicketData ticketData, boolean isSuccess, String failureMSG);

		/**
		 * can fetch voucher callback
		 * @param canFetchWallet
		 */
		void onCanFetchVoucher(CanFetchTicket canFetchWallet, boolean isCache);
	}
}
