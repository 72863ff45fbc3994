package com.lorvotix.app.ui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.OrderPaySuccessActivity;
import com.lorvotix.app.ui.activity.PaySuccessActivity;
import com.lorvotix.app.ui.activity.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's callbacks: it starts <applicationId>.wxapi.WXPayEntryActivity / WXEntryActivity with its answer. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private Application mApp;

    @Before
    public void setUp() {
        TestApp.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Starts the callback screen WeChat names, as the host resolves it. */
    private Activity callBack(String name) {
        Intent intent = new Intent().setClassName(mApp.getPackageName(), mApp.getPackageName() + ".wxapi." + name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo info = mApp.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertTrue(info.exported);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        try {
            return Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static PayResp pay(int errCode, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        return resp;
    }

    @Test
    public void paidOrderOpensItsSuccessScreen() {
        WXAPIFactory.queueResponse(pay(0, "all_pay_#42_#4"));
        Activity callback = callBack("WXPayEntryActivity");
        Intent next = shadowOf(callback).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("order_id", 0));
        assertEquals(4, next.getIntExtra("productType", 0));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void paidWithoutOrderDataOpensTheGeneralSuccessScreenAndCloses() {
        WXAPIFactory.queueResponse(pay(0, ""));
        Activity callback = callBack("WXPayEntryActivity");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(callback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(callback.isFinishing());
    }

    @Test
    public void unfinishedPayOnlyTellsSo() {
        WXAPIFactory.queueResponse(pay(-2, "all_pay_#42_#4"));
        Activity callback = callBack("WXPayEntryActivity");
        assertNull(shadowOf(callback).getNextStartedActivity());
        assertEquals(mApp.getString(R.string.pay_not_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }

    @Test
    public void shareAnswerReachesTheEntryScreenThroughItsWxapiName() {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 2;
            }
        };
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXAPIFactory.queueResponse(resp);
        Activity callback = callBack("WXEntryActivity");
        assertTrue(callback instanceof WXEntryActivity);
        assertEquals("ERR_USER_CANCEL", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }
}
