package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 门票下单的配送信息，只在需要配送地址时发送。
 */
public class DeliveryInfo {

    /**
     * 配送地址
     */
    private String address;

    /**
     * 收件人
     */
    private String name;

    /**
     * 收件人电话
     */
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
