/*
 * Holds a list of TrafficInfo entries behind a plain getter and setter, storing and returning the
 * list reference exactly as given.
 */
package com.lorvotix.app.model.entity.activity;

import java.util.List;

public class TeleTrafficData {

    private List<TrafficInfo> activityList;

    public List<TrafficInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<TrafficInfo> activityList) {
        this.activityList = activityList;
    }
}
