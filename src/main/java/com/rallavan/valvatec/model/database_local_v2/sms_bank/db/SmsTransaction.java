/*
 * Holds one transaction taken from a bank SMS: the bank account it belongs to, date and time as
 * separate strings, a transaction type, an amount and a creation time. Plain accessors expose each
 * field, and hasDate reports whether a date string is present.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class SmsTransaction {
    private Long id;
    private Long bankAccountId;
    private String date;
    private String time;
    private TransactionTypeEnum transactionType;
    /**
     * Primitive long, so an amount that was never set reads as 0 rather than null.
     */
    private long amount;
    private String createAt;

    public long getAmount() {
        return amount;
    }

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public TransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    /**
     * True only when date is non-null and non-empty, so an empty string counts as no date; the
     * check itself cannot throw, so the catch branch never changes the result.
     */
    public boolean hasDate() {
        try {
            return date != null && !date.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBankAccountId(Long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransactionType(TransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }
}
