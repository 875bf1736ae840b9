/*
 * Lists the report filter kinds, each with a fixed int code from 1 to 10, and maps a code back to
 * its constant.
 */
package com.rallavan.valvatec.manager.entity;

public enum ManagerReportFilterTypeEnum {

    PETTY_CASH(1),
    TRANSACTION_REVIEW(2),
    CLASSIFIED_EXPENDITURES(3),
    CLASSIFIED_EXPENDITURES_REVIEW(4),
    VALUE_ADDED_REVIEW(5),
    PETTY_CASH_BUDGET(6),
    CONTACT_REPORT(7),
    CONTACT_REPORT_REVIEW(8),
    HASHTAG_REPORT(9),
    HASHTAG_REPORT_REVIEW(10);

    private final int type;

    ManagerReportFilterTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Tests the code against each constant in declaration order; an unknown code such as 0 or 11
     * yields null, unlike ManagerPettyCashStateEnum.fromValue, which falls back to a default, so
     * callers must check for null.
     */
    public static ManagerReportFilterTypeEnum fromType(int type) {
        return type == PETTY_CASH.getType() ? PETTY_CASH
                : type == TRANSACTION_REVIEW.getType() ? TRANSACTION_REVIEW
                : type == CLASSIFIED_EXPENDITURES.getType() ? CLASSIFIED_EXPENDITURES
                : type == CLASSIFIED_EXPENDITURES_REVIEW.getType() ? CLASSIFIED_EXPENDITURES_REVIEW
                : type == VALUE_ADDED_REVIEW.getType() ? VALUE_ADDED_REVIEW
                : type == PETTY_CASH_BUDGET.getType() ? PETTY_CASH_BUDGET
                : type == CONTACT_REPORT.getType() ? CONTACT_REPORT
                : type == CONTACT_REPORT_REVIEW.getType() ? CONTACT_REPORT_REVIEW
                : type == HASHTAG_REPORT.getType() ? HASHTAG_REPORT
                : type == HASHTAG_REPORT_REVIEW.getType() ? HASHTAG_REPORT_REVIEW : null;
    }

}
