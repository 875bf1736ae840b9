/*
 * Pairs a custodian User and that user's CustodianTeam with a long balance. It is a mutable holder
 * with no logic, so no value here is computed or checked. Unlike the payment entities in this
 * package, it is not Serializable.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class CustodianBalanceEntity {
    private User custodian;
    private CustodianTeam custodianTeam;
    private long balance;

    public long getBalance() {
        return balance;
    }

    public User getCustodian() {
        return custodian;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCustodian(User custodian) {
        this.custodian = custodian;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }
}
