package com.rallavan.valvatec.model.server.sync.manage_sync;

/**
 * CREATE, UPDATE and DELETE name what a synced item asks for; BASE, DETAIL and SMS_PATTERN name
 * the scope of a SyncTime row, which stores the number of getType.
 */
public enum TypeSyncEnum {
    CREATE("create", 0),
    UPDATE("update", 0),
    DELETE("delete", 0),
    BASE(null, 1),
    DETAIL(null, 2),
    SMS_PATTERN(null, 3);

    private final String type;
    private final int number;

    TypeSyncEnum(String type, int number) {
        this.type = type;
        this.number = number;
    }

    public int getType() {
        return number;
    }

    /**
     * Matching is exact and case-sensitive. An unknown string returns null, and a null argument
     * throws NullPointerException.
     */
    public static TypeSyncEnum fromType(String type) {
        if (type.equals(UPDATE.type)) return UPDATE;
        else if (type.equals(DELETE.type)) return DELETE;
        else if (type.equals(CREATE.type)) return CREATE;
        else return null;
    }
}
