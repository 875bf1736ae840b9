/*
 * Two payment subjects with integer codes and localized labels taken from string resources.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum PaymentSubjectEnum implements Cloneable, Serializable {
    PURCHASE(1),

    FUND_RETURN(2);

    private final int subject;

    PaymentSubjectEnum(int subject) {
        this.subject = subject;
    }

    public int getSubject() {
        return subject;
    }

    /**
     * Only 1 maps to PURCHASE; any other code becomes FUND_RETURN, and a null Integer throws when
     * unboxed for the comparison.
     */
    public static PaymentSubjectEnum fromValue(Integer value) {
        if (value == PURCHASE.getSubject()) {
            return PURCHASE;
        } else {
            return FUND_RETURN;
        }
    }

    /**
     * Returns an empty string if the resource lookup throws, for instance with a null context.
     */
    public String getLabel(Context c) {
        try {
        if (this == PaymentSubjectEnum.PURCHASE) {
                return c.getString(R.string.purchase);
        } else {
            return c.getString(R.string.fund_return);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
