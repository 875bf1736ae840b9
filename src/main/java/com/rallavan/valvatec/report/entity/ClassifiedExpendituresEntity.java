/*
 * Mutable holder for one classified-expenditures report row: an id, a display name, a total amount
 * and a count. Each of the four fields has a plain getter and setter with no checks, and the
 * numeric fields start at 0 until set.
 */
package com.rallavan.valvatec.report.entity;

public class ClassifiedExpendituresEntity {

    private long id, amount;
    private int count;
    private String name;

    /// getter setter

    public long getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
