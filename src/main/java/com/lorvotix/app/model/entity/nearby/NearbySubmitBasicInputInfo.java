/*
 * Sends the choices made at the basic booking step. It holds the booking id and session id, one id
 * each for start position, upgrade and single room, and a list of insurance ids.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class NearbySubmitBasicInputInfo {

    private String bookId;
    private String sessionID;//会话ID
    private int startPosId;
    private int upgradeId;
    /**
     * Named signleRoomId, with accessor names to match. An unset field reads as 0.
     */
    private int signleRoomId;
    /**
     * Lets several insurance ids be sent at once. The list is kept as given and may be null or
     * hold duplicates.
     */
    private List<Integer> insuranceIdList;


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

    public int getStartPosId() {
        return startPosId;
    }

    public void setStartPosId(int startPosId) {
        this.startPosId = startPosId;
    }

    public int getUpgradeId() {
        return upgradeId;
    }

    public void setUpgradeId(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public int getSignleRoomId() {
        return signleRoomId;
    }

    public void setSignleRoomId(int signleRoomId) {
        this.signleRoomId = signleRoomId;
    }

    public List<Integer> getInsuranceIdList() {
        return insuranceIdList;
    }

    public void setInsuranceIdList(List<Integer> insuranceIdList) {
        this.insuranceIdList = insuranceIdList;
    }
}
