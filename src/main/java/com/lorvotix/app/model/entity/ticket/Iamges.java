/*
 * Holds two image strings, bimage and simage, each read and written through a plain getter and
 * setter.
 */
package com.lorvotix.app.model.entity.ticket;

public class Iamges {
    private String bimage;

    public String getSimage() {
        return simage;
    }

    public String getBimage() {
        return bimage;
    }

    public void setSimage(String simage) {
        this.simage = simage;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    /**
     * Declared after the accessors, which has no effect on how they read or write it.
     */
    private String simage;

}
