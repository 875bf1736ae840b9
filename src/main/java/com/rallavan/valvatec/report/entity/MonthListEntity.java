/*
 * Per-month tally of payments and receipts. The year and month are fixed by the constructor, while
 * the payment and receive amounts and counts are set afterward through setters.
 */
package com.rallavan.valvatec.report.entity;

public class MonthListEntity {

    private int year, month;
    private long paymentAmount, receiveAmount;
    private int paymentCount, receiveCount;

    /**
     * Only year and month are taken here; the four totals stay 0 until their setters run, so a
     * month with no transactions needs no further calls.
     */
    public MonthListEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /// method

    public int getMonth() {
        return month;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    public long getReceiveAmount() {
        return receiveAmount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getYear() {
        return year;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }

    public void setReceiveAmount(long receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }
}
