/*
 * Posts an encoded message object as UTF-8 over HTTP or HTTPS on a background thread and records
 * the outcome in a polled state field. The constructor installs a TLS context built on its own
 * trust manager as the process-wide default socket factory. Each HTTPS request also sets the
 * process-wide default hostname verifier, so both reach every later HttpsURLConnection.
 * connection() marks the state running and starts a task thread, and sendRequest moves the state
 * to succeed, error or timeout.
 */
package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
	private X509TrustManager trustManager;
	HostnameVerifier hostnameVerifier;

	/**
	 * 0 means idle or reset, and volatile lets pollers on other threads see the worker's writes.
	 */
	volatile int state = 0;
	public static final int CONNECTION_RUNNING = 1;
	public static final int CONNECTION_SUCCEED = 2;
	public static final int CONNECTION_ERROR = 3;
	public static final int CONNECTION_TIMEOUT = 4;
	boolean running = true;

	public HttpsUtils() {

		trustManager = new HttpsTrustManager(this);
		hostnameVerifier = new HttpsHostnameVerifier(this);
		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new X509TrustManager[] { trustManager },
					new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the TLS setup threw, the existing default factory stays in place.
		if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
	}

	/**
	 * 在后台线程中发送请求报文，并在连接仍在进行时解析响应
	 */
	static void sendRequest(HttpsUtils utils, MyUPayObject object) {
		byte[] data = object.encodeMessage().getBytes(Charset.forName("UTF-8"));
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(object.getHttpsUrl());
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection.setDefaultHostnameVerifier(utils.hostnameVerifier);
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setRequestProperty("Authorization", "Basic");
			connection.setRequestProperty("User-Agent", "Mozilla/5.0");
			connection.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
			connection.setRequestProperty("SessionID", MyUPayObject.sessionID);
			connection.setRequestMethod("POST");
			// serverTimeout is in milliseconds, and 0 falls back to 30000 ms for both connecting
			// and reading.
			if (MyUPayObject.serverTimeout != 0) {
				connection.setReadTimeout(MyUPayObject.serverTimeout);
				connection.setConnectTimeout(MyUPayObject.serverTimeout);
			} else {
				connection.setReadTimeout(30000);
				connection.setConnectTimeout(30000);
			}
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.connect();
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(data);
			outputStream.flush();
			outputStream.close();
			// Any status other than 200, even another 2xx, counts as an error, and the body is
			// left unread.
			if (connection.getResponseCode() != 200) {
				utils.state = CONNECTION_ERROR;
			} else {
				inputStream = connection.getInputStream();
				// The response is decoded only while the state is still running. If
				// restartHttpsState reset it to 0 meanwhile, the body is dropped and the state
				// stays 0.
				if (utils.state == CONNECTION_RUNNING) {
					object.decodeMessage(inputStream);
					utils.state = CONNECTION_SUCCEED;
				}
			}
		} catch (InterruptedIOException e) {
			// Timeouts arrive as InterruptedIOException subclasses, so this catch must come before
			// the general IOException one.
			e.printStackTrace();
			utils.state = CONNECTION_TIMEOUT;
		} catch (IOException e) {
			e.printStackTrace();
			utils.state = CONNECTION_ERROR;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			// This runs on every path, so running is cleared even after a failure.
			utils.closedConnection();
		}
	}

	public void closedConnection() {
		running = false;
	}

	public void connection(MyUPayObject obj) {
		state = CONNECTION_RUNNING;
		running = true;
		new Thread(new HttpsConnectionTask(this,obj)).start();
	}

	/**
	 * 获取网络连接状态
	 */
	public int getHttpsState() {
		return state;
	}

	/**
	 * 重置网络连接状态
	 */
	public void restartHttpsState() {
		state = 0;
	}
}
