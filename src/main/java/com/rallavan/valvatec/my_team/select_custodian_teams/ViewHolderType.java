/*
 * Row kinds for the custodian team list, each mapped to the int view type the adapter compares.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

public enum ViewHolderType {
    ITEM(1),
    ADD(2);

    private final int type;

    ViewHolderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
