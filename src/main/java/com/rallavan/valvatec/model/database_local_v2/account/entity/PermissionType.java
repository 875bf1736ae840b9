/*
 * Names eight permission kinds, three of them for adding, editing or deleting admin transactions.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

public enum PermissionType {

    ACCOUNT_TITLE,
    COST_CENTER,
    CONTACT,
    HASHTAG,
    FINALIZATION,
    ADMIN_TRANSACTION_ADD,
    ADMIN_TRANSACTION_EDIT,
    ADMIN_TRANSACTION_DELETE;

}
