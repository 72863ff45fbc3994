package com.lorvotix.app.model.entity.book;

/**
 * 检测手机号是否已注册的请求参数。
 */
public class CheckRegisterInputPhone {

    /** 手机号 */
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
