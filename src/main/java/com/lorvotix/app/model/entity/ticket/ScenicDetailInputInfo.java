/*
 * Wraps one scenic id, given at construction and changeable later through setScenicId.
 */
package com.lorvotix.app.model.entity.ticket;

public class ScenicDetailInputInfo {
    //标识符
    private int scenicId;

    public ScenicDetailInputInfo(int scenicId) {
        this.scenicId = scenicId;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }
}
