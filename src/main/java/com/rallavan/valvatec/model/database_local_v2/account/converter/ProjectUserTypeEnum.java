/*
 * Maps a project member's role to the stored int codes 1 to 4.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public enum ProjectUserTypeEnum {
    OWNER(1),
    ADMIN(2),
    MANAGER(3),
    CUSTODIAN(4),
    ;

    private final int type;

    ProjectUserTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Codes 1 to 3 are matched explicitly, and any other value becomes CUSTODIAN. For example,
     * both 4 and an unknown 7 yield CUSTODIAN.
     */
    public static ProjectUserTypeEnum fromType(int type) {
        if (type == OWNER.getType()) {
            return OWNER;
        }
        if (type == ADMIN.getType()) {
            return ADMIN;
        }
        if (type == MANAGER.getType()) {
            return MANAGER;
        }

        return CUSTODIAN;
    }

    public int getType() {
        return type;
    }
}
