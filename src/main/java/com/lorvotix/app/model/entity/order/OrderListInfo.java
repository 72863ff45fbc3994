package com.lorvotix.app.model.entity.order;

import java.util.List;

/**
 * 订单列表的一页。
 */
public class OrderListInfo {

    /** 总页数 */
    private int pageCount;
    private List<OrderInfo> orders;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
    }
}
