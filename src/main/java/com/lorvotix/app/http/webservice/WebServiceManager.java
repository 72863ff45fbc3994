/*
 * Runs one request for an endpoint descriptor and returns the decoded response body. getPageEntity
 * builds the request through the descriptor's HttpMethod, executes it on a short-lived client, and
 * maps network exceptions to negative codes. getServerResponse turns those codes and any status
 * other than 200 or 201 into RestRequestException. It then Base64-decodes the body.
 */
package com.lorvotix.app.http.webservice;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.entities.PageEntity;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.http.util.HttpUtils;
import com.lorvotix.app.log.LogUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class WebServiceManager {
	private static final String LOG_TAG = WebServiceManager.class
			.getSimpleName();

	/**
	 * Either returns the decoded body of a 200 or 201 response or throws RestRequestException; it
	 * never returns null.
	 */
	public static String getServerResponse(UrlConstant path, String inputJsonString) throws RestRequestException {
		PageEntity result = getPageEntity(path, inputJsonString);

		int responseCode = result.getCode();

		// handle request error
		if (responseCode < 0) {
			// a negative code means the request failed,
			// in this case, we should handle the error, and do NOT do parse
			switch (responseCode) {
			// Known negative codes are rethrown as exceptions carrying the same code. An unlisted
			// negative code falls through to the server-error check below and is reported as
			// ERROR_SERVER.
			case RestRequestException.ERROR_CONNECTION_UNKNOWN:
				throw new RestRequestException(
						RestRequestException.ERROR_CONNECTION_UNKNOWN);
			case RestRequestException.ERROR_CONNECT_TIMEOUT:
				throw new RestRequestException(
						RestRequestException.ERROR_CONNECT_TIMEOUT);
			case RestRequestException.ERROR_UNKNOWN_HOST:
				throw new RestRequestException(
						RestRequestException.ERROR_UNKNOWN_HOST);
			default:

			}
		}

		// handle server error
		if (responseCode != 200 && responseCode != 201) {
			// Any other status, including redirects and 204, is reported as ERROR_SERVER without
			// reading the body.
			LogUtils.e(LOG_TAG, "Server error: {}, on request: {}",
					responseCode, path.getRelativePath());
			throw new RestRequestException(RestRequestException.ERROR_SERVER);
		}

		String resultString = "";

		// Only IOException is mapped to a parse error. ParseException from HttpCore is unchecked
		// and propagates unwrapped.
		try {
			resultString = HttpUtils.getEntityString(result.getHttpEntity());
		} catch (IOException e) {

			throw new RestRequestException(
					RestRequestException.ERROR_RESPONSE_PARSE, e);
		}
		LogUtils.d(LOG_TAG, resultString);
		return resultString;
	}

	/***
	 * 
	 * @param urlEnum
	 *            Http Path
	 * @param inputJsonString
	 *            InputJsonString
	 * @return PageEntity which include Network state and API results
	 */
	private static PageEntity getPageEntity(UrlConstant urlEnum,
			String inputJsonString) {

		// The descriptor's single timeout value is used for both connecting and waiting on socket
		// reads.
		BasicHttpParams params = new BasicHttpParams();

		int timeout = urlEnum.getmTimeout();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);

		// A new client is created for each call, and its connection manager is shut down in the
		// finally block.
		HttpClient httpClient = new DefaultHttpClient(params);
		HttpResponse httpResponse = null;
		HttpEntity entity = null;

		try {

			HttpUriRequest request;
			request = urlEnum.getHttpMethod().getHttpRequestBase(urlEnum, inputJsonString);

			String method = request.getMethod();
			String uri = request.getURI().toString();
			
			LogUtils.i(LOG_TAG, "method: {}, url: {}", method, uri);
			
			httpResponse = httpClient.execute(request);
			entity = httpResponse.getEntity();
			int status = httpResponse.getStatusLine().getStatusCode();
			// Success bodies are copied into memory here because the finally block shuts the
			// connection manager down before the caller reads the entity. Other bodies are left
			// unbuffered, since getServerResponse never reads them.
			if (entity != null && (status == 200 || status == 201)) {
				entity = new BufferedHttpEntity(entity);
			}
		} catch (UnknownHostException e) {
			// UnknownHostException and ConnectTimeoutException are IOException subclasses, so
			// these catches must stay ahead of the generic IOException catch.
			LogUtils.e(LOG_TAG, "http request unknown host: {}",
					urlEnum.getUrl(), e);
			return new PageEntity(RestRequestException.ERROR_UNKNOWN_HOST, null);
		} catch (ConnectTimeoutException e) {
			LogUtils.e(LOG_TAG, "http request connect timeout: {}",
					urlEnum.getUrl(), e);
			return new PageEntity(RestRequestException.ERROR_CONNECT_TIMEOUT,
					null);
		} catch (IOException e) {
			LogUtils.e(LOG_TAG, "http request failed: {}", urlEnum.getUrl(), e);
			return new PageEntity(RestRequestException.ERROR_CONNECTION_UNKNOWN,
					null);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// A successful entity is returned buffered. getServerResponse decodes it.
		return new PageEntity(httpResponse.getStatusLine().getStatusCode(),
				entity);
	}
}
