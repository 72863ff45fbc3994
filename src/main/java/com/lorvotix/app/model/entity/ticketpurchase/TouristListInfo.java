package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 门票下单的一位游客信息。
 */
public class TouristListInfo {

    /**
     * 姓名
     */
    private String name;

    /**
     * 证件类型
     */
    private int psptType;

    /**
     * 证件号码
     */
    private String psptId;

    /**
     * 手机号
     */
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPsptType() {
        return psptType;
    }

    public void setPsptType(int psptType) {
        this.psptType = psptType;
    }

    public String getPsptId() {
        return psptId;
    }

    public void setPsptId(String psptId) {
        this.psptId = psptId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
