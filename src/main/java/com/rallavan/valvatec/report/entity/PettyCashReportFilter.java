/*
 * Filter naming one petty cash by id, number and name, all fixed at construction.
 * getNullablePettyCashId turns the ID_NO_PETTY_CASH value -1 into null, and passes every other id,
 * including ID_ALL_PETTY_CASH 0, through unchanged.
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public class PettyCashReportFilter implements Serializable, Cloneable {

    private long pettyCashId,
            pettyCashNumber;
    private String name;

    public PettyCashReportFilter(long pettyCashId, long pettyCashNumber, String name) {
        this.pettyCashId = pettyCashId;
        this.pettyCashNumber = pettyCashNumber;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getPettyCashId() {
        return pettyCashId;
    }

    public Long getNullablePettyCashId() {
        if (pettyCashId == MyReportConstant.ID_NO_PETTY_CASH)
            return null;
        return pettyCashId;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getPettyCashNumber() {
        return pettyCashNumber;
    }
}
