/*
 * Describes ticket collection as a numeric type with its display name, an address flag and an
 * address string, carried inside TicketFillInfo.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

public class DrawInfo {
    /**
     * The type number and drawTypeName are set independently, so nothing keeps them matching.
     */
    private int drawType;
    private String drawTypeName;
    private int isNeedPersonAddress;
    /**
     * Null until set, whatever isNeedPersonAddress holds.
     */
    private String drawAddress;

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public String getDrawTypeName() {
        return drawTypeName;
    }

    public void setDrawTypeName(String drawTypeName) {
        this.drawTypeName = drawTypeName;
    }

    public int getIsNeedPersonAddress() {
        return isNeedPersonAddress;
    }

    public void setIsNeedPersonAddress(int isNeedPersonAddress) {
        this.isNeedPersonAddress = isNeedPersonAddress;
    }

    public String getDrawAddress() {
        return drawAddress;
    }

    public void setDrawAddress(String drawAddress) {
        this.drawAddress = drawAddress;
    }
}
