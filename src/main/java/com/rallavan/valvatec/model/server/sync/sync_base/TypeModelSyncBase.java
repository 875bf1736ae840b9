/*
 * Maps the record_model strings of base-sync records to the model kinds ParserBase handles.
 */
package com.rallavan.valvatec.model.server.sync.sync_base;

public enum TypeModelSyncBase {
    NONE(""),
    PROJECT_USER("ProjectUser"),
    PROJECT("Project"),
    USER("User"),
    TASK("Task"),
    MEMO("Memo"),
    REMINDER("Reminder");
    private final String type;

    TypeModelSyncBase(String type) {
        this.type = type;
    }

    /**
     * Matches exactly and case-sensitively against the six named kinds and returns NONE for
     * anything else; a null argument throws NullPointerException.
     */
    public static TypeModelSyncBase fromTypeString(String type) {
        if (type.equals(PROJECT_USER.type)) {
            return PROJECT_USER;
        } else if (type.equals(USER.type)) {
            return USER;
        } else if (type.equals(PROJECT.type)) {
            return PROJECT;
        } else if (type.equals(TASK.type)) {
            return TASK;
        } else if (type.equals(MEMO.type)) {
            return MEMO;
        } else if (type.equals(REMINDER.type)) {
            return REMINDER;
        }
        return NONE;
    }
}
