/*
 * Wraps the ranking result as a list of RankingProductInfo entries. The setter keeps the caller's
 * list itself, not a copy.
 */
package com.lorvotix.app.model.entity.home;

import java.util.List;

/**
 * 热门排行榜
 *
 */
public class RankingOutput {
    private List<RankingProductInfo> list;

    public List<RankingProductInfo> getList() {
        return list;
    }

    public void setList(List<RankingProductInfo> list) {
        this.list = list;
    }
}
