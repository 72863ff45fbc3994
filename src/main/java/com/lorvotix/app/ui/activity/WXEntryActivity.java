/*
 * Receives callbacks launched by the WeChat SDK. It builds the API, registers the app ID, passes
 * the intent to the SDK, which reports back through onReq or onResp, and then closes itself at
 * once. Responses become short toasts naming the result code.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	
	private IWXAPI api;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, WX_APP_ID,false);
    	api.registerApp(WX_APP_ID);
    	
		// The toasts use the application context because finish() runs straight after the intent
		// is handed over, so they do not depend on this activity staying alive.
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(getApplicationContext(), "ERR_OK", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(getApplicationContext(), "ERR_AUTH_DENIED", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(getApplicationContext(), "ERR_USER_CANCEL", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(getApplicationContext(), "ERR_OK", Toast.LENGTH_SHORT).show();
			break;
		// Any other code is reported as a failure with its numeric code.
		default:
			Toast.makeText(getApplicationContext(), "ERR_FAILED: " + resp.errCode, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the SDK handles this delivery rather
		// than the one that first started the activity.
		setIntent(intent);
		api.handleIntent(getIntent(), this);
	}
	
}
