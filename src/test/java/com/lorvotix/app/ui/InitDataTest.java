package com.lorvotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older version's start: auto-login with the saved account, the version check, then home. */
@RunWith(RobolectricTestRunner.class)
public class InitDataTest {

    private Context mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        TestApp.start();
        SharedPreferencesManager.setSharedPreferences("username", "13800138000", mApp);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void theSavedAccountLogsInAndTheStartGoesHome() {
        SharedPreferencesManager.setSharedPreferences("password", "123456", mApp);
        Activity start = TestApp.open(InitData.class, new Intent());
        Activity home = TestApp.openNext(start);
        assertTrue(home instanceof HomeActivity);
        assertEquals("1", Legacy.pref("uuid"));
        assertEquals("张三", Legacy.pref("realName"));
        assertEquals(1, ((TicketsCache) mApp).isLogin);
        assertTrue(SharedPreferencesManager.getSharedPreferencesbool("has_read", mApp));
    }

    @Test
    public void aWrongPasswordStaysLoggedOutAndAnOlderVersionIsOfferedTheUpdate() {
        SharedPreferencesManager.setSharedPreferences("password", "wrong", mApp);
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionName = "0.9";
        Activity start = TestApp.open(InitData.class, new Intent());
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
        assertEquals("", Legacy.pref("uuid"));
        assertEquals(0, ((TicketsCache) mApp).isLogin);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(TestApp.openNext(start) instanceof HomeActivity);
    }
}
