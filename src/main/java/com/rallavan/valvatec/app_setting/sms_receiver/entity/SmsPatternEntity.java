/*
 * Describes one SMS layout for a bank: a template, regex holders for the account number, time,
 * date and amount, and the transaction type such a message stands for. It is a mutable holder with
 * no validation, and every field starts null. The getters return exactly what the setters stored.
 */
package com.rallavan.valvatec.app_setting.sms_receiver.entity;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class SmsPatternEntity {
    private String template;                 // الگوی کلی پیامک
    private RegexEntity accountNumberRegex;        // الگوی شماره حساب
    private RegexEntity timeRegex;                 // الگوی ساعت
    private RegexEntity dateRegex;                 // الگوی تاریخ
    /**
     * Read and written only through getAmountRegex and setAmountRegex.
     */
    private RegexEntity AmountRegex;               // الگوی مبلغ
    private TransactionTypeEnum transactionType;  // نوع تراکنش


    /**
     * Each regex getter returns null until its setter has been called.
     */
    public RegexEntity getAccountNumberRegex() {
        return accountNumberRegex;
    }

    public RegexEntity getAmountRegex() {
        return AmountRegex;
    }

    public RegexEntity getDateRegex() {
        return dateRegex;
    }

    public String getTemplate() {
        return template;
    }

    public RegexEntity getTimeRegex() {
        return timeRegex;
    }

    public TransactionTypeEnum getTransactionType() {
        return transactionType;
    }


    public void setAccountNumberRegex(RegexEntity accountNumberRegex) {
        this.accountNumberRegex = accountNumberRegex;
    }

    public void setAmountRegex(RegexEntity amountRegex) {
        AmountRegex = amountRegex;
    }

    public void setDateRegex(RegexEntity dateRegex) {
        this.dateRegex = dateRegex;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTimeRegex(RegexEntity timeRegex) {
        this.timeRegex = timeRegex;
    }

    public void setTransactionType(TransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }
}
