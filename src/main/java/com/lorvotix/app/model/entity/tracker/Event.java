package com.lorvotix.app.model.entity.tracker;

import java.util.Date;

/**
 * 一条用户行为事件，积累后批量提交（submitEvent）。
 */
public class Event {

    /**
     * 事件id（category + action）
     */
    private String eventID;

    /**
     * 事件内容
     */
    private String eventMessage;

    /**
     * 事件发生时间
     */
    private Date eventTime;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }
}
