/*
 * Contract for inserting a BankAccount and for listing or looking up accounts by active flag, by
 * id, or by bank and account number.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;

import java.util.List;

/**
 * Bank accounts, read together with their bank.
 */
public interface BankAccountDao {
    long insert(BankAccount bankAccount);

    List<BankAccountFull> getActiveBankAccounts(boolean isActive);

    List<BankAccountFull> getAll();

    BankAccountFull getOneBankAccount(Long id);

    BankAccountFull getOneBankAccount(Long bankId, String accountNumber);
}
