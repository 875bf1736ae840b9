/*
 * Pairs the info and item holder kinds with the codes 1 and 2.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

public enum HolderType {

    INFO(1),
    ITEM(2);


    private final int type;

    HolderType(int type) {
        this.type = type;
    }

}
