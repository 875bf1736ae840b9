/*
 * Two receive subjects with integer codes and localized labels; note REPLENISHMENT is 2 and
 * PURCHASE_RETURN is 1.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum ReceiveSubjectEnum implements Cloneable  {
    REPLENISHMENT(2),
    PURCHASE_RETURN(1);

    private final int subject;

    ReceiveSubjectEnum(int subject) {
        this.subject = subject;
    }

    public int getSubject() {
        return subject;
    }

    /**
     * Only 2 maps to REPLENISHMENT; any other code becomes PURCHASE_RETURN, and a null Integer
     * throws on unboxing.
     */
    public static ReceiveSubjectEnum fromValue(Integer value) {
        if (value == REPLENISHMENT.getSubject()) {
            return REPLENISHMENT;
        } else {
            return PURCHASE_RETURN;
        }
    }

    /**
     * Both constants have a branch, so an empty string comes back only when getString throws, such
     * as with a null context.
     */
    public String getLabel(Context c) {
        try {
        if (this == ReceiveSubjectEnum.REPLENISHMENT) {
                return c.getString(R.string.replenishment);
        } else if (this == PURCHASE_RETURN) {
            return c.getString(R.string.purchase_return);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
