/*
 * Reads the payment and receive totals from a totals response and exposes them through getters.
 * Absent keys leave them at 0.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

public class TotalSumGsonResponse {

    @SerializedName("remain")
    private long balance;

    @SerializedName("payment")
    private long paymentsSum;

    @SerializedName("receive")
    private long receivesSum;

    public long getPaymentsSum() {
        return paymentsSum;
    }

    public long getReceivesSum() {
        return receivesSum;
    }

}
