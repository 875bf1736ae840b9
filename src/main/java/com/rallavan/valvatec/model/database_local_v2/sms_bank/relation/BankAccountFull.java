/*
 * Pairs a BankAccount with its Bank so both come back from one DAO lookup; the public fields are
 * also read through getters, and it is Serializable like both parts.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.relation;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;

import java.io.Serializable;

public class BankAccountFull implements Serializable {
    public BankAccount bankAccount;
    public Bank bank;

    public Bank getBank() {
        return bank;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }
}
