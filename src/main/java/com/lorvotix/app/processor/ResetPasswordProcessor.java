/*
 * Asks the RESET_PASSWORD endpoint to reset a login password, either by phone number or by email
 * with a type value. The ResetPasswordListener receives only the mSuccess flag, never the response
 * body.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.user.ResetPasswordInputInfo;

/**
 *  重置登陆密码
 */
public class ResetPasswordProcessor extends BaseProcessorV2<ResetPasswordProcessor.ResetPasswordListener> {
	
	/**
	 * ResetPasswordProcessor的监听器
	 */
	public interface ResetPasswordListener {
		void onReset(boolean success);
	}
	
	public ResetPasswordProcessor(Context context) {
		super(context);
	}
	
	/**
	 * 通过手机号重置密码
	 * @param phoneNum 手机号
	 */
	public void resetPassword(String phoneNum) {
		ResetPasswordTask task = new ResetPasswordTask();
		ResetPasswordInputInfo info = new ResetPasswordInputInfo();
		info.setPhoneNum(phoneNum);
		// Only the phone number is set here, so the type and email stay at their defaults on the
		// input.
		task.executeWithoutCache(info);
	}
	
	/**
	 * 通过邮箱重置密码
	 * @param type 类型
	 * @param emailAddress 邮箱地址
	 */
	public void resetPassword(int type, String emailAddress) {
		ResetPasswordTask task = new ResetPasswordTask();
		ResetPasswordInputInfo info = new ResetPasswordInputInfo();
		info.setType(type);
		info.setEmail(emailAddress);
		// Only the type and email are set here, so the phone number stays at its default on the
		// input.
		task.executeWithoutCache(info);
	}
	
	/**
	 * 重置密码的异步操作类
	 */
	private class ResetPasswordTask extends ProcessorTask<ResetPasswordInputInfo, Object> {

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.RESET_PASSWORD;
		}

		@Override
		protected void requestCallback(Object data, boolean fromCache) {
			// The decoded data is ignored; the result passed on is the mSuccess flag rather than
			// anything in the response body.
			mListener.onReset(mSuccess);
		}

	}
}
