/*
 * One selectable item with an id, a description and a default select status int. It implements
 * Serializable so it can go through Java serialization.
 */
package com.lorvotix.app.model.entity.nearby;

import java.io.Serializable;

public class Organize implements Serializable {
    private int itemId;
    /**
     * An int, not a boolean, so more than two states can be stored; the code fixes no meaning for
     * them.
     */
    private int defaultSelectStatus;
    private String itemDesc;

    public int getItemId() {
        return itemId;
    }

    public int getDefaultSelectStatus() {
        return defaultSelectStatus;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setDefaultSelectStatus(int defaultSelectStatus) {
        this.defaultSelectStatus = defaultSelectStatus;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
