/*
 * Groups TicketArray entries under one ticket type code and its display name, and ScenicDetail
 * holds a list of these groups.
 */
package com.lorvotix.app.model.entity.ticket;

import java.util.List;

public class TicketList {

    /**
     * The code and ticketTypeName are set separately and never checked against each other.
     */
    private int ticketType;

    private String ticketTypeName;

    private List<TicketArray> ticketArray;

    public int getTicketType() {
        return ticketType;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public List<TicketArray> getTicketArray() {
        return ticketArray;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setTicketArray(List<TicketArray> ticketArray) {
        this.ticketArray = ticketArray;
    }

}
