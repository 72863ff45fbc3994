/*
 * Handles account actions against the server: login, logout, pre-registration, and registration by
 * phone or email. Each action builds an input carrying the session id from AppConfig, runs a fresh
 * task after checkRestAsyncTask, and reports through UserListener with the task's mSuccess and,
 * for registration, mErrorCode. Login needs a valid session. Without one, it starts a
 * SessionProcessor with this class as listener, and onBegin stores the new id and calls login
 * again with the saved credentials. Of the SessionListener callbacks, only onBegin does anything.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.user.LoginInfo;
import com.lorvotix.app.model.entity.user.LoginInputInfo;
import com.lorvotix.app.model.entity.user.PreRegisterInputInfo;
import com.lorvotix.app.model.entity.user.RegisterInputInfo;
import com.lorvotix.app.model.entity.user.SessionInputInfo;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

public class UserProcessor extends BaseProcessorV2<UserProcessor.UserListener> implements SessionProcessor.SessionListener {
	public static String TAG = "UserProcessor";
	/**
	 * Kept between login and onBegin so the login can be retried once a session exists; each login
	 * call overwrites both.
	 */
	private String loginId;
	private String password;

	public UserProcessor(Context context) {
		super(context);
	}

	public interface UserListener {
		void onLogin(boolean result, String phoneNum, String realName);

		void logout(boolean result);

		void onRegister(boolean sucess, int errorCode);

		void onPreRegister(boolean sucess, int errorCode);
	}

	private class LoginTask extends ProcessorTask<LoginInputInfo, LoginInfo> {

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.LOGIN;
		}

		@Override
		protected void requestCallback(LoginInfo response, boolean fromCache) {
			// A null response still reports through onLogin, with empty strings in place of the
			// phone number and real name.
			String phoneNum = response == null ? "" : response.getPhoneNum();
			String realName = response == null ? "" : response.getRealName();
			mListener.onLogin(mSuccess, phoneNum, realName);
		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			// mSuccess is passed rather than a literal false, so the flag is whatever the base
			// error handling left in it. The name fields are null here, unlike the empty strings
			// from a null response.
			mListener.onLogin(mSuccess, null, null);
		}

	}

	private class PreRegisterTask extends ProcessorTask<PreRegisterInputInfo, Object> {

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.PRE_REGISTER;
		}

		@Override
		protected void requestCallback(Object response, boolean fromCache) {
			mListener.onPreRegister(mSuccess, mErrorCode);
		}
	}

	private class RegisterTask extends ProcessorTask<RegisterInputInfo, Object> {

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.REGISTER;
		}

		@Override
		protected void requestCallback(Object response, boolean fromCache) {
			mListener.onRegister(mSuccess, mErrorCode);
		}
	}

	private class LogoutTask extends ProcessorTask<SessionInputInfo, Object> {

		@Override
		protected void requestCallback(Object object, boolean fromCache) {
			mListener.logout(mSuccess);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.LOGOUT;
		}
	}

	public void login(String loginId, String password) {

		this.loginId = loginId;
		this.password = password;
		String sessionId = AppConfig.getSessionId();
		// An empty session id or "0" counts as no session. The login is deferred until onBegin
		// delivers a new id, and no task runs on this path.
		if (StringUtil.isNullOrEmpty(sessionId) || "0".equals(sessionId)) {
			LogUtils.w(TAG, "Try begin session as login with invalid sessionId: {}", sessionId);
			SessionProcessor processor = new SessionProcessor(mContext);
			processor.registerListener(this);
			processor.beginSession();
			return;
		}

		LoginInputInfo loginInput = new LoginInputInfo();
		loginInput.setSessionID(sessionId);
		loginInput.setLoginId(loginId);
		// Only the login path hashes the password with ExtendUtils.MD5; preRegister and register
		// set it as given.
		loginInput.setPassword(ExtendUtils.MD5(password));

		LoginTask loginTask = new LoginTask();
		checkRestAsyncTask(loginTask);
		loginTask.execute(loginInput);

	}

	public void logout() {
		SessionInputInfo input = new SessionInputInfo();
		input.setSessionID(AppConfig.getSessionId());

		LogoutTask task = new LogoutTask();
		checkRestAsyncTask(task);
		task.execute(input);
	}

	/**
	 * pre register with the phone num
	 * */
	public void preRegister(String phoneNum, String password) {
		LogUtils.d(TAG, "phoneNum = {}", phoneNum);
		PreRegisterInputInfo preInput = new PreRegisterInputInfo();
		preInput.setPhoneNum(phoneNum);
		preInput.setPassword(password);
		preInput.setSessionID(AppConfig.getSessionId());

		PreRegisterTask preTask = new PreRegisterTask();
		checkRestAsyncTask(preTask);
		preTask.execute(preInput);
	}

	/**
	 * register in phone
	 * */
	public void register(String phoneNum, String password, String confirmationCode) {
		LogUtils.d(TAG, "register in phone = {}", phoneNum);
		RegisterInputInfo input = new RegisterInputInfo();
		// Type 0 marks a phone registration that carries a confirmation code; registerByEmail uses
		// type 1 and sets no code.
		input.setType(0);
		input.setPhoneNum(phoneNum);
		input.setPassword(password);
		input.setSessionID(AppConfig.getSessionId());
		input.setConfirmationCode(confirmationCode);
		RegisterTask task = new RegisterTask();
		checkRestAsyncTask(task);
		task.execute(input);
	}

	/**
	 * register by email
	 * */
	public void registerByEmail(String email, String password) {
		LogUtils.d(TAG, "register in email = {}", email);
		RegisterInputInfo input = new RegisterInputInfo();
		input.setType(1);
		input.setEmail(email);
		input.setPassword(password);
		input.setSessionID(AppConfig.getSessionId());
		RegisterTask task = new RegisterTask();
		checkRestAsyncTask(task);
		task.execute(input);
	}

	@Override
	public void onSubmit(String sessionId) {

	}

	@Override
	public void onCheckLogin(boolean success) {
		// do nothing

	}

	@Override
	public void onEnd(boolean success) {
		// do nothing

	}

	@Override
	public void onBegin(String sessionId) {
		// This is the same validity rule as login: an empty id or "0" ends the attempt with
		// onLogin(false, "", "").
		if (StringUtil.isNullOrEmpty(sessionId) || "0".equals(sessionId)) {
			mListener.onLogin(false, "", "");
		} else {
			// The new id is stored before the retry. login reads its session id from
			// AppConfig.getSessionId(), not from this argument, and if that still yields an empty
			// id or "0", it begins another session instead of logging in.
			SharedPreferenceUtils.setSessionId(mContext, sessionId);
			login(loginId, password);
		}
	}
}
