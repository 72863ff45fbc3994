package com.lorvotix.app.component.pay;

/**
 * 支付方式。value 是与服务器约定的支付类型编号：/orderPayTypes 返回这些编号的列表，
 * /orderPayV392 的 payType 参数也传这个编号。
 */
public enum OrderPayType {

    /** 支付宝（安全支付） */
    ALI(1),

    /** 银联手机支付 */
    UNION(2),

    /** 微信支付 */
    WEIXIN(3);

    private final int value;

    private OrderPayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
