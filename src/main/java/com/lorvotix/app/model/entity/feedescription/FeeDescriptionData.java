/*
 * Holds the lists for a fee breakdown: included and excluded costs as strings, self-paid and extra
 * fees as CommonFeeSubContent items, and selfFees1 as a string list. The four title getters return
 * fixed labels that do not depend on any field, and every list is stored and returned by
 * reference.
 */
package com.lorvotix.app.model.entity.feedescription;

import java.util.List;

public class FeeDescriptionData {
    private List<String> costIncludes;
    private List<String> costExcludes;
    private List<CommonFeeSubContent> selfFees;
    /**
     * Kept separate from selfFees; neither setter touches the other field.
     */
    private List<String> selfFees1;
    private List<CommonFeeSubContent> extraFees;

    /**
     * Returns the same constant text whether costIncludes is null, empty or filled, so callers
     * decide whether to show the section.
     */
    public String getCostIncludesTitle() {
        return "费用包含";
    }

    public String getCostExcludesTitle() {
        return "费用不包含";
    }

    public String getSelfFeeTitle() {
        return "自费项目";
    }

    public String getextraFeeTitle() {
        return "附加费用";
    }


    public List<String> getCostIncludes() {
        return costIncludes;
    }

    public void setCostIncludes(List<String> costIncludes) {
        this.costIncludes = costIncludes;
    }

    public List<String> getCostExcludes() {
        return costExcludes;
    }

    public void setCostExcludes(List<String> costExcludes) {
        this.costExcludes = costExcludes;
    }

    public List<CommonFeeSubContent> getSelfFees() {
        return selfFees;
    }

    public void setSelfFees(List<CommonFeeSubContent> selfFees) {
        this.selfFees = selfFees;
    }

    public List<String> getSelfFees1() {
        return selfFees1;
    }

    public void setSelfFees1(List<String> selfFees1) {
        this.selfFees1 = selfFees1;
    }

    public List<CommonFeeSubContent> getExtraFees() {
        return extraFees;
    }

    public void setExtraFees(List<CommonFeeSubContent> extraFees) {
        this.extraFees = extraFees;
    }
}
