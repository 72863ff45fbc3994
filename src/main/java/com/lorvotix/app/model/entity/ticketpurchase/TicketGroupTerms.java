/*
 * Wraps one list of ProductPlanDates from the productdetail package; the setter stores the given
 * reference and the getter returns it unchanged, null until set.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

import com.lorvotix.app.model.entity.productdetail.ProductPlanDates;

import java.util.List;

public class TicketGroupTerms {

    private List<ProductPlanDates> planDateList;

    public List<ProductPlanDates> getPlanDateList() {
        return planDateList;
    }

    public void setPlanDateList(List<ProductPlanDates> planDateList) {
        this.planDateList = planDateList;
    }
}
