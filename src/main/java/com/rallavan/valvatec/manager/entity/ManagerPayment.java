/*
 * Holds one payment's content fields (subject, amount, description, date, time, invoice number)
 * plus ids and a creation time. isSameAs compares only the content fields, so it can tell whether
 * an edited payment differs from a snapshot. clone produces that snapshot for
 * ManagerPaymentFull.copy. The helper getters turn absence into "" or false instead of throwing.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;

/**
 * Cloneable is required, or super.clone in clone would throw CloneNotSupportedException.
 */
public class ManagerPayment implements Cloneable, Serializable {
    private Long id;
    private Long projectUserId;
    private PaymentSubjectEnum subject;
    private long amount;
    private String description;
    private String date;
    private String time;
    private String createAt;
    private String invoiceNumber;

    /**
     * Checks amount, description, invoice number, date, time and then subject, returning false at
     * the first difference. id, projectUserId and createAt are not compared, so two payments
     * differing only there count as the same. A null argument's exception is caught and yields
     * false. The == on subject is enough because enum constants are single instances.
     */
    public boolean isSameAs(ManagerPayment managerPayment) {
        try {
            if (CompareUtils.isDifferentLong(getAmount(), managerPayment.getAmount())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getDescription(), managerPayment.getDescription())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getInvoiceNumber(), managerPayment.getInvoiceNumber())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getDate(), managerPayment.getDate())) {
                return false;
            }
            if (CompareUtils.isDifferentString(getTime(), managerPayment.getTime())) {
                return false;
            }
            return getSubject() == managerPayment.getSubject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasInvoiceNumber() {
        try {
            // Null and "" both mean no invoice number; unlike hasDescription, a string of spaces
            // counts as present.
            return invoiceNumber != null && !invoiceNumber.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy, but every field is a primitive, Long, String or enum, so the clone shares
        // only immutable values and edits to either object do not affect the other.
        return super.clone();
    }

    public String getAmountText() {
        String result = "";
        try {
            // An amount of 0 yields "" rather than "0"; any other amount is formatted by
            // ShowNumberUtils.formatWithSeparators.
            if (amount != 0) {
                result += ShowNumberUtils.formatWithSeparators(amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getCreateAt() {
        return createAt;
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

    public PaymentSubjectEnum getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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

    public void setSubject(PaymentSubjectEnum subject) {
        this.subject = subject;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Null, empty, or only space characters count as no description: "  " becomes "" after removal
     * and gives false, while " a " gives true. Only the space character is stripped, so a tab or
     * newline counts as content.
     */
    public boolean hasDescription() {
        try {
            boolean checkNull = this.description != null && !this.description.isEmpty();
            if (checkNull) {
                return this.description.replace(" ", "").length() > 0;
            }
            // Reached only when checkNull is false, so this returns false.
            return checkNull;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
