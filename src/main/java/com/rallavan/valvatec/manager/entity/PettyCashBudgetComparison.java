/*
 * Gathers one petty cash budget comparison: the petty cash and budget ids, a number, the user and
 * custodian team, three totals, and a list of per-account-title PettyCashBudgetCompareItem rows.
 * The totals are stored exactly as their setters receive them. Nothing here computes them from the
 * items, so keeping the totals consistent with the list is left to the code that fills this
 * object.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import java.util.ArrayList;
import java.util.List;

public class PettyCashBudgetComparison {

    /**
     * The ids and the three sums are boxed and stay null until set, while number is a primitive
     * that defaults to 0.
     */
    private Long pettyCashId;
    private Long budgetId;

    private long number;
    private User user;
    private CustodianTeam custodianTeam;

    private Long budgetSum;
    private Long deviationSum;
    private Long pettyCashSum;

    /**
     * Final and created empty, so the getter never returns null. Having no setter or add method,
     * the list is filled by changing the list that getter returns.
     */
    private final List<PettyCashBudgetCompareItem> pettyCashBudgetCompareItems = new ArrayList<>();

    /* region Setter */
    public void setPettyCashId(Long pettyCashId) {
        this.pettyCashId = pettyCashId;
    }

    public void setBudgetId(Long budgetId) {
        this.budgetId = budgetId;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }

    public void setBudgetSum(Long budgetSum) {
        this.budgetSum = budgetSum;
    }

    public void setDeviationSum(Long deviationSum) {
        this.deviationSum = deviationSum;
    }

    public void setPettyCashSum(Long pettyCashSum) {
        this.pettyCashSum = pettyCashSum;
    }
    /* endregion */

    /* region Getter */
    public Long getPettyCashId() {
        return pettyCashId;
    }

    public Long getBudgetId() {
        return budgetId;
    }

    public long getNumber() {
        return number;
    }

    public User getUser() {
        return user;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public Long getBudgetSum() {
        return budgetSum;
    }

    public Long getDeviationSum() {
        return deviationSum;
    }

    public Long getPettyCashSum() {
        return pettyCashSum;
    }

    /**
     * Returns the live list. Changes made by callers alter this object.
     */
    public List<PettyCashBudgetCompareItem> getPettyCashBudgetCompareItems() {
        return pettyCashBudgetCompareItems;
    }
    /* endregion */
}
