/*
 * Names the three event kinds, each carrying a fixed numeric code returned by getType.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

import java.io.Serializable;

public enum EventTypeEnum implements Serializable {

    MEMO(1),
    TASK(2),
    REMINDER(3);

    private final int type;

    EventTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
