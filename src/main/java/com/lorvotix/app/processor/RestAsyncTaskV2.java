/*
 * Runs a request in the background: it encodes the first input as JSON, sends it to the subclass's
 * URL through WebServiceManager, times the call, and decodes the reply envelope. The envelope's
 * error code, message and success flag are copied into fields that subclasses read afterwards. The
 * data part is decoded into ResponseData using a type reference built from this task's class.
 * Failures are stored in mError instead of being thrown.
 */
package com.lorvotix.app.processor;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.http.webservice.WebServiceManager;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.response.BaseServerResponse;
import com.lorvotix.app.utils.TuniuAsyncTask;

/**
 * RestAsyncTask，包含请求和响应转化的异步线程
 * 
 */
public abstract class RestAsyncTaskV2<InputInfo, ResponseData> extends TuniuAsyncTask<InputInfo, Void, ResponseData> {
	private static final String LOG_TAG = RestAsyncTaskV2.class.getSimpleName();
	
	private RestRequestException mError;
	/**
	 * These defaults of -1, "unknown" and false remain whenever the request fails before the
	 * envelope is decoded.
	 */
	protected int mErrorCode = -1;
	protected String mErrorMsg = "unknown";
	protected boolean mSuccess = false;

	@Override
	protected ResponseData doInBackground(InputInfo... inputInfos) {
		String jsonRequest = null;
		String jsonResponse;
		BaseServerResponse restResp = null;		
		Object responseData = null;

		try {
			// With no input, the request body stays null; only the first input is encoded, and any
			// further inputs are ignored.
			if (inputInfos.length > 0){
				jsonRequest = JsonUtils.encode(inputInfos[0]);
			}
			long startApi = System.currentTimeMillis();
			jsonResponse = WebServiceManager.getServerResponse(getRequestUrl(), jsonRequest);

			long endApi = System.currentTimeMillis();
			// getRequestUrl is called a second time here to label the timing, so it should return
			// the same constant on each call.
			trackApiTime(endApi - startApi, getRequestUrl().getRelativePath());

			// 从字符串中获取restResp对象
			restResp = JsonUtils.decode(jsonResponse, BaseServerResponse.class);
			mErrorCode = restResp.getErrorCode();
			mErrorMsg = restResp.getMsg();
			mSuccess = restResp.isSuccess();

			// 反序列化返回的JSON值
			Object restRespData = restResp.getData();
			responseData = JsonUtils.decode(restRespData, ResponseTypeReference.getTypeReference(this));

		} catch (RestRequestException e) {
			LogUtils.e(LOG_TAG, "Request failed.", e);
			mError = e;
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "Fail to get json string from http request bean.", e);
			// Any other exception is wrapped with code 2. Because responseData is assigned last,
			// null is returned whenever either catch branch runs.
			mError = new RestRequestException(2, e);
		}

		return (ResponseData) responseData;
	}

	/**
	 * 获取请求的URL
	 * 
	 * @return 请求的URL
	 */
	protected abstract UrlConstant getRequestUrl();
	
	/**
	 * 获取请求异常
	 * 
	 * @return 请求异常
	 */
	protected RestRequestException getError() {
		return mError;
	}
	
	protected abstract void trackApiTime(long timeSpan, String api);

}
