package com.lorvotix.app.model.entity.ticket;

import java.util.List;

/**
 * 景点交通信息（trafficInfo）返回数据。
 */
public class TrafficInfoList {

    /**
     * 交通信息列表
     */
    private List<TrafficInfo> trafficInfo;

    public List<TrafficInfo> getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(List<TrafficInfo> trafficInfo) {
        this.trafficInfo = trafficInfo;
    }
}
