/*
 * Maps project-member status to the stored int codes 1, 2 and 40, and supplies a localized label
 * for each.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum ProjectUserStateEnum {
    ACTIVE(1),
    PENDING(2),
    INACTIVE(40),
    ;

    private final int state;

    ProjectUserStateEnum(int state) {
        this.state = state;
    }

    /**
     * Only 40 and 2 are matched explicitly, and any other code becomes ACTIVE. For example, 3 or 0
     * reads back as ACTIVE.
     */
    public static ProjectUserStateEnum fromState(int state) {
        if (state == INACTIVE.state) {
            return INACTIVE;
        }
        if (state == PENDING.state) {
            return PENDING;
        }
        return ACTIVE;
    }

    public int getState() {
        return state;
    }

    /**
     * The label is chosen by comparing this constant's code, so each constant always maps to its
     * own string resource.
     */
    public String getLabel(Context context) {
        return context.getString(
                state == INACTIVE.getState() ? R.string.inactive :
                        state == PENDING.getState() ? R.string.pending : R.string.active
        );
    }
}
