/*
 * Holds the details of one scenic spot: its id, name, opening time and address, several integer
 * counters, and three nested lists. Ticket data nests two levels deep, with each TicketList group
 * holding TicketArray entries. The images list holds Iamges objects and recommendation holds plain
 * strings. Every field is set and read through plain accessors, with no checks and no derived
 * values.
 */
package com.lorvotix.app.model.entity.ticket;

import java.util.List;

public class ScenicDetail {

    private int scenicId;
    private String name;
    private String openTime;
    private String address;
    /**
     * Stored apart from images, so it need not equal images.size().
     */
    private int picNum;
    /**
     * These integer counters stay 0, Java's default for int fields, when the data never sets them.
     */
    private int travelCount;
    private int remarkCount;
    private int satisfaction;
    private int askNum;
    /**
     * Each TicketList groups TicketArray entries under one ticket type, and the field stays null
     * until setTicketList is called.
     */
    private List<TicketList> ticketList;
    private List<String> recommendation;
    private List<Iamges> images;

    public int getScenicId() {
        return scenicId;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getAddress() {
        return address;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public int getAskNum() {
        return askNum;
    }

    public List<TicketList> getTicketList() {
        return ticketList;
    }

    public List<String> getRecommendation() {
        return recommendation;
    }

    public List<Iamges> getImages() {
        return images;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getTicketList.
     */
    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }

    public void setRecommendation(List<String> recommendation) {
        this.recommendation = recommendation;
    }

    public void setImages(List<Iamges> images) {
        this.images = images;
    }
}
