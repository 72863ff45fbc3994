package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QQ and Weibo sign-in: an identity not yet bound is bound to a new number (SMS code) or to an account (password). */
@RunWith(RobolectricTestRunner.class)
public class SSOBindActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void aQQIdentityBindsToANewNumberAndThenLogsIn() {
        Activity bind = click(TestApp.open(LoginActivity.class, new Intent()), R.id.iv_partner_qq);
        assertEquals("您好，qq-test-user", text(bind, R.id.user_name));
        type(bind, R.id.phoneNum, "13622223333");
        Activity newUser = click(bind, R.id.phone_auth);
        assertTrue(newUser instanceof SSOBindNewUserActivity);
        type(newUser, R.id.validatecode, "12345a");
        newUser.findViewById(R.id.confirm).performClick();
        TestApp.waitForToast(newUser.getString(R.string.sso_bind_resend_vode));
        type(newUser, R.id.validatecode, TestApp.lastSms("13622223333"));
        newUser.findViewById(R.id.confirm).performClick();
        TestApp.waitForToast(newUser.getString(R.string.sso_new_user_bind_success));
        assertTrue(newUser.isFinishing());
        assertTrue(AppConfig.isLogin());
        assertEquals("13622223333", AppConfig.getPhoneNumber());
        Map<String, Object> user = TestApp.userOf("13622223333");
        assertEquals("[0:qq-test-openid]", String.valueOf(user.get("bindings")));
        // the screen is gone; its resend countdown would go on ticking into the next tests
        ((SSOBindNewUserActivity) newUser).cancelTimer();

        TestApp.guest();
        Activity login = TestApp.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_partner_qq).performClick();
        TestApp.waitFor(login::isFinishing);
        assertTrue(AppConfig.isLogin());
        assertEquals(String.valueOf(user.get("userId")), mServer.store.sessions.get(AppConfig.getSessionId()));
    }

    @Test
    public void aWeiboIdentityBindsToAnAccountWithItsPassword() {
        TestApp.newUser("13622224444", "secret1", "");
        Activity bind = click(TestApp.open(LoginActivity.class, new Intent()), R.id.iv_partner_sina);
        type(bind, R.id.phoneNum, "13622224444");
        Activity oldUser = click(bind, R.id.phone_auth);
        assertTrue(oldUser instanceof SSOBindOldUserActivity);
        type(oldUser, R.id.password, "secret2");
        oldUser.findViewById(R.id.confirm).performClick();
        TestApp.waitForToast("密码错误");
        assertFalse(AppConfig.isLogin());

        type(oldUser, R.id.password, "secret1");
        oldUser.findViewById(R.id.confirm).performClick();
        TestApp.waitFor(oldUser::isFinishing);
        assertTrue(AppConfig.isLogin());
        assertEquals("[1:2000000001]", String.valueOf(TestApp.userOf("13622224444").get("bindings")));
    }
}
