/*
 * Links one bank account to one project user by their two ids, with an isShow flag.
 * BankAccountProjectUserUtils inserts and reads these rows, and BankAccountProjectUserFull pairs a
 * row with both linked records.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

public class BankAccountProjectUser {
    private Long id;
    private Long projectUserId;
    private Long bankAccountId;
    private boolean isShow;

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public Long getId() {
        return id;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBankAccountId(Long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
