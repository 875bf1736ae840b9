/*
 * Gives each connection state a fixed status text and background color for display. The texts and
 * colors are read through MyApplication.getContext() when the enum is first initialized, so that
 * context must already exist before any constant is used.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;

public enum ConnectionStatusEnum {

    /**
     * NONE has an empty text and color 0, unlike the other constants, which read their values from
     * resources.
     */
    NONE(-1, "",0),
    INTERNET_NOT_AVAILABLE(0, MyApplication.getContext().getResources().getString(R.string.internet_not_available), MyApplication.getContext().getResources().getColor(R.color.error_450)),
    WAITING_FOR_NETWORK(1, MyApplication.getContext().getResources().getString(R.string.waiting_for_network), MyApplication.getContext().getResources().getColor(R.color.special_dark_blue)),
    INTERNET_AVAILABLE(2, MyApplication.getContext().getResources().getString(R.string.internet_available), MyApplication.getContext().getResources().getColor(R.color.primary_800));

    private final int type;
    private final String state;
    private final int backgroundColor;

    ConnectionStatusEnum(int type, String state, int color) {
        this.type = type;
        this.state = state;
        this.backgroundColor = color;
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getState() {
        return state;
    }
}
