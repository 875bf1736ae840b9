/*
 * Assigns each row kind in the team member list the integer view type that
 * MyTeamPresenter.getItemViewType returns.
 */
package com.rallavan.valvatec.my_team.my_team;

public enum TypeViewHolderEnum {
    HEADER_OWNER(1),
    OWNER(2),

    HEADER_ACTIVE(3),
    ACTIVE(4),

    HEADER_PENDING(5),
    PENDING(6),

    HEADER_INACTIVE(7),
    INACTIVE(8);


    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
