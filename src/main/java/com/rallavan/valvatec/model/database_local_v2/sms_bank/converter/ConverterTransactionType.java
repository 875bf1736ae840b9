/*
 * Converts transaction types to and from ints, with PAYMENT as 1 and RECEIVE as 2. fromInt turns
 * any other number into RECEIVE.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.converter;

public class ConverterTransactionType {
    public static TransactionTypeEnum fromInt(int value) {
        return TransactionTypeEnum.fromValue(value, false);
    }

    public static int toInt(TransactionTypeEnum transactionType) {
        return transactionType.getValue();
    }
}
