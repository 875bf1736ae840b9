/*
 * Defines the three petty cash states, each paired with an integer code, resolves a code back to a
 * state with a fallback, and picks a localized label from Android string resources.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.converter;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum PettyCashStateEnum implements Serializable {
    // 4 , 6 , 8
    NOT_SENT(4), SENT(6), FINALIZED(8);
    private final int state;

    PettyCashStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Any code other than 4 or 8, including unknown codes, resolves to SENT instead of failing.
     */
    public static PettyCashStateEnum fromState(int state) {
        if (state == NOT_SENT.state) {
            return NOT_SENT;
        }
        if (state == FINALIZED.state) {
            return FINALIZED;
        }
        return SENT;
    }

    /**
     * The final else branch covers FINALIZED; the Context is needed only to look up the string
     * resource.
     */
    public String getDisplayName(Context context) {
        if (this == NOT_SENT) {
            return context.getString(R.string.not_send_petty_cash_state);
        } else if (this == SENT) {
            return context.getString(R.string.sent_petty_cash_state);
        } else {
            return context.getString(R.string.finalized_petty_cash_state);
        }
    }
}
