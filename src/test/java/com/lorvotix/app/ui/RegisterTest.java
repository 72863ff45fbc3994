package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older registration (number and password, then the SMS code) from its login screen; the new
 * user's password is kept as the current login checks it. The older password recovery sends a new
 * one by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private Activity register(String phone, String password) {
        Activity login = TestApp.open(Login.class, new Intent());
        Activity register = TestApp.click(login, R.id.tv_register);
        type(register, R.id.et_cellphoneNo, phone);
        type(register, R.id.et_password, password);
        register.findViewById(R.id.btn_nextStep).performClick();
        return register;
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndAPasswordTheCurrentLoginTakes() {
        Activity register = register("13911112222", "abc123");
        Activity complete = TestApp.openNext(register);
        assertTrue(complete instanceof CompleteRegistration);
        assertTrue(register.isFinishing());
        type(complete, R.id.et_fillIdentifyingCode, TestApp.lastSms("13911112222"));
        complete.findViewById(R.id.btn_registerAndLoad).performClick();
        TestApp.waitForToast("注册成功");
        assertTrue(complete.isFinishing());
        assertEquals(ExtendUtils.MD5("abc123"), TestApp.userOf("13911112222").get("password"));
    }

    @Test
    public void aTakenNumberAndAWrongCodeAreRefused() {
        register("13800138000", "abc123");
        TestApp.waitForToast("该手机号已被注册");

        Activity complete = TestApp.openNext(register("13911113333", "abc123"));
        type(complete, R.id.et_fillIdentifyingCode, "000000".equals(TestApp.lastSms("13911113333")) ? "111111" : "000000");
        complete.findViewById(R.id.btn_registerAndLoad).performClick();
        TestApp.waitForToast("验证码错误，请重新输入");
        assertFalse(complete.isFinishing());
        assertNull(TestApp.userOf("13911113333"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByOneSentBySms() {
        Activity login = TestApp.open(Login.class, new Intent());
        Activity recover = TestApp.click(login, R.id.tv_recoverPWD);
        type(recover, R.id.et_fillRegisterCellphoneNo, "13911114444");
        recover.findViewById(R.id.btn_getNewPWD).performClick();
        TestApp.waitForToast("该手机号尚未注册");
        assertNull(TestApp.lastSms("13911114444"));

        Map<String, Object> user = TestApp.newUser("13911115555", "123456", "李雷");
        type(recover, R.id.et_fillRegisterCellphoneNo, "13911115555");
        recover.findViewById(R.id.btn_getNewPWD).performClick();
        TestApp.waitForToast("新密码已通过短信发送到您的手机");
        assertEquals(ExtendUtils.MD5(TestApp.lastSms("13911115555")), user.get("password"));
    }
}
