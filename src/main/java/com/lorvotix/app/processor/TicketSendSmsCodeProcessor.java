/*
 * Asks the server, through SEND_VALID_CODE, to send a confirmation code by SMS. sendSmsCode runs a
 * SendSmsCodeTask through executeWithoutCache. The listener gets the task's mSuccess flag on
 * completion, and the exception on error after the base handler.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.SendSmsCodeInputInfo;

public class TicketSendSmsCodeProcessor extends
		BaseProcessorV2<TicketSendSmsCodeProcessor.TicketSendSmsCodeListener> {

	public interface TicketSendSmsCodeListener {
		void onTicketSendSmsCode(boolean result);

		void onTicketSendSmsCodeError(RestRequestException e);
	}

	public TicketSendSmsCodeProcessor(Context context) {
		super(context);
	}

	private class SendSmsCodeTask extends
			ProcessorTask<SendSmsCodeInputInfo, String> {

		@Override
		protected void requestCallback(String response, boolean fromCache) {
			// The String response is not read; the outcome is whatever mSuccess holds when this
			// callback runs.
			mListener.onTicketSendSmsCode(mSuccess);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.SEND_VALID_CODE;
		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			mListener.onTicketSendSmsCodeError(e);
		}

	}

	public void sendSmsCode(SendSmsCodeInputInfo inputInfo) {
		SendSmsCodeTask task = new SendSmsCodeTask();
		task.executeWithoutCache(inputInfo);
	}

}
