/*
 * Describes one traveller age check: the condition's id and description, a warning text, and an
 * int submitLimit.
 */
package com.lorvotix.app.model.entity.nearby;

public class TravellerAgeCheck {
    private int ageCheckConditionId;
    private String conditionDesc;
    /**
     * 警告内容
     */
    private String warningDesc;

    /**
     * 限制提交
     */
    private int submitLimit;

    public int getAgeCheckConditionId() {
        return ageCheckConditionId;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public String getWarningDesc() {
        return warningDesc;
    }

    public void setAgeCheckConditionId(int ageCheckConditionId) {
        this.ageCheckConditionId = ageCheckConditionId;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public void setWarningDesc(String warningDesc) {
        this.warningDesc = warningDesc;
    }

    /**
     * submitLimit has no fixed values in this class. Its condition is identified by the same
     * ageCheckConditionId that AgeCheckConditionState carries in the commit input.
     */
    public int getSubmitLimit() {
        return submitLimit;
    }

    public void setSubmitLimit(int submitLimit) {
        this.submitLimit = submitLimit;
    }
}
