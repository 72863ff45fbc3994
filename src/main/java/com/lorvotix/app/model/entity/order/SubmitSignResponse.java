/*
 * Pairs signing-order details with a text field named for H5 content; both are stored as given and
 * may be null until set.
 */
package com.lorvotix.app.model.entity.order;

public class SubmitSignResponse {
    private SignOrderInfo orderInfo;

    /**
     * Kept as a raw string; nothing here parses or escapes it.
     */
    private String contentH5;

    public SignOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(SignOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getContentH5() {
        return contentH5;
    }

    public void setContentH5(String contentH5) {
        this.contentH5 = contentH5;
    }
}
