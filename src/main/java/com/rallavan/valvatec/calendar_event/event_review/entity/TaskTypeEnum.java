/*
 * Names the task kinds a filter can include, each mapped to a localized label.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum TaskTypeEnum implements Serializable {
    CREATOR(1),
    ASSIGNEE(2),
    OTHER(3);

    private final int type;

    TaskTypeEnum(int type) {
        this.type = type;
    }

    public String getLabel(Context context) {
        // Picks the label by numeric code: CREATOR and ASSIGNEE get their own texts, and OTHER
        // falls through to other_tasks.
        return context.getString(type == CREATOR.type ? R.string.create_by_me : type == ASSIGNEE.type ? R.string.assignee_to_me : R.string.other_tasks);
    }

}
