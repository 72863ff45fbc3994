package com.lorvotix.app.ui;

import static com.lorvotix.app.ui.Legacy.pref;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older login screen: a user of the current app logs in and goes on to the account screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static Activity logIn(String account, String password) {
        Activity login = TestApp.open(Login.class, new Intent().putExtra("startTo", "mytickets"));
        type(login, R.id.et_tuniuAccount, account);
        type(login, R.id.et_tuniuPassword, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theUserLogsInAndTheAccountScreenOpens() {
        Activity login = logIn("13800138000", "123456");
        assertTrue(TestApp.openNext(login) instanceof MyTickets);
        assertTrue(login.isFinishing());
        assertEquals("1", pref("uuid"));
        assertEquals("1", pref("isLogin"));
        assertEquals("张三", pref("realName"));
        assertEquals("13800138000", pref("tel"));
    }

    @Test
    public void aWrongPasswordEmptyFieldsOrAnUnreadReplyAreRefused() {
        Activity login = logIn("13800138000", "654321");
        TestApp.waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", pref("uuid"));

        type(login, R.id.et_tuniuPassword, "");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitForToast("用户名和密码不能为空");

        // with no key set, the app has none and reads no reply of the older transport
        SharedPreferencesManager.setSharedPreferences("aes_key", "", login);
        type(login, R.id.et_tuniuPassword, "123456");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitForToast("登录失败，请检查网络后重试");
        assertEquals("", pref("uuid"));
    }
}
