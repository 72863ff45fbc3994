package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password (phone or e-mail) from the login screen; change it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void aResetPasswordIsSentByTextMessageAndAnUnknownAddressIsRefused() {
        Map<String, Object> user = TestApp.newUser("13711110000", "oldpass", "");
        Activity reset = click(TestApp.open(LoginActivity.class, new Intent()), R.id.reset_password);
        type(reset, R.id.reset_phone, "1371111");
        assertFalse(reset.findViewById(R.id.reset_password_submit_phone).isEnabled());
        type(reset, R.id.reset_phone, "13711110000");
        reset.findViewById(R.id.reset_password_submit_phone).performClick();
        TestApp.waitForToast(reset.getString(R.string.reset_password_success));
        assertEquals(ExtendUtils.MD5(TestApp.lastSms("13711110000")), user.get("password"));

        reset.findViewById(R.id.tv_email_reset_tab).performClick();
        type(reset, R.id.reset_email, "nobody@mail.example");
        reset.findViewById(R.id.reset_password_submit_email).performClick();
        TestApp.waitForToast(reset.getString(R.string.reset_password_fail_email));
    }

    @Test
    public void theSettingsChangeThePasswordOnceTheOldOneIsRight() {
        Map<String, Object> user = TestApp.newUser("13711112222", "oldpass", "");
        TestApp.logIn(user);
        Activity settings = click(TestApp.open(PersonalCenterActivity.class, new Intent()), R.id.layout_settings);
        Activity change = click(settings, R.id.layout_change_password);
        type(change, R.id.et_original_password, "wrongpass");
        type(change, R.id.et_new_password, "newpass");
        type(change, R.id.et_confirm_new_password, "newpass");
        change.findViewById(R.id.bt_confirm).performClick();
        TestApp.waitForToast("原密码不正确");
        assertFalse(change.isFinishing());

        type(change, R.id.et_original_password, "oldpass");
        change.findViewById(R.id.bt_confirm).performClick();
        TestApp.waitFor(change::isFinishing);
        assertEquals(ExtendUtils.MD5("newpass"), user.get("password"));
    }
}
