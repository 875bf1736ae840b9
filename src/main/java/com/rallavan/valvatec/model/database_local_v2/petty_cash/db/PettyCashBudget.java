/*
 * Holds one petty cash budget: its database id, a sequence number and the project user it belongs
 * to. Its item rows are PettyCashBudgetItem objects that point back to it through budgetId.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.db;

public class PettyCashBudget {

    private Long id;
    private long number;
    private Long projectUserId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }
}
