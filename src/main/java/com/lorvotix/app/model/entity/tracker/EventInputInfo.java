package com.lorvotix.app.model.entity.tracker;

import java.util.List;

/**
 * 提交用户行为事件（submitEvent）入参。
 */
public class EventInputInfo {

    /**
     * 用户SessionID
     */
    private String sessionID;

    /**
     * 事件列表
     */
    private List<Event> events;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
