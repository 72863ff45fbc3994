/*
 * Reads HTTP response bodies either as Base64-wrapped text or as raw bytes.
 */
package com.lorvotix.app.http.util;

import android.util.Base64;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	public static final String DEFAULT_ENCODING = "UTF-8";

	public static String getEntityString(HttpEntity httpEntity)
			throws ParseException, IOException {
		// The body is read fully as UTF-8 text, expected to be Base64, then decoded back into the
		// real payload string.
		String resultBase64 = EntityUtils.toString(httpEntity, DEFAULT_ENCODING);
		
		return new String(Base64.decode(resultBase64.getBytes(), Base64.DEFAULT));
	}

	public static byte[] getEntityByteArray(HttpEntity httpEntity)
			throws ParseException, IOException {
		// Unlike getEntityString, no Base64 decoding is applied here.
		return EntityUtils.toByteArray(httpEntity);
	}
}
