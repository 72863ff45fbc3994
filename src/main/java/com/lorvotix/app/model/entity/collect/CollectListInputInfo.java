package com.lorvotix.app.model.entity.collect;

/**
 * 分页获取收藏列表的请求参数。
 */
public class CollectListInputInfo {

    private String sessionID;
    private int page;
    private int limit;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
