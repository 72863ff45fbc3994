package com.lorvotix.app.model.entity.ticket;

import java.util.List;

/**
 * 周边景点（ticketNearbyScenicsV400）返回数据。
 */
public class NearbyScenic {

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 景点列表
     */
    private List<NearbyScenicInfo> list;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<NearbyScenicInfo> getList() {
        return list;
    }

    public void setList(List<NearbyScenicInfo> list) {
        this.list = list;
    }
}
