/*
 * Steps of the purchase flow, declared in order from INIT to CONFIRM_PLAN.
 */
package com.rallavan.valvatec.purchase.entity;

public enum StepPurchase {
    INIT,
    SELECT_PLAN,
    CONFIRM_PLAN,
}
