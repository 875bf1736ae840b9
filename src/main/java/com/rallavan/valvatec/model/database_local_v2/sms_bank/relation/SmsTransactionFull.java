/*
 * Pairs an SmsTransaction with the BankAccount it belongs to, held in two private fields.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.relation;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;

public class SmsTransactionFull {
    private SmsTransaction smsTransaction;
    private BankAccount bankAccount;
}
