/*
 * Holds one scenic id, which stays 0 until setScenicId is called because no constructor sets it.
 */
package com.lorvotix.app.model.entity.ticket;

public class SummaryInputInfo {
    //标识符
    private int scenicId;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }
}
