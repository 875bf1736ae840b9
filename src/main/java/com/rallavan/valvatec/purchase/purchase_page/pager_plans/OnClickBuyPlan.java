/*
 * Receives a purchase choice from PlanFragment: both ids and whether the trial was chosen.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

public interface OnClickBuyPlan {
    void onClick(Long id, Long planId, boolean buyWithTrial);
}
