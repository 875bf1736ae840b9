/*
 * Three purchase kinds, each pairing a numeric code with a display name taken from string
 * resources.
 */
package com.rallavan.valvatec.purchase.entity;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;

import java.io.Serializable;

public enum PurchaseType implements Serializable {
    /**
     * Names are read through MyApplication.getContext() during enum class initialization, so that
     * context must be ready before first use.
     */
    BUY_PLAN(1, MyApplication.getContext().getString(R.string.buy_plan)),
    CHANGE_PLAN(2, MyApplication.getContext().getString(R.string.change_plan)),
    EXTEND_PLAN(3, MyApplication.getContext().getString(R.string.expend_plan));
    private final String name;
    private final int type;
    PurchaseType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * 1 gives BUY_PLAN and 2 gives CHANGE_PLAN; any other code, such as 3, 0 or 99, falls through
     * to EXTEND_PLAN.
     */
    public static PurchaseType fromType(int type) {
        if (type == BUY_PLAN.getType()) {
            return BUY_PLAN;
        } else if (type == CHANGE_PLAN.getType()) {
            return CHANGE_PLAN;
        } else {
            return EXTEND_PLAN;
        }
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
