package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;

/**
 * Transactions read from bank SMS that are not yet turned into payments or receives.
 */
public interface SmsTransactionDao {
    long insert(SmsTransaction smsTransaction);

    SmsTransaction getOne(Long id);

    void deleteById(Long id);

    Bank getBankBySmsTransactionId(Long smsTransactionId);

    /**
     * The number of SMS transactions shown to a project user: those of bank accounts the project
     * user has not hidden.
     */
    int getCountSmsProject(Long projectUserId);
}
