/*
 * Wraps a list of CollectInfo entries, stored and returned by reference without copying.
 */
package com.lorvotix.app.model.entity.collect;

import java.util.List;

/**
 * 我的收藏数据实体
 */

public class CollectListInfo {

    private List<CollectInfo> list;

    public List<CollectInfo> getList() {
        return list;
    }

    public void setList(List<CollectInfo> list) {
        this.list = list;
    }
}
