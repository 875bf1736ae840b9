package com.rallavan.valvatec.model.server.sync.manage_sync;

public enum TypeSyncEnum {
    CREATE("create"),
    UPDATE("update"),
    DELETE("delete");

    private final String type;

    TypeSyncEnum(String type) {
        this.type = type;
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
