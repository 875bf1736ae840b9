package com.rallavan.valvatec.model.database_local_v2.sms_bank.converter;

import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;

import java.io.Serializable;

/**
 * نوع تراکنش اطلاعاتی از طریق اس ام اس که دریافت و یا خرج هزینه میباشد
 */
public enum TransactionTypeEnum implements Serializable {

    RECEIVE(2),
    PAYMENT(1);

    private final int type;


    TransactionTypeEnum(int type) {
        this.type = type;
    }

    /**
     * بدست آوردن مقدار نوع خرج هزینه یا دریافت
     */
    public static TransactionTypeEnum fromReviewType(TransactionReviewTypeEnum trte) {
        // Any review type other than PAYMENT or RECEIVE, including null, maps to null.
        if (trte == TransactionReviewTypeEnum.PAYMENT) {
            return PAYMENT;
        } else if (trte == TransactionReviewTypeEnum.RECEIVE) {
            return RECEIVE;
        } else
            return null;
    }

    /**
     * بدست آوردن نوع تراکنش  دریافت یا پرداخت هزینه
     */
    public static TransactionTypeEnum fromValue(int value, boolean isDb) {
        // With isDb set, 0 maps to PAYMENT and any other value to RECEIVE. Otherwise only 1 maps
        // to PAYMENT, and everything else, including 0, maps to RECEIVE.
        if (isDb) {
            if (value == 0) {
                return PAYMENT;
            } else {
                return RECEIVE;
            }
        } else {
            if (value == PAYMENT.getValue()) {
                return PAYMENT;
            } else {
                return RECEIVE;
            }
        }
    }

    public int getValue() {
        return type;
    }

}
