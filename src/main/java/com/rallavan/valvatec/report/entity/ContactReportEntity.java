/*
 * Serializable holder for one contact row in a report, carrying an id, name, amount and count. The
 * id is a boxed Long and so may be null, while amount and count are primitives that start at 0.
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public class ContactReportEntity implements Serializable {

    private Long id;
    private String name;
    private long amount;
    private int count;

    /// getter setter

    public long getAmount() {
        return amount;
    }

    public Long getId() {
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
