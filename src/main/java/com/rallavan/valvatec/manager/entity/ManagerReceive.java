/*
 * Represents one receive entry: subject, description, amount, invoice number, date and time
 * strings, plus ids and a creation stamp. isSameAs lets callers detect whether edits changed the
 * user-visible fields. The has* methods decide whether optional text is present, and
 * getFormattedAmount produces the display string. clone gives the field-by-field copy that
 * ManagerReceiveFull.copy uses when it duplicates a whole receive.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;

public class ManagerReceive implements Cloneable, Serializable {

    private Long id;
    private ReceiveSubjectEnum subject;
    private String description;
    private long amount;
    private String createAt;
    private String invoiceNumber;
    private String date;
    private String time;
    private Long projectUserId;

    public ManagerReceive() {
    }

    /**
     * Compares amount, description, invoice number, date, time and subject, and stops at the first
     * difference. id, createAt and projectUserId are ignored, so a saved receive and an unsaved
     * one with equal content count as the same. Any exception, such as one from a null argument,
     * makes the result false.
     */
    public boolean isSameAs(ManagerReceive receive) {
        try {
            if (CompareUtils.isDifferentLong(getAmount(), receive.getAmount()))
                return false;
            if (CompareUtils.isDifferentString(getDescription(), receive.getDescription()))
                return false;
            if (CompareUtils.isDifferentString(getInvoiceNumber(), receive.getInvoiceNumber()))
                return false;
            if (CompareUtils.isDifferentString(getDate(), receive.getDate()))
                return false;
            if (CompareUtils.isDifferentString(getTime(), receive.getTime()))
                return false;
            // Compares subject references, so two null subjects count as equal.
            if (getSubject() != receive.getSubject())
                return false;
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubject(ReceiveSubjectEnum subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public Long getId() {
        return id;
    }

    public ReceiveSubjectEnum getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A zero amount shows as an empty string rather than "0"; other values, negatives included, go
     * to ShowNumberUtils.formatWithSeparators, and a failure there also gives an empty string.
     */
    public String getFormattedAmount() {
        try {
            if (amount == 0)
                return "";
            return ShowNumberUtils.formatWithSeparators(amount);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public long getAmount() {
        return amount;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    /**
     * Only plain spaces are stripped before the length check, so "   " gives false while a
     * description made only of tabs or newlines gives true.
     */
    public boolean hasDescription() {
        try {
            boolean result = false;
            if (description != null && !description.isEmpty())
                result = true;
            if (result)
                result = description.replace(" ", "").length() > 0;
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike hasDescription, this does not strip spaces, so " " counts as an invoice number.
     */
    public boolean hasInvoiceNumber() {
        try {
            boolean result = false;
            if (invoiceNumber != null && !invoiceNumber.isEmpty())
                result = true;
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Object.clone makes a shallow copy; the fields are strings, boxed numbers and a subject
     * reference, so the copy shares those values, but a later setter call on either object does
     * not affect the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
