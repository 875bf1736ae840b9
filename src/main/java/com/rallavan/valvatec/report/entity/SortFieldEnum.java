/*
 * Sort fields for report lists. Each one pairs a local field name with the name sent to the
 * server, and can produce a localized label for display. Several constants share a local name or a
 * label but differ on the server side: AMOUNT and AMOUNT_CONTACT both sort locally by "amount" but
 * send "amount" and "remain".
 */
package com.rallavan.valvatec.report.entity;

import android.content.Context;

import com.rallavan.valvatec.R;

import java.io.Serializable;

public enum SortFieldEnum implements Serializable {

    DATE("date", "date"),
    AMOUNT("amount", "amount"),
    AMOUNT_CONTACT("amount", "remain"),
    INVOICE_DESCRIPTION("invoiceDescription", "description"),
    DESCRIPTION("description", "description"),
    NAME("name", "name"),
    CONTACT_NAME("name", "contact_name"),
    COLOR("color", "color"),
    CREATED_AT("createAt", "created_at");

    /**
     * textSort is not unique: AMOUNT and AMOUNT_CONTACT share "amount", and NAME and CONTACT_NAME
     * share "name", so this value alone cannot identify a constant.
     */
    private final String textSort;
    /**
     * textSortServer also repeats a value: INVOICE_DESCRIPTION and DESCRIPTION both send
     * "description".
     */
    private final String textSortServer;

    /// constructor

    SortFieldEnum(String textSort, String textSortServer) {
        this.textSort = textSort;
        this.textSortServer = textSortServer;
    }

    /// method

    public String getLabel(Context context) {

        try {
            if (this == DATE) {
                return context.getString(R.string.date);
            }
            if (this == AMOUNT || this == AMOUNT_CONTACT) {
                return context.getString(R.string.amount);
            }
            if (this == DESCRIPTION) {
                return context.getString(R.string.description);
            }
            if (this == INVOICE_DESCRIPTION) {
                return context.getString(R.string.description);
            }
            if (this == NAME) {
                return context.getString(R.string.name);
            }
            if (this == CONTACT_NAME) {
                return context.getString(R.string.name);
            }
            if (this == COLOR) {
                return context.getString(R.string.hashtag_color);
            }
            if (this == CREATED_AT) {
                return context.getString(R.string.created_at);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if getString throws, for example on a null context, because each of the
        // nine constants has a branch above.
        return "";

    }

    /// getter setter

    public String getTextSort() {
        return textSort;
    }

    public String getTextSortServer() {
        return textSortServer;
    }
}
