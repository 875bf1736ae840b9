/*
 * Lists the modes the team picker runs in. Each mode has an int code that travels between screens
 * as the "select_type" extra, and fromType turns a code back into a constant. fromType returns
 * null for a code it does not know, and the presenter then closes the screen.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

public enum SelectCustodianTeamsTypeEnum {
    ADD_NEW_MANAGER(1)
    , ADD_NEW_CUSTODIAN(2)
    , CONVERT_ADMIN_TO_MANAGER(3)
    , REACTIVATE_MANAGER(4)
    ,ADD_NEW_TEAM_TO_MANAGER(5)
    ,ADD_NEW_TEAM_TO_CUSTODIAN(6)
    ,EDIT_MANAGER_ACCESS(7)
    ;

    /**
     * Code written to and read from intent extras; the values run from 1 to 7 with no gaps.
     */
    private final int type;

    SelectCustodianTeamsTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps a code back by comparing it with each constant's code; for example 5 gives
     * ADD_NEW_TEAM_TO_MANAGER, while 0 or 8 gives null.
     */
    public static SelectCustodianTeamsTypeEnum fromType(int type) {
        if(type == ADD_NEW_MANAGER.getType())
            return ADD_NEW_MANAGER;
        else if(type == ADD_NEW_CUSTODIAN.getType())
            return ADD_NEW_CUSTODIAN;
        else if(type == CONVERT_ADMIN_TO_MANAGER.getType())
            return CONVERT_ADMIN_TO_MANAGER;
        else if(type == REACTIVATE_MANAGER.getType())
            return REACTIVATE_MANAGER;
        else if(type == ADD_NEW_TEAM_TO_MANAGER.getType())
            return ADD_NEW_TEAM_TO_MANAGER;
        else if(type == ADD_NEW_TEAM_TO_CUSTODIAN.getType())
            return ADD_NEW_TEAM_TO_CUSTODIAN;
        else if(type == EDIT_MANAGER_ACCESS.getType())
            return EDIT_MANAGER_ACCESS;
        else
            return null;
    }
}
