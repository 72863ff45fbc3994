package com.lorvotix.app.model.entity.nearby;

/**
 * 可选的出发地点。isSelect 标记默认选中的一项。
 */
public class NearbyOrderDepartureInfo {

    private int startPosId;
    /** 出发地点说明 */
    private String desc;
    private boolean isSelect;

    public int getStartPosId() {
        return startPosId;
    }

    public void setStartPosId(int startPosId) {
        this.startPosId = startPosId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
