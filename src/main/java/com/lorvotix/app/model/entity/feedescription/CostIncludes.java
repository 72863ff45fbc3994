/*
 * Wraps a list of CostInclude entries, stored and returned by reference with no copying or null
 * check.
 */
package com.lorvotix.app.model.entity.feedescription;

import java.util.List;

public class CostIncludes {
    private List<CostInclude> costInclude;

    public List<CostInclude> getCostInclude() {
        return costInclude;
    }

    public void setCostInclude(List<CostInclude> costInclude) {
        this.costInclude = costInclude;
    }
}
