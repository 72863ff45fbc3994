package com.lorvotix.app.component.pay;

/**
 * 支付方式列表中的一项：支付类型、名称、说明和图标。
 */
public class PayContent {

    /** 支付类型 */
    private OrderPayType payType;

    /** 名称，如“支付宝” */
    private String name;

    /** 说明 */
    private String desc;

    /** 图标资源id */
    private int iconRes;

    public OrderPayType getPayType() {
        return payType;
    }

    public void setPayType(OrderPayType payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
