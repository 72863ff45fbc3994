/*
 * Input for committing an order. It holds the booking id, the URL the request came from, the
 * per-condition age check states, the selected organize item id, and a session id and token kept
 * as Strings.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class CommitOrderInputInfo {
    private String fromUrl;
    private String bookId;
    private List<AgeCheckConditionState> ageCheckConditionState;
    /**
     * Plain int, so an unset value reads as 0 and cannot be told apart from a selected id of 0.
     */
    private int organizeSelectedId;
    private String sessionID;//会话ID
    private String token;//订货唯一码

    public String getBookId() {
        return bookId;
    }

    public List<AgeCheckConditionState> getAgeCheckConditionState() {
        return ageCheckConditionState;
    }

    public int getOrganizeSelectedId() {
        return organizeSelectedId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Keeps the given list itself. Each entry pairs an ageCheckConditionId with a state.
     */
    public void setAgeCheckConditionState(
            List<AgeCheckConditionState> ageCheckConditionState) {
        this.ageCheckConditionState = ageCheckConditionState;
    }

    public void setOrganizeSelectedId(int organizeSelectedId) {
        this.organizeSelectedId = organizeSelectedId;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }
}
