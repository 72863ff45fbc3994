/*
 * Wraps a list of CostExclude entries, stored and returned by reference with no copying or null
 * check.
 */
package com.lorvotix.app.model.entity.feedescription;

import java.util.List;

public class CostExcludes {
    private List<CostExclude> costExclude;

    public List<CostExclude> getCostExclude() {
        return costExclude;
    }

    public void setCostExclude(List<CostExclude> costExclude) {
        this.costExclude = costExclude;
    }
}
