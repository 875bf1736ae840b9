/*
 * Converts payment subjects to and from stored integer codes by delegating to PaymentSubjectEnum,
 * so its fallback rules apply.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

public class ConverterPaymentSubject {
    public static PaymentSubjectEnum fromInt(int subject) {
        return PaymentSubjectEnum.fromValue(subject);
    }
    public static int toInt(PaymentSubjectEnum paymentSubjectEnum) {
        return paymentSubjectEnum.getSubject();
    }
}
