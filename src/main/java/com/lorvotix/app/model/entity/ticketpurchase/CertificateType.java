package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 证件类型。typeId 为 1 时是身份证（18位）。
 */
public class CertificateType {

    /**
     * 证件类型id
     */
    private int typeId;

    /**
     * 证件类型名称
     */
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
