package com.lorvotix.app.model.entity.nearby;

/**
 * 自动注册并登录（/registerAndLogin）的请求参数。
 */
public class AutoRegisterInputInfo {

    private String sessionID;
    /** 手机号 */
    private String phoneNum;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
