package com.lorvotix.app.model.entity.order;

/**
 * 可选的出游方式（家庭、朋友等）。
 */
public class OrderCommentTravelType {

    private int travelTypeId;
    private String name;

    public int getTravelTypeId() {
        return travelTypeId;
    }

    public void setTravelTypeId(int travelTypeId) {
        this.travelTypeId = travelTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
