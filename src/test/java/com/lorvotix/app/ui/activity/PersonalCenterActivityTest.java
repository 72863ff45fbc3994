package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The personal centre: login and log out, the account figures, the update check. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void homeOpensTheCentreWhereTheUserLogsInSeesTheAccountAndLogsOut() {
        Activity home = TestApp.open(HomeActivity.class, new Intent());
        home.findViewById(R.id.iv_center).performClick();
        Intent toCentre = shadowOf(home).getNextStartedActivity();
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class, toCentre).setup();
        PersonalCenterActivity centre = controller.get();
        assertEquals("注册", text(centre, R.id.tv_operation));

        Activity login = click(centre, R.id.my_tuniu_rl_login);
        type(login, R.id.login_id, "13800138000");
        type(login, R.id.login_password, "654321");
        login.findViewById(R.id.login_submit).performClick();
        TestApp.waitForToast(login.getString(R.string.login_failed));
        assertFalse(AppConfig.isLogin());

        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        TestApp.waitFor(login::isFinishing);
        assertEquals("1", mServer.store.sessions.get(AppConfig.getSessionId()));

        controller.pause().resume();
        TestApp.waitFor(() -> "您好，张三（3星会员）".equals(text(centre, R.id.user_name)));
        assertEquals("退出", text(centre, R.id.tv_operation));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.my_tuniu_rl_login).getVisibility());

        centre.findViewById(R.id.tv_operation).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> !AppConfig.isLogin());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.my_tuniu_rl_login).getVisibility());
        assertEquals("注册", text(centre, R.id.tv_operation));
        assertEquals("", mServer.store.sessions.get(AppConfig.getSessionId()));
    }

    @Test
    public void figuresComeFromTheUsersOrdersRemarksAndCoupons() {
        Map<String, Object> user = TestApp.newUser("13700000001", "123456", "");
        Object userId = user.get("userId");
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("userId", userId);
        order.put("action", 4 | 2);
        order.put("couponUseValue", 10);
        mServer.store.orders.put(mServer.store.nextId(), order);
        Map<String, Object> other = new LinkedHashMap<String, Object>(order);
        other.put("userId", TestApp.newUser("13700000002", "123456", "").get("userId"));
        mServer.store.orders.put(mServer.store.nextId(), other);
        Map<String, Object> remark = new LinkedHashMap<String, Object>();
        remark.put("userId", userId);
        remark.put("couponAmount", 30);
        remark.put("moneyAmount", 5);
        mServer.store.remarks.add(remark);
        TestApp.logIn(user);

        Activity centre = TestApp.open(PersonalCenterActivity.class, new Intent());
        TestApp.waitFor(() -> "您好，13700000001".equals(text(centre, R.id.user_name)));
        assertEquals(View.GONE, centre.findViewById(R.id.description).getVisibility());
        assertEquals("1", text(centre.findViewById(R.id.layout_order), R.id.item_count));

        centre.findViewById(R.id.layout_coupons).performClick();
        Intent coupons = shadowOf(centre).getNextStartedActivity();
        assertEquals("20", coupons.getStringExtra(CouponsActivity.KEY_COUPONS_VALUE));
        assertEquals("0", coupons.getStringExtra(CouponsActivity.KEY_TRAVEL_VALUE));
        assertEquals("5", coupons.getStringExtra(CouponsActivity.KEY_CASH_VALUE));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserToLoginWhichTakesItOn() {
        AppConfig.setSessionId("s-expired");
        AppConfig.setLogin(true);
        Activity centre = TestApp.open(PersonalCenterActivity.class, new Intent());
        Activity login = TestApp.openNext(centre);
        assertTrue(login instanceof LoginActivity);
        assertTrue(centre.isFinishing());
        assertFalse(AppConfig.isLogin());

        type(login, R.id.login_id, "13800138000");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        TestApp.waitFor(login::isFinishing);
        assertEquals("1", mServer.store.sessions.remove("s-expired"));
    }

    @Test
    public void updateCheckSaysTheAppIsCurrent() {
        Activity centre = TestApp.open(PersonalCenterActivity.class, new Intent());
        centre.findViewById(R.id.layout_updata).performClick();
        assertEquals(centre.getString(R.string.upgrade_no_need), shadowOf(TestApp.waitForAlert()).getMessage().toString());
    }
}
