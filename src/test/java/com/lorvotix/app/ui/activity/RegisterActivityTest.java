package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.ui.activity.Accounts.click;
import static com.lorvotix.app.ui.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering by phone (SMS code) and by e-mail, from the personal centre; a taken number, a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        Accounts.newApp(mServer);
    }

    private Activity openRegister() {
        return click(TestApp.open(PersonalCenterActivity.class, new Intent()), R.id.tv_operation);
    }

    private void askCode(Activity register, String phone) {
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_password, "abc123");
        register.findViewById(R.id.bt_verify).performClick();
    }

    @Test
    public void aUserRegisteredByPhoneIsLoggedInAndCanLogInAgain() {
        Activity register = openRegister();
        askCode(register, "13912345678");
        Accounts.waitForToast(register, R.string.sso_bind_phone_auth_sms_hint);
        assertFalse(register.findViewById(R.id.bt_verify).isEnabled());
        type(register, R.id.et_register_verify, Accounts.lastSent(mServer, "sms", "13912345678"));
        register.findViewById(R.id.bt_regist).performClick();
        TestApp.waitFor(register::isFinishing);
        assertTrue(AppConfig.isLogin());
        assertEquals(ExtendUtils.MD5("abc123"), mServer.store.findUser("13912345678").get("password"));

        AppConfig.setLogin(false);
        Activity login = TestApp.open(LoginActivity.class, new Intent());
        type(login, R.id.login_id, "13912345678");
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_submit).performClick();
        TestApp.waitFor(login::isFinishing);
        assertTrue(AppConfig.isLogin());
        assertEquals(mServer.store.findUser("13912345678").get("userId").toString(),
                mServer.store.sessions.get(AppConfig.getSessionId()));
    }

    @Test
    public void aTakenNumberAndAWrongCodeAreRefused() {
        Activity register = openRegister();
        askCode(register, "13800138000");
        Accounts.waitForToast(register, R.string.already_regist_toast);

        askCode(register, "13912340000");
        Accounts.waitForToast(register, R.string.sso_bind_phone_auth_sms_hint);
        String code = Accounts.lastSent(mServer, "sms", "13912340000");
        type(register, R.id.et_register_verify, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_regist).performClick();
        Accounts.waitForToast(register, R.string.wrong_verification_code_toast);
        assertNull(mServer.store.findUser("13912340000"));
        assertFalse(AppConfig.isLogin());
    }

    @Test
    public void aUserRegistersByEMailAndATakenAddressIsRefused() {
        Activity register = openRegister();
        register.findViewById(R.id.tv_email_register).performClick();
        TestApp.waitFor(() -> register.findViewById(R.id.et_register_email) != null);
        type(register, R.id.et_register_email, "zhangsan@mail.example");
        type(register, R.id.et_register_password, "abc123");
        register.findViewById(R.id.bt_regist).performClick();
        Accounts.waitForToast(register, R.string.already_regist_email_toast);

        type(register, R.id.et_register_email, "lisi@mail.example");
        register.findViewById(R.id.bt_regist).performClick();
        TestApp.waitFor(register::isFinishing);
        assertTrue(AppConfig.isLogin());
        assertEquals(mServer.store.findUser("lisi@mail.example").get("userId").toString(),
                mServer.store.sessions.get(AppConfig.getSessionId()));
    }
}
