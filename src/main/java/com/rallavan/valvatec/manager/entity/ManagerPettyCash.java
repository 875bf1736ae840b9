/*
 * Full petty cash record with id, number, long balance, custodian User and CustodianTeam, and a
 * ManagerPettyCashStateEnum state. Compared with ManagerMiniPettyCash it adds the balance and
 * custodian data. Unlike the mini form, it is not Serializable, so it cannot be passed wherever
 * Java serialization is required. Every field is set through a plain setter with no checks.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class ManagerPettyCash {
    private long id;
    private long pettyCashNumber;
    /**
     * The balance is stored as given; nothing here derives it from payments or budgets.
     */
    private long balance;
    private User custodian;
    private CustodianTeam custodianTeam;
    /**
     * Shares the state enum with ManagerMiniPettyCash, so both views of one petty cash can report
     * the same state.
     */
    private ManagerPettyCashStateEnum state;

    public long getBalance() {
        return balance;
    }

    public User getCustodian() {
        return custodian;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public long getId() {
        return id;
    }

    public long getPettyCashNumber() {
        return pettyCashNumber;
    }

    public ManagerPettyCashStateEnum getState() {
        return state;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setPettyCashNumber(long pettyCashNumber) {
        this.pettyCashNumber = pettyCashNumber;
    }

    public void setState(ManagerPettyCashStateEnum state) {
        this.state = state;
    }
}
