package com.lorvotix.app.model.entity.order;

import java.util.List;

/**
 * 提交订单点评的请求参数。
 * remarkDetail 每项为 "点评项ID,评分"。
 */
public class OrderCommentSubmitRequest {

    private String sessionID;
    private int orderId;
    /** 点评项目ID */
    private int remarkId;
    /** 出游方式，未选择时为 0 */
    private int travelTypeId;
    /** 点评内容 */
    private String content;
    /** 各项评分 */
    private List<String> remarkDetail;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    public int getTravelTypeId() {
        return travelTypeId;
    }

    public void setTravelTypeId(int travelTypeId) {
        this.travelTypeId = travelTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getRemarkDetail() {
        return remarkDetail;
    }

    public void setRemarkDetail(List<String> remarkDetail) {
        this.remarkDetail = remarkDetail;
    }
}
