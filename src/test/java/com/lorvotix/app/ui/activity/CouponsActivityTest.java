package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupons of the personal centre: a coupon number, or a travel coupon with its password, credits once. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** Charges a number (and password) through the popup of a row's charge button. */
    private static void charge(Activity coupons, int row, String number, String password) {
        ((ListView) coupons.findViewById(R.id.lv_my_coupons_list)).getChildAt(row).findViewById(R.id.tv_store).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.coupons_edit)).setText(number);
        ((EditText) popup.findViewById(R.id.coupons_edit_password)).setText(password);
        popup.findViewById(R.id.tv_recharge).performClick();
    }

    private static String balance(Activity coupons, int row) {
        return TestApp.text(((ListView) coupons.findViewById(R.id.lv_my_coupons_list)).getChildAt(row), R.id.coupons_left_money);
    }

    @Test
    public void aChargedCouponRaisesTheBalanceOnceAndAWrongPasswordIsRefused() {
        TestApp.logIn(TestApp.newUser("13500000001", "123456", ""));
        Activity centre = TestApp.open(PersonalCenterActivity.class, new Intent());
        TestApp.waitFor(() -> TestApp.text(centre, R.id.user_name).length() > 0);
        Activity coupons = click(centre, R.id.layout_coupons);
        assertEquals("0元", balance(coupons, 0));

        charge(coupons, 0, "8800000002", "");
        TestApp.waitFor(() -> "50元".equals(balance(coupons, 0)));
        charge(coupons, 0, "8800000002", "");
        TestApp.waitForToast("该抵用券已使用");
        charge(coupons, 0, "8800009999", "");
        TestApp.waitForToast("抵用券号码无效");
        assertEquals("50元", balance(coupons, 0));

        charge(coupons, 1, "6600000001", "111111");
        TestApp.waitForToast("旅游券卡号或密码错误");
        charge(coupons, 1, "6600000001", "385216");
        TestApp.waitFor(() -> "100元".equals(balance(coupons, 1)));
        assertEquals("0元", balance(coupons, 2));
        Activity again = click(centre, R.id.layout_coupons);
        TestApp.waitFor(() -> "50元".equals(balance(again, 0)) && "100元".equals(balance(again, 1)));
    }
}
