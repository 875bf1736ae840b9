/*
 * Lists the fifteen kinds of filter that a FilterEventEntity can carry, from sort and date to task
 * and bank-account filters.
 */
package com.rallavan.valvatec.report.entity;

public enum FilterEventType {
    SORT,
    SUBJECT,
    DATE,
    ATTACHMENT,
    PETTY_CASHES,
    SEARCH,
    CUSTODIAN,
    CUSTODIAN_TEAM,
    PETTY_CASH_STATE,
    TASK_TYPE,
    TASK_PROJECT,
    TASK_CREATOR,
    TASK_ASSIGNEE,
    TASK_STATE,
    BANK_ACCOUNT
}
