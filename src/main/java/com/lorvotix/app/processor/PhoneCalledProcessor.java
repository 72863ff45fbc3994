/*
 * Reports a phone call to the PHONE_CALLED endpoint as a one-way request. The listener interface
 * declares no methods, and the task's success and error callbacks are empty, so the caller is
 * never told the outcome.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.phone.PhoneData;
import com.lorvotix.app.model.entity.phone.PhoneInputInfo;

/**
 * 拨打电话
 */
public class PhoneCalledProcessor extends BaseProcessorV2<PhoneCalledProcessor.PhoneCalledListener> {
	
	public interface PhoneCalledListener {
	}
	
	public PhoneCalledProcessor(Context context) {
		super(context);
	}
	
	public void phoneCalled(PhoneInputInfo phoneInputInfo){
		LoadTask task = new LoadTask();

		task.execute(phoneInputInfo);
	}

	private class LoadTask extends ProcessorTask<PhoneInputInfo, PhoneData> {

		/**
		 * This override does not call super.onError, so the base error handling is skipped for
		 * this request.
		 */
		@Override
		protected void onError(RestRequestException error) {
		}

		@Override
		protected void requestCallback(PhoneData data, boolean fromCache) {
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.PHONE_CALLED;
		}
	}

}
