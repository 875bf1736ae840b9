/*
 * Lists the kinds of offline items with numeric type codes, and maps each to a display label.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum OfflineModel {
    PAYMENT(1),
    RECEIVE(2),
    IMAGE(3);

    private final int type;

    OfflineModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Payment and receive get their own strings; any other type, meaning IMAGE, falls back to the
     * image string.
     */
    public String getLabel(Context context){
        return context.getString(
                getType() == PAYMENT.getType() ? R.string.payment :
                        getType() == RECEIVE.getType() ? R.string.receive :
                                R.string.image
        );
    }
}
