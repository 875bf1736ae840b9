/*
 * One month's budget compared with its costs: year, month, an optional budget id, whether any cost
 * exists, and the cost and budget totals. All of these are fixed by the constructor and exposed
 * only through getters.
 */
package com.rallavan.valvatec.report.entity;

public class MonthBudgetEntity {

    private long costAmount, budgetAmount;
    /**
     * Boxed, so it can hold null, unlike the two primitive amounts.
     */
    private Long budgetId;
    private int year, month;
    private boolean hasCost;

    /**
     * The arguments come in the order year, month, budgetId, hasCost, costAmount, budgetAmount;
     * the last two are both long, so swapping them compiles without error.
     */
    public MonthBudgetEntity(int year, int month, Long budgetId, boolean hasCost, long costAmount, long budgetAmount) {
        this.year = year;
        this.month = month;
        this.budgetId = budgetId;
        this.hasCost = hasCost;
        this.costAmount = costAmount;
        this.budgetAmount = budgetAmount;
    }

    //// getter / setter

    public long getBudgetAmount() {
        return budgetAmount;
    }

    public Long getBudgetId() {
        return budgetId;
    }

    public long getCostAmount() {
        return costAmount;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean hasCost() {
        return hasCost;
    }
}
