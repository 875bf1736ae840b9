/*
 * Serializable bean holding one transaction's summary values, such as amount, date, time, type,
 * petty cash number and state, and creator. Fields are filled one by one through setters. Two
 * methods join some of them into display strings.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.entity;

import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;

public class TransactionReviewEntity implements Serializable {
    private long id;
    private long amount;
    private String date;
    private String createAt;
    private String time;
    private String description;
    private int transactionType;
    private String transactionText;
    private String detailText;
    private int imageCount;
    private String invoiceNumber;
    private String invoiceDescription;
    /**
     * Boxed types here and below allow null when a value was never set, unlike the primitive
     * fields above, which default to zero.
     */
    private Long pettyCashNumber;
    private Integer pettyCashState;
    private Integer paymentSubject;
    private Integer receiveSubject;
    private Long creatorUserId;


    public void setTransactionText(String transactionText) {
        this.transactionText = transactionText;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public long getAmount() {
        return amount;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Joins transactionText and detailText with " - ", skipping each part that is null or empty.
     * E.g. "Pay" and "Rent" give "Pay - Rent", "Pay" alone gives "Pay", and an empty
     * transactionText with "Rent" gives " - Rent".
     */
    public String getDisplayText() {
        String mainText = "";

        if (transactionText != null && !transactionText.isEmpty()) {
            mainText += transactionText;
        }

        if (detailText != null && !detailText.isEmpty()) {
            mainText += " - " + detailText;
        }

        return mainText;
    }

    public long getId() {
        return id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public Long getPettyCashNumber() {
        return pettyCashNumber;
    }

    public Integer getPettyCashState() {
        return pettyCashState;
    }

    /**
     * When an invoice number is present, its digits are converted by
     * ShowNumberUtils.toPersianDigits and joined to the description with " - ". A null description
     * then yields the text "null" after the separator. Without an invoice number the description
     * is returned unchanged, possibly null.
     */
    public String getInvoiceTitle() {
        try {
            if (invoiceNumber != null && !invoiceNumber.isEmpty())
                return ShowNumberUtils.toPersianDigits(invoiceNumber) + " - " + description;

            return description;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getTime() {
        return time;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setInvoiceDescription(String invoiceDescription) {
        this.invoiceDescription = invoiceDescription;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setPaymentSubject(Integer paymentSubject) {
        this.paymentSubject = paymentSubject;
    }

    public void setPettyCashNumber(Long pettyCashNumber) {
        this.pettyCashNumber = pettyCashNumber;
    }

    public void setPettyCashState(Integer pettyCashState) {
        this.pettyCashState = pettyCashState;
    }

    public void setReceiveSubject(Integer receiveSubject) {
        this.receiveSubject = receiveSubject;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
