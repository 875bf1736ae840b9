/*
 * Serializable short form of a petty cash record, holding only id, number and
 * ManagerPettyCashStateEnum state, without the balance or custodian found in ManagerPettyCash.
 * ManagerPaymentFull holds this form for its payment.
 */
package com.rallavan.valvatec.manager.entity;

import java.io.Serializable;

public class ManagerMiniPettyCash implements Serializable {
    private long id;
    private long pettyCashNumber;
    private ManagerPettyCashStateEnum state;

    public long getId() {
        return id;
    }

    public long getPettyCashNumber() {
        return pettyCashNumber;
    }

    public ManagerPettyCashStateEnum getState() {
        return state;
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
