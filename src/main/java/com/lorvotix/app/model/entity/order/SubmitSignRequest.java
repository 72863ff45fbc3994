package com.lorvotix.app.model.entity.order;

import java.util.List;

/**
 * 提交签约的请求参数。
 */
public class SubmitSignRequest {

    private String sessionID;
    private int orderId;
    /** 是否同意签约须知 */
    private boolean checked;
    /** 邮寄地址 */
    private String mail;
    /** 地址选项 */
    private List<String> option;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }
}
