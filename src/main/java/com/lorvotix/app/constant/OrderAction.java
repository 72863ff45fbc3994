package com.lorvotix.app.constant;

/**
 * 订单可做的操作。服务器在订单的 action 字段（/queryMyOrdersV340 的 OrderInfo、
 * /orderDetailV3 的 OrderDetailData、/ticketOrderDetail 的 TicketOrderDetailData）
 * 用位标志表示，可以同时有多个：
 * <ul>
 * <li>1 (bit 0)：可支付</li>
 * <li>2 (bit 1)：可点评</li>
 * <li>4 (bit 2)：需签约（签合同）</li>
 * <li>8 (bit 3)：可取消</li>
 * </ul>
 * 例如 action = 5 表示可支付且需先签约。
 */
public class OrderAction {

    /** 可支付 */
    private static final int PAYABLE = 1;
    /** 可点评 */
    private static final int REMARKABLE = 1 << 1;
    /** 需签约 */
    private static final int SIGNABLE = 1 << 2;
    /** 可取消 */
    private static final int CANCELABLE = 1 << 3;

    private OrderAction() {
    }

    public static boolean payable(int action) {
        return (action & PAYABLE) != 0;
    }

    public static boolean remarkable(int action) {
        return (action & REMARKABLE) != 0;
    }

    public static boolean signable(int action) {
        return (action & SIGNABLE) != 0;
    }

    public static boolean cancelable(int action) {
        return (action & CANCELABLE) != 0;
    }
}
