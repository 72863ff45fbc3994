/*
 * Request for a booking's basic info, identified by a booking id and a session id. Both are plain
 * Strings with no checks.
 */
package com.lorvotix.app.model.entity.nearby;

public class NearbyBasicInputInfo {

    private String bookId;
    private String sessionID;//会话ID

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
