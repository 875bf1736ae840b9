package com.rallavan.valvatec.model.database_local_v2.widget.converter;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one level of an accounting code holds: a constant typed by the user, nothing (EMPTY), or
 * the code of the transaction's account title, sub account title, cost centre, contact, custodian
 * or custodian team. Stored in Coding.type as the int below.
 */
public enum AccountingCodeTypeEnum implements Serializable {
    EMPTY(0, R.string.empty),
    CONSTANT(1, R.string.constant_code),
    ACCOUNT_TITLE(2, R.string.account_title_code),
    SUB_ACCOUNT_TITLE(3, R.string.sub_account_title_code),
    COST_CENTER(4, R.string.cost_center_code),
    CONTACT(5, R.string.contact_code),
    CUSTODIAN(6, R.string.custodian_code),
    CUSTODIAN_TEAM(7, R.string.custodian_team_code);

    private final int type;
    private final int label;

    AccountingCodeTypeEnum(int type, int label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    /**
     * The label shown for this type.
     */
    public String getCode(Context context) {
        return context.getString(label);
    }

    /**
     * An unknown value gives null.
     */
    public static AccountingCodeTypeEnum fromType(int type) {
        for (AccountingCodeTypeEnum value : values()) {
            if (value.type == type) return value;
        }
        return null;
    }

    /**
     * The type whose label is the given text; null or an unknown text gives null.
     */
    public static AccountingCodeTypeEnum fromCode(Context context, String code) {
        if (code == null) return null;
        for (AccountingCodeTypeEnum value : values()) {
            if (value.getCode(context).equals(code)) return value;
        }
        return null;
    }

    /**
     * Labels offered in the type picker: every type but EMPTY, and the sub account title only
     * when the project shows sub account titles.
     */
    public static List<String> getCodeLabels(Context context, boolean isShowSubAccountTitle) {
        List<String> labels = new ArrayList<>();
        for (AccountingCodeTypeEnum value : values()) {
            if (value == EMPTY) continue;
            if (value == SUB_ACCOUNT_TITLE && !isShowSubAccountTitle) continue;
            labels.add(value.getCode(context));
        }
        return labels;
    }
}
