/*
 * Pairs a session ID with a book ID as two plain strings; both start as null and nothing validates
 * them.
 */
package com.lorvotix.app.model.entity.book;

public class BookSerialInputInfo {
    private String sessionID;
    private String bookId;

    public String getSessionID() {
        return sessionID;
    }

    public String getBookId() {
        return bookId;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
