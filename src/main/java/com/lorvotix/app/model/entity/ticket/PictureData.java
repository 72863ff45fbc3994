/*
 * Carries a product id, a picture count and a list of PictureInfo entries, each filled through a
 * setter and returned unchanged by its getter.
 */
package com.lorvotix.app.model.entity.ticket;

import java.util.List;

public class PictureData {

    private int productId;
    /**
     * Stored apart from list, and nothing here keeps it equal to list.size().
     */
    private int picCount;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly.
     */
    List<PictureInfo> list;

    public int getProductId() {
        return productId;
    }

    public int getPicCount() {
        return picCount;
    }

    public List<PictureInfo> getList() {
        return list;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setList(List<PictureInfo> list) {
        this.list = list;
    }
}
