package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;

import java.util.List;

/**
 * The SMS patterns of the banks, kept as JSON in SmsBankPattern.
 */
public interface PatternBankDao {
    void insert(List<SmsBankPattern> smsBankPatterns);

    void delete(List<SmsBankPattern> smsBankPatterns);

    void deleteAll();

    List<SmsBankPattern> getAll();
}
