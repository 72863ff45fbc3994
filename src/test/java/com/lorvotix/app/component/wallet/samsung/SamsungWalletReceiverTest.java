package com.lorvotix.app.component.wallet.samsung;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallet's answers reach the receiver that the ticket order detail registers (wallet partner, wallet installed). */
@RunWith(RobolectricTestRunner.class)
public class SamsungWalletReceiverTest {

    @Before
    public void setUp() {
        TestApp.start();
        AppConfig.setPartner(14663);
    }

    private boolean registered(Application app) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof SamsungWalletReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedDownloadIsToldWhileTheOrderIsOpen() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = SamsungWalletUtil.WALLET_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(wallet);
        ActivityController<TicketOrderDetailActivity> order = Robolectric.buildActivity(TicketOrderDetailActivity.class,
                new Intent(app, TicketOrderDetailActivity.class).putExtra("order_id", 42)).setup();
        assertTrue(registered(app));

        app.sendBroadcast(new Intent(SamsungWalletUtil.RESULT_ACTION_DOWNLOAD).putExtra("RESULT_CODE", "200"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.samsung_wallet_download_error)));

        order.pause().stop().destroy();
        assertTrue(!registered(app));
    }
}
