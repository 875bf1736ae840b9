/*
 * Pairs a keyword with the transaction type it indicates; a mutable holder that does not validate
 * either field.
 */
package com.rallavan.valvatec.app_setting.sms_receiver.entity;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class KeyWord {
    private TransactionTypeEnum transactionType; // نوع تراکنش
    private String word; // کلمه کلیدی

    public TransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    public String getWord() {
        return word;
    }

    public void setTransactionType(TransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
