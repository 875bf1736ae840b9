/*
 * Eight report filter kinds, each with a fixed integer code from 1 to 8.
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public enum ReportFilterTypeEnum implements Serializable, Cloneable {

    TRANSACTION_REVIEW(1),
    CLASSIFIED_EXPENDITURES(2),
    CLASSIFIED_EXPENDITURES_REVIEW(3),
    HASHTAG_SUMMARY(4),
    HASHTAG_REVIEW(5),
    CONTACT_SUMMARY(6),
    CONTACT_REVIEW(7),
    VALUE_ADDED_REVIEW(8);

    private final int type;

    /// constructor

    ReportFilterTypeEnum(int type) {
        this.type = type;
    }

    /// method

    public static ReportFilterTypeEnum fromType(int type) {
        if (type == TRANSACTION_REVIEW.getType())
            return TRANSACTION_REVIEW;
        if (type == CLASSIFIED_EXPENDITURES.getType())
            return CLASSIFIED_EXPENDITURES;
        if (type == CLASSIFIED_EXPENDITURES_REVIEW.getType())
            return CLASSIFIED_EXPENDITURES_REVIEW;
        if (type == HASHTAG_SUMMARY.getType())
            return HASHTAG_SUMMARY;
        if (type == HASHTAG_REVIEW.getType())
            return HASHTAG_REVIEW;
        if (type == CONTACT_SUMMARY.getType())
            return CONTACT_SUMMARY;
        if (type == CONTACT_REVIEW.getType())
            return CONTACT_REVIEW;
        if (type == VALUE_ADDED_REVIEW.getType())
            return VALUE_ADDED_REVIEW;
        // Unknown codes such as 0 or 9 yield null rather than a default, unlike
        // TransactionReviewTypeEnum.fromType, so callers must check the result before using it.
        return null;
    }

    /// getter setter

    public int getType() {
        return type;
    }
}
