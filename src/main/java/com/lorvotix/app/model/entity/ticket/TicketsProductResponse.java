/*
 * Carries a ticket product list and a scenic type list, together with two integer counts,
 * scenicCount and pageCount.
 */
package com.lorvotix.app.model.entity.ticket;

import java.util.List;

public class TicketsProductResponse {
    /**
     * Both counts are stored as given rather than derived from list.size(), and they stay 0 if
     * never set.
     */
    private int scenicCount;
    private int pageCount;
    /**
     * list and scenicTypes have package-private access, unlike the private counts, so classes in
     * this package can reach them without accessors.
     */
    List<TicketsProductInfo> list;
    List<ScenicTypeInfo> scenicTypes;

    public List<ScenicTypeInfo> getScenicTypes() {
        return scenicTypes;
    }

    public void setScenicTypes(List<ScenicTypeInfo> scenicTypes) {
        this.scenicTypes = scenicTypes;
    }

    public int getScenicCount() {
        return scenicCount;
    }

    public void setScenicCount(int scenicCount) {
        this.scenicCount = scenicCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<TicketsProductInfo> getList() {
        return list;
    }

    public void setList(List<TicketsProductInfo> list) {
        this.list = list;
    }
}
