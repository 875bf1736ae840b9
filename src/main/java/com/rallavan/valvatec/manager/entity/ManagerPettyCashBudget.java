/*
 * Budget summary for one petty cash record: id, number, a long budgetSum, and the custodian User
 * and CustodianTeam. It has no state, and it is not Serializable, unlike ManagerMiniPettyCash.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class ManagerPettyCashBudget {
    private long id;
    private long pettyCashNumber;
    /**
     * The sum arrives whole through setBudgetSum; nothing in this class adds amounts or checks the
     * sign.
     */
    private long budgetSum;
    private User custodian;
    private CustodianTeam custodianTeam;

    public long getBudgetSum() {
        return budgetSum;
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

    public void setBudgetSum(long budgetSum) {
        this.budgetSum = budgetSum;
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
}
