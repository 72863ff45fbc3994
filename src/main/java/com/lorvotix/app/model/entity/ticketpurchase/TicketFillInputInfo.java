/*
 * Request for the fill step, carrying the session ID, ticket id and plan date that
 * SubmitTicketOrderInputInfo also declares. planDate is kept as text and never parsed, so any
 * string is accepted.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

public class TicketFillInputInfo {
    private String sessionID;
    private int ticketId;
    private String planDate;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }
}
