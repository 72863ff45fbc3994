/*
 * Binds a third-party login to an account by sending the phone number, password, bind type, key,
 * access token and formatted expiry, together with the current session id, to the
 * BIND_LOGIN_PASSWORD endpoint without using the cache. The SSOBindLoginListener gets the decoded
 * response on success only when mSuccess is set. Otherwise it gets a failure carrying mErrorMsg.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOBindLoginRequest;
import com.lorvotix.app.model.entity.sso.SSOBindLoginResponse;
import com.lorvotix.app.utils.TimeUtils;

public class SSOBindLoginRequestProcessor extends BaseProcessorV2<SSOBindLoginRequestProcessor.SSOBindLoginListener> {
	public interface SSOBindLoginListener {
		void onBindLoginSuccess(SSOBindLoginResponse bindLoginResponse);

		void onBindLoginFailed(String msg);
	}

	public SSOBindLoginRequestProcessor(Context context) {
		super(context);
	}

	public void doSSOBindLogin(int bindType, final String key,
			final String accessToken, final long expireTime,
			final String phoneNumber, final String password) {
		final SSOBindLoginRequest bindLoginRequest = new SSOBindLoginRequest();
		bindLoginRequest.setPhoneNumber(phoneNumber);
		bindLoginRequest.setPassword(password);
		bindLoginRequest.setBindType(bindType);
		bindLoginRequest.setKey(key);
		bindLoginRequest.setSessionID(AppConfig.getSessionId());
		bindLoginRequest.setAccessToken(accessToken);
		// The expiry arrives as a long and is sent as the string returned by
		// TimeUtils.getAllFormatStr.
		bindLoginRequest.setExpireTime(TimeUtils.getAllFormatStr(expireTime));

		BindTask task = new BindTask();
		task.executeWithoutCache(bindLoginRequest);
	}

	protected class BindTask extends
			ProcessorTask<SSOBindLoginRequest, SSOBindLoginResponse> {

		@Override
		protected void requestCallback(SSOBindLoginResponse data,
				boolean fromCache) {
			// A reply can arrive and still be a failure, so the branch depends on mSuccess rather
			// than on whether data is non-null.
			if (mSuccess) {
				mListener.onBindLoginSuccess(data);
			} else {
				mListener.onBindLoginFailed(mErrorMsg);
			}
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.BIND_LOGIN_PASSWORD;
		}

		@Override
		protected void onError(RestRequestException error) {
			super.onError(error);
			// On a request error, the message passed on comes from the mErrorMsg field, not from
			// the exception object.
			mListener.onBindLoginFailed(mErrorMsg);
		}
	}
}
