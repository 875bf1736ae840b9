/*
 * Holds one transaction row for display. Setters fill the id, amount, description, date, time,
 * image count, payment flag and invoice number, and getters read them back. The description and
 * invoice number are never returned on their own: they are read only through
 * getInvoiceAndDescription, which joins them.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.utils.ShowNumberUtils;

public class ManagerTransactionEntity {

    private long id;

    private long amount;
    private int imageCount;
    private String description;
    private String date;
    private String time;
    private boolean isPayment;
    private String invoiceNumber;

    /* region Setters */
    public void setId(long id) {
        this.id = id;
    }
    public void setAmount(long amount) {
        this.amount = amount;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setIsPayment(boolean payment) {
        isPayment = payment;
    }
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
    /* endregion */

    /* region Getters */
    public long getId() {
        return id;
    }
    public long getAmount() {
        return amount;
    }
    public String getInvoiceAndDescription() {
        // The invoice is added as a prefix only when it is neither null nor empty. For example,
        // invoice "12" with description "Fuel" gives toPersianDigits("12") + " - Fuel". A null or
        // empty invoice returns the description alone, and that description may itself be null.
        if (invoiceNumber != null && invoiceNumber.isEmpty() == false) {
            return ShowNumberUtils.toPersianDigits(invoiceNumber) + " - " + description;
        }

        return description;
    }
    public int getImageCount() {
        return imageCount;
    }
    public String getTime() {
        return time;
    }
    public String getDate() {
        return date;
    }
    public boolean isPayment() {
        return isPayment;
    }
    /* endregion */

}
