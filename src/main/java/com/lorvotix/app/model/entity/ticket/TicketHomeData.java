/*
 * Bundles three lists: Advertise items, ScenicTypeInfo entries and TicketsProductInfo products.
 * Each list is stored and returned by reference with no copying.
 */
package com.lorvotix.app.model.entity.ticket;

import com.lorvotix.app.model.entity.home.Advertise;

import java.util.List;

public class TicketHomeData {
    /**
     * Any list that is never set stays null, so callers need a null check before iterating it.
     */
    private List<Advertise> advertise;
    private List<ScenicTypeInfo> scenicTypes;
    private List<TicketsProductInfo> list;

    public List<Advertise> getAdvertise() {
        return advertise;
    }

    public void setAdvertise(List<Advertise> advertise) {
        this.advertise = advertise;
    }

    public List<ScenicTypeInfo> getScenicTypes() {
        return scenicTypes;
    }

    public void setScenicTypes(List<ScenicTypeInfo> scenicTypes) {
        this.scenicTypes = scenicTypes;
    }

    public List<TicketsProductInfo> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getList.
     */
    public void setList(List<TicketsProductInfo> list) {
        this.list = list;
    }
}
