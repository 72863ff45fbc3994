package com.lorvotix.app.model.entity.order;

/**
 * 订单合同信息（/orderContractInfo 返回）。
 */
public class OrderContactData {

    private String contractId;
    /** 合同图片地址 */
    private String contractUrl;
    private String productName;
    /** 订单金额，转给支付页面 */
    private int price;
    /** 显示用的金额文字 */
    private String priceDesc;
    /** 出发日期 */
    private String planDate;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }
}
