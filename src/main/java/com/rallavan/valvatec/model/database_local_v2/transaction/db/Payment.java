/*
 * Holds one payment: a primitive amount; the contact, petty cash, project user and creator user
 * ids; the invoice number, date, time and createAt strings; and a PaymentSubjectEnum subject. Its
 * helpers answer display and comparison questions: whether the description has content beyond
 * spaces, whether an invoice number is present, a separator-formatted amount, and isSameAs, which
 * compares a chosen set of fields of two payments. Each helper catches any exception, prints it
 * and returns false or an empty string instead of throwing.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

/**
 * Represents a payment (expense) transaction.
 */
public class Payment implements Cloneable {
    private Long id;

    private Long pettyCashId;
    private Long contactId;
    /**
     * A primitive long, so it defaults to 0 rather than null; getFormattedAmount treats 0 as
     * nothing to show.
     */
    private long amount;
    private String description;
    private String invoiceNumber;
    private String date;
    private String time;
    private String createAt;
    private Long projectUserId;
    private Long creatorUserId;
    private PaymentSubjectEnum subject;

    public void setPettyCashId(Long pettyCashId) {
        this.pettyCashId = pettyCashId;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setSubject(PaymentSubjectEnum subject) {
        this.subject = subject;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * True only when the description has at least one character other than a space. Only the space
     * character is stripped, so "   " gives false while a tab-only description gives true. A null
     * or empty description gives false through the else branch.
     */
    public boolean hasNonBlankDescription() {
        try {
            boolean result = false;
            boolean isNotEmpty = description != null && !description.isEmpty();
            if (isNotEmpty) {
                if (description.replace(" ", "").length() > 0) {
                    result = true;
                }
            } else {
                result = isNotEmpty;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares contactId, amount, description, invoiceNumber, date, time and subject, in that
     * order, and stops at the first difference. id, pettyCashId, createAt, projectUserId and
     * creatorUserId are not compared, so payments with different ids can still count as the same.
     * A null argument throws inside the try and yields false.
     */
    public boolean isSameAs(Payment payment) {
        try {
            boolean contactId = CompareUtils.isDifferentLong(getContactId(), payment.getContactId()) == false;
            if (!contactId) {
                return false;
            }
            boolean amount = CompareUtils.isDifferentLong(getAmount(), payment.getAmount()) == false;
            if (!amount) {
                return false;
            }
            boolean description = CompareUtils.isDifferentString(getDescription(), payment.getDescription()) == false;
            if (!description) {
                return false;
            }
            boolean invoiceNumber = CompareUtils.isDifferentString(getInvoiceNumber(), payment.getInvoiceNumber()) == false;
            if (!invoiceNumber) {
                return false;
            }
            boolean date = CompareUtils.isDifferentString(getDate(), payment.getDate()) == false;
            if (!date) {
                return false;
            }
            boolean time = CompareUtils.isDifferentString(getTime(), payment.getTime()) == false;
            if (!time) {
                return false;
            }
            // Enum identity: equal when both subjects are the same constant or both are null.
            boolean type = getSubject() == payment.getSubject();
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty string counts as no invoice number, while a string of spaces counts as one.
     */
    public boolean hasInvoiceNumber() {
        try {
            boolean result = invoiceNumber != null && !invoiceNumber.isEmpty();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Payment() {
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Shallow copy. The fields are long, Long, String and an enum, none of them mutable, so the
     * clone can be changed independently.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Zero yields an empty string rather than "0". Any other value, negatives included, is
     * formatted by ShowNumberUtils, and a failure there also yields an empty string.
     */
    public String getFormattedAmount() {
        try {
            String result = "";
            if (amount != 0) {
                result = ShowNumberUtils.formatWithSeparators(amount);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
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

    public Long getPettyCashId() {
        return pettyCashId;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public PaymentSubjectEnum getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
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
}
