package com.lorvotix.app.model;

/**
 * DynamicChildGroupView 中一个可选标签的数据：id 与显示文字，
 * 以及点击回调时一并回传的附加 id/名称（未设置时为 0 / null）。
 */
public class DynamicChildInfo {

    private int id;
    /** 显示的文字，用来计算标签宽度，不能为 null */
    private String name;
    private int extraId;
    private String extraName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExtraId() {
        return extraId;
    }

    public void setExtraId(int extraId) {
        this.extraId = extraId;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }
}
