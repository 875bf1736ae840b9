/*
 * Two scopes for updating a reminder, each with a fixed integer: ALL is 1, FROM_HERE is 2.
 */
package com.rallavan.valvatec.calendar_event.entity;

public enum UpdateReminderSubjectTypeEnum {
    ALL(1),
    FROM_HERE(2);

    private final int type;

    UpdateReminderSubjectTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
