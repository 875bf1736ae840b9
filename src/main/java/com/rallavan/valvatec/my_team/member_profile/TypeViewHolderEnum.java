/*
 * Row type codes for the profile list. getItemViewType returns these ints, and the adapter uses
 * them to choose a holder and a binding.
 */
package com.rallavan.valvatec.my_team.member_profile;

public enum TypeViewHolderEnum {

    HEADER_ACTIVE(1),
    ACTIVE(2),
    HEADER_PENDING(3),
    PENDING(4),
    HEADER_INACTIVE(5),
    INACTIVE(6);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
