/*
 * Holds one bank account row: its own id, the id of its bank, the account number, three on/off
 * flags and a creation time kept as a string. Plain getters and setters expose every field, and
 * BankAccountUtils.createBankAccount fills one with all three flags true before inserting it.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

import java.io.Serializable;

public class BankAccount implements Serializable {
    private Long id;
    /**
     * Refers to a Bank id; createBankAccount sets it from the row id returned by inserting the
     * bank.
     */
    private Long bankId;
    private String accountNumber;
    private boolean isActive;
    private boolean isShowNotification;
    private boolean isPlaySound;
    /**
     * Creation time as text; createBankAccount stores the current time in milliseconds as a string
     * here.
     */
    private String createAt;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Long getBankId() {
        return bankId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Long getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPlaySound() {
        return isPlaySound;
    }

    public boolean isShowNotification() {
        return isShowNotification;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlaySound(boolean playSound) {
        isPlaySound = playSound;
    }

    public void setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
    }
}
