/*
 * Mutable pair of a count and an amount, both primitive longs that start at 0 until set.
 */
package com.rallavan.valvatec.model.database_local_v2.report.entity;

public class PaymentAttachDetail {
    private long count;
    private long amount;

    public long getAmount() {
        return amount;
    }

    public long getCount() {
        return count;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
