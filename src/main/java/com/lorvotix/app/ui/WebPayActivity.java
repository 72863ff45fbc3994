package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.dll.WebserviceManager;

import java.io.IOException;

/**
 * 网页支付：把订单金额、名称、订单号交给支付网关（wa），在网页中显示网关返回的支付页面。
 * 页面跳转到带result=success的地址时视为支付成功，返回结果"success"；按返回键离开返回"cancel"。
 */
public class WebPayActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.contains("result=success")) {
					finishWithResult("success");
					return true;
				}
				return false;
			}
		});
		final Intent intent = getIntent();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return WebserviceManager.callHttpPostForResult(intent.getStringExtra("amount"),
							intent.getStringExtra("subject"), intent.getStringExtra("subject"),
							intent.getStringExtra("transId"), "wa",
							SharedPreferencesManager.getSharedPreferences("uuid", WebPayActivity.this));
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String page) {
				if (page == null || "".equals(page)) {
					finishWithResult("fail");
				} else {
					mWebView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
				}
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}

	@Override
	public void onBackPressed() {
		finishWithResult("cancel");
	}

	private void finishWithResult(String result) {
		Intent data = new Intent();
		data.putExtra("result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
