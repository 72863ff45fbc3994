package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 发送抵用券短信验证码（sendValidCode）入参。
 */
public class SendSmsCodeInputInfo {

    /**
     * 用户SessionID
     */
    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
