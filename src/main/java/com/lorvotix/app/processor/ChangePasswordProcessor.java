/*
 * Changes the user's password. The original password is MD5-hashed before the request, and the
 * outcome goes to a listener given at construction. Success and API-level replies reach
 * onPasswordChanged, and transport errors reach onPasswordChangeFailed.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.password.ChangePasswordInputInfo;
import com.lorvotix.app.model.entity.password.ChangePasswordResponse;
import com.lorvotix.app.utils.ExtendUtils;

public class ChangePasswordProcessor extends BaseProcessorV2<ChangePasswordProcessor.ChangePasswordListener>
{
	/**
	 * The listener is set here directly, so registerListener is not needed.
	 */
	public ChangePasswordProcessor(Context context, ChangePasswordListener listener)
	{
		super(context);
		mListener = listener;
	}

	public interface ChangePasswordListener
	{
		void onPasswordChanged(ChangePasswordResponse changePasswordResponse);

		void onPasswordChangeFailed();
	}

	public void ChangePassword(ChangePasswordInputInfo changePasswordInputInfo)
	{
		// Hashes the caller's object in place. Passing the same object again would hash the
		// already hashed value.
		changePasswordInputInfo.setOriginalPassword(ExtendUtils.MD5(changePasswordInputInfo.getOriginalPassword()));
		ChangePasswordTask task = new ChangePasswordTask();
		task.executeWithoutCache(changePasswordInputInfo);
	}

	public class ChangePasswordTask extends ProcessorTask<ChangePasswordInputInfo, ChangePasswordResponse>
	{

		@Override
		protected void requestCallback(ChangePasswordResponse response, boolean fromCache)
		{
			// Also called when the server reports failure without a transport error, so the
			// listener must check the response itself.
			mListener.onPasswordChanged(response);
		}

		@Override
		protected void onError(RestRequestException exception)
		{
			super.onError(exception);
			// Runs after the base error dialog and tracking.
			mListener.onPasswordChangeFailed();
		}

		@Override
		protected UrlConstant getRequestUrl()
		{
			return UrlConstant.CHANGE_PASSWORD;
		}

	}
}
