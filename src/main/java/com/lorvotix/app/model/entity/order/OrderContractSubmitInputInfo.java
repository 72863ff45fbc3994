package com.lorvotix.app.model.entity.order;

/**
 * 确认签署合同的请求参数。
 */
public class OrderContractSubmitInputInfo {

    private String sessionID;
    private int orderId;
    private int productType;
    /** 接收合同的邮箱 */
    private String email;
    private String contractId;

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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
