/*
 * One section of an order's price breakdown: a title, a section total, and Item rows of label and
 * value.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class OrderPriceDetail {
    /**
     * 标题名称
     */
    private String titleName;
    /**
     * 总额
     */
    private int totalPrice;

    /**
     * 详细列表
     */
    private List<Item> item;

    public String getTitleName() {
        return titleName;
    }

    /**
     * The section total is set directly, not summed from the Item rows, so the two can differ.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
