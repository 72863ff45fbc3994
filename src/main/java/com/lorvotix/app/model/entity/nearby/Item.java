/*
 * One row of a price breakdown: a label (leftContent) and its value (rightContent), both Strings.
 * OrderPriceDetail holds a list of these rows.
 */
package com.lorvotix.app.model.entity.nearby;

public class Item {
    /**
     * 标题显示名称
     */
    private String leftContent;
    /**
     * 标题名称对应的值
     */
    private String rightContent;

    public String getLeftContent() {
        return leftContent;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }
}
