package com.lorvotix.app.model.entity.nearby;

/**
 * 可选的保险。
 */
public class NearbyOrderInsuranceInfo {

    private int insuranceId;
    /** 保险说明 */
    private String desc;
    /** 单价 */
    private float price;
    private boolean isSelect;

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
