/*
 * Carries one integer error code describing why a REST call failed; the code, not a message or
 * cause, decides how the exception prints. Negative codes mean no HTTP response was obtained.
 * Positive codes mean a response arrived but was unusable.
 */
package com.lorvotix.app.http.exception;

public class RestRequestException extends Exception {

	/**
	 * The negative values are also used as PageEntity status codes, so they must never collide
	 * with real HTTP status codes.
	 */
	public static final int ERROR_CONNECTION_UNKNOWN = -1;
	public static final int ERROR_CONNECT_TIMEOUT = -2;
	public static final int ERROR_UNKNOWN_HOST = -3;
	public static final int ERROR_SERVER = 1;
	public static final int ERROR_RESPONSE_PARSE = 2;

	private int restErrorCode;

	public RestRequestException(int restErrorCode) {
		this.restErrorCode = restErrorCode;
	}

	public RestRequestException(int restErrorCode, Throwable throwable) {

		super(throwable);
		this.restErrorCode = restErrorCode;
	}

	public int getRestErrorCode() {
		return restErrorCode;
	}

	/**
	 * Returns only a fixed text chosen by the code, ignoring any wrapped cause; codes without a
	 * case, such as 0 or 3, print "Unknown error".
	 */
	@Override
	public String toString() {
		String message;

		switch (restErrorCode) {
		case ERROR_CONNECTION_UNKNOWN:
			message = "Network unavailable, unknown error";
			break;
		case ERROR_CONNECT_TIMEOUT:
			message = "Network unavailable, connection timeout";
			break;
		case ERROR_SERVER:
			message = "Service unavailable";
			break;
		case ERROR_RESPONSE_PARSE:
			message = "Response parse failure";
			break;
		case ERROR_UNKNOWN_HOST:
			message = "Network unavailable, unknown host";
			break;
		default:
			message = "Unknown error";
			break;
		}

		return message;
	}
}
