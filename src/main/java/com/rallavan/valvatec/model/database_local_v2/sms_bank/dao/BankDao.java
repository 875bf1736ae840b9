package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;

import java.util.List;

public interface BankDao {
    /**
     * Returns the row id; a bank with a known id replaces the stored one.
     */
    long insert(Bank bank);

    List<Bank> getAll();
}
