/*
 * Holds the editable fields of a payment draft: description, amount, time and date text, contact,
 * project user and creator ids, a PaymentSubjectEnum subject, an invoice number, a uuid, a sending
 * time, a DraftStateEnum state and a creation string. DraftPaymentFull wraps one instance and uses
 * its id and contactId to load related rows; apart from hasInvoiceNumber every method just reads
 * or writes a field.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.db;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;

public class DraftPayment {

    private Long id;

    private String description;

    /**
     * Primitive long, so an unset amount reads as 0, whereas the boxed ids read as null.
     */
    private long amount;

    /**
     * Time and date are kept as separate strings with no format check here.
     */
    private String time;

    private Long contactId;

    private Long projectUserId;

    private Long creatorUserId;

    private PaymentSubjectEnum subject;

    private String invoiceNumber;

    private String date;

    private String uuid;
    private Long sendingTime;
    private DraftStateEnum state;

    private String createAt;

    /**
     * Setters take values as given; nulls are stored without complaint.
     */
    public void setSubject(PaymentSubjectEnum subject) {
        this.subject = subject;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * True only for a non-null, non-empty invoice number: null and "" give false, "A12" gives
     * true, and a whitespace-only " " also gives true since nothing trims it.
     */
    public boolean hasInvoiceNumber() {
        try {
            return invoiceNumber != null && !invoiceNumber.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public long getAmount() {
        return amount;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public Long getSendingTime() {
        return sendingTime;
    }

    public DraftStateEnum getState() {
        return state;
    }

    public PaymentSubjectEnum getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setSendingTime(Long sendingTime) {
        this.sendingTime = sendingTime;
    }

    public void setState(DraftStateEnum state) {
        this.state = state;
    }

}
