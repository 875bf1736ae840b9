/*
 * Distinct view-type codes for the adapter's header and member rows of each section, in display
 * order.
 */
package com.rallavan.valvatec.my_team.project_members;

public enum TypeViewHolderEnum {
    HEADER_ME(1),ME(2),HEADER_OWNER(3), OWNER(4), HEADER_ACTIVE(5), ACTIVE(6), HEADER_PENDING(7), PENDING(8), HEADER_INACTIVE(9), INACTIVE(10);


    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

}
