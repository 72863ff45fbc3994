/*
 * Receives WeChat SDK callbacks and sends the user to a success screen, or shows a prompt, after a
 * payment attempt, then closes. The API object is created in onCreate and reused in onNewIntent,
 * which both hand their intent to the SDK, and the SDK calls back onResp. onResp reads extData
 * from a successful PayResp to choose the success screen and to pass on the order id and product
 * type.
 */
package com.lorvotix.app.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.GradedPaySuccessActivity;
import com.lorvotix.app.ui.activity.OrderPaySuccessActivity;
import com.lorvotix.app.ui.activity.PaySuccessActivity;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.StringUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String LOG_TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI     api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the SDK processes it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5 is the WeChat pay command type
        if (resp.getType() == 5) {
            // Only errCode 0 leads to a success screen, and every other code shows the
            // not-finished toast.
            switch (resp.errCode) {
                case 0:
                    if (resp instanceof PayResp) {
						Intent intent = new Intent();
						String respExtData = ((PayResp) resp).extData;
						// With null or empty extData the generic screen opens, and this break
						// leaves the switch so finish still runs.
						if (StringUtil.isNullOrEmpty(respExtData)) {
						    intent.setClass(this, PaySuccessActivity.class);
	                        startActivity(intent);
	                        break;
						}
						
						// extData layout: prefix_#orderId_#productType
						String[] extDatas = ((PayResp) resp).extData.split("_#");
						int orderId = 0;
						int productType = 0;
					    try {
				            // Fewer than three parts leave both ids at 0. For example,
				            // "all_pay_#42_#3" yields orderId 42 and productType 3.
				            if(extDatas.length >= 3) {
				                orderId = Integer.parseInt(extDatas[1]);
				                productType = Integer.parseInt(extDatas[2]);
				            }
				        } catch(NumberFormatException e) {
				            // Unreadable order data: open the generic success screen.
				            intent.setClass(this, PaySuccessActivity.class);
				            startActivity(intent);
				            break;
				        }

						// The prefix alone picks the screen, so "all_pay..." opens the order
						// screen and any other prefix opens the graded one.
						if (respExtData.startsWith("all_pay")) {
						    intent.setClass(this, OrderPaySuccessActivity.class);
						} else {
						    intent.setClass(this, GradedPaySuccessActivity.class);
						}
						
				        intent.putExtra("order_id", orderId);
				        intent.putExtra("productType", productType);
						startActivity(intent);
					} else {
					    Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
						startActivity(intent);
					}
                    break;

                default:
                    DialogUtils.showShortPromptToast(this, R.string.pay_not_finish);
                    break;
            }
        }
        // Runs after every response, including non-pay types.
        finish();
    }
}
