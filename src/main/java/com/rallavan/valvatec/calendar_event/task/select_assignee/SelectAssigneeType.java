/*
 * Maps the page-type int from the intent to a picker mode and its title. fromValue falls back to
 * SELECT_NEW_ASSIGNEE for 1 and for any unknown value, for example 3 gives ASSIGNEE and 7 gives
 * SELECT_NEW_ASSIGNEE. getLabel picks the string by type, and SELECT_NEW_ASSIGNEE uses
 * assign_task_to.
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum SelectAssigneeType {
  SELECT_NEW_ASSIGNEE(1),
  CREATOR(2),
  ASSIGNEE(3),
  SELECT_PROJECT_FOR_COPY(4);

  private final int type;

  SelectAssigneeType(int type) {
    this.type = type;
  }

  public static SelectAssigneeType fromValue(int value) {
    if (value == ASSIGNEE.type) {
      return ASSIGNEE;
    }
    if (value == CREATOR.type) {
      return CREATOR;
    }
    if (value == SELECT_PROJECT_FOR_COPY.type) {
      return SELECT_PROJECT_FOR_COPY;
    }
    return SELECT_NEW_ASSIGNEE;
  }

  public String getLabel(Context context) {
    return context.getString(this.type == ASSIGNEE.type ? R.string.assignee :
        this.type == CREATOR.type ? R.string.creator :
            this.type == SELECT_PROJECT_FOR_COPY.type ? R.string.select_project :
            R.string.assign_task_to
    );
  }

  public int getType() {
    return type;
  }
}
