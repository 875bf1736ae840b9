/*
 * Upload states of a draft, each with a stored int code, a display label, a display color and a
 * flag for whether it may be resent.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.converter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;

public enum DraftStateEnum {

    PENDING(1),
    SENDING(2),
    SUCCESS(3),
    ERROR(4),
    ;

    private final int state;

    DraftStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Compares the int code, so PENDING, the only state not tested, falls through to the in-queue
     * label.
     */
    public String getLabel(Context context) {
        return context.getString(state == SENDING.getState() ?
                R.string.sending_data :
                (state == SUCCESS.getState() ?
                        R.string.successfully_saved :
                        (state == ERROR.getState() ?
                                R.string.error_in_sending_data :
                                R.string.in_queue)));
    }

    /**
     * SENDING and SUCCESS share the same primary color, ERROR gets the error color and PENDING
     * gets the gray one.
     */
    public int getColor(Context context) {
        return state == SENDING.getState() ?
                ContextCompat.getColor(context, R.color.primary_600) :
                (state == SUCCESS.getState() ?
                        ContextCompat.getColor(context, R.color.primary_600) :
                        (state == ERROR.getState() ?
                                ContextCompat.getColor(context, R.color.error_450) :
                                ContextCompat.getColor(context, R.color.gray_600)));
    }

    /**
     * A draft can be sent again only when it failed or has not been sent yet.
     */
    public boolean isResendable() {
        return this == DraftStateEnum.ERROR || this == DraftStateEnum.PENDING;
    }

    /**
     * Any code other than 2, 3 or 4, such as 1, 0 or 9, maps to PENDING, so every stored int
     * converts to some state.
     */
    public static DraftStateEnum fromValue(int value) {
        if (value == DraftStateEnum.SENDING.getState()) return DraftStateEnum.SENDING;
        if (value == DraftStateEnum.SUCCESS.getState()) return DraftStateEnum.SUCCESS;
        if (value == DraftStateEnum.ERROR.getState()) return DraftStateEnum.ERROR;
        return DraftStateEnum.PENDING;
    }

}
