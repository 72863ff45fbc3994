package com.lorvotix.app.model.entity.orderdetail;

/**
 * 订单中的一位游客。
 */
public class Tourists {

    private String name;
    private String cellPhone;
    /** 证件类型 */
    private String paperType;
    /** 证件号码 */
    private String paperId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
