package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 门票出游日期（ticketPlanDates）入参。
 */
public class TicketGroupTermInputInfo {

    /**
     * 门票id
     */
    private int ticketId;

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }
}
