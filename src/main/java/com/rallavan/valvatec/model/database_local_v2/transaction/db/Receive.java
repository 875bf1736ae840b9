/*
 * Holds one receive: a primitive amount; the contact, petty cash, project user and creator user
 * ids; the invoice number, date, time and createAt strings; and a ReceiveSubjectEnum subject.
 * Besides getters and setters it offers a non-blank description check, an invoice presence check,
 * a formatted amount and isSameAs for comparing two receives field by field. Each of those helpers
 * swallows exceptions, printing them and returning false or an empty string.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

/**
 * Represents a receive (income) transaction.
 */
public class Receive implements Cloneable {
    private Long id;

    private Long pettyCashId;
    private Long contactId;
    /**
     * Primitive, so an unset amount reads as 0, and getFormattedAmount shows 0 as an empty string.
     */
    private long amount;
    private String description;
    private String invoiceNumber;
    private String date;
    private String time;

    private String createAt;

    private Long projectUserId;
    private Long creatorUserId;

    private ReceiveSubjectEnum subject;

    public void setPettyCashId(Long pettyCashId) {
        this.pettyCashId = pettyCashId;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setSubject(ReceiveSubjectEnum subject) {
        this.subject = subject;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Removes only space characters before testing the length. Example: " a " gives true and "  "
     * gives false, while a description holding only a newline still gives true. A null or empty
     * description falls to the else branch and gives false.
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
     * Checks contactId, amount, description, invoiceNumber, date, time and finally subject,
     * returning false at the first mismatch. The id, petty cash, user ids and createAt do not take
     * part. Passing null raises an exception inside the try, which becomes false.
     */
    public boolean isSameAs(Receive receive) {
        try {
            boolean contactId = CompareUtils.isDifferentLong(getContactId(), receive.getContactId()) == false;
            if (!contactId) {
                return false;
            }
            boolean amount = CompareUtils.isDifferentLong(getAmount(), receive.getAmount()) == false;
            if (!amount) {
                return false;
            }
            boolean description = CompareUtils.isDifferentString(getDescription(), receive.getDescription()) == false;
            if (!description) {
                return false;
            }
            boolean invoiceNumber = CompareUtils.isDifferentString(getInvoiceNumber(), receive.getInvoiceNumber()) == false;
            if (!invoiceNumber) {
                return false;
            }
            boolean date = CompareUtils.isDifferentString(getDate(), receive.getDate()) == false;
            if (!date) {
                return false;
            }
            boolean time = CompareUtils.isDifferentString(getTime(), receive.getTime()) == false;
            if (!time) {
                return false;
            }
            // Compared by reference, which for enum constants means the same constant; two null
            // subjects also match.
            boolean type = getSubject() == receive.getSubject();
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only null and "" count as absent; whitespace is not trimmed.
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

    public Receive() {
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Field-by-field copy through Object.clone. All field types are immutable or primitive, so
     * nothing is shared that either copy could change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns "" for 0 and otherwise the text from ShowNumberUtils.formatWithSeparators. Any
     * exception thrown while formatting is printed and also turns into "".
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

    public ReceiveSubjectEnum getSubject() {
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
