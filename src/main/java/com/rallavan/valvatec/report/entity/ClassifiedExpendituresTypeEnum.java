/*
 * Four kinds of expenditure classification, with fixed numeric codes 1 to 4, each mapped to a
 * localized label through Android string resources.
 */
package com.rallavan.valvatec.report.entity;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum ClassifiedExpendituresTypeEnum implements Serializable, Cloneable {

    ACCOUNT_TITLE(1),
    COST_CENTER(2),
    ADDED_VALUE(3),
    SUB_ACCOUNT_TITLE(4);

    private final int type;

    /// constructor

    ClassifiedExpendituresTypeEnum(int type) {
        this.type = type;
    }

    /// method

    public String getLabel(Context context) {
        if (this == ACCOUNT_TITLE) {
            return context.getString(R.string.account_title);
        }
        if (this == SUB_ACCOUNT_TITLE) {
            return context.getString(R.string.sub_account_title_tab);
        }
        if (this == ADDED_VALUE) {
            return context.getString(R.string.value_added);
        }

        // COST_CENTER is the only constant without its own branch above, so it ends up here; any
        // constant added later without a branch would also get the cost-center label.
        return context.getString(R.string.cost_center);
    }

    /// getter setter

    public int getType() {
        return type;
    }
}
