/*
 * Holds one split line of a transaction: net amount, VAT amount, description, account title, sub
 * account title and cost center. copy makes a duplicate that keeps only the ids of linked records.
 * isSameAs compares two lines field by field on those same values, and splitVat fills amount and
 * vatAmount from a gross figure. ManagerReceiveFull calls copy and isSameAs on the sub items of
 * its forms, so the two methods must agree on which fields matter.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

public class ManagerSubItem implements Serializable {

    private Long id;
    private long amount;
    private long vatAmount;
    private String description;
    private ManagerAccountTitle managerAccountTitle;
    private ManagerAccountTitle managerSubAccountTitle;
    private ManagerCostCenter managerCostCenter;

    public ManagerSubItem() {
    }

    /**
     * The id is not copied, so the duplicate behaves as an unsaved line; linked records are
     * rebuilt with only their id, which is all isSameAs reads from them.
     */
    public ManagerSubItem copy() {
        ManagerSubItem managerSubItem = new ManagerSubItem();
        managerSubItem.setAmount(amount);
        managerSubItem.setVatAmount(vatAmount);
        managerSubItem.setDescription(description);
        if (managerAccountTitle != null) {
            ManagerAccountTitle accountTitle = new ManagerAccountTitle();
            accountTitle.setId(managerAccountTitle.getId());
            managerSubItem.setManagerAccountTitle(accountTitle);
        }
        if (managerSubAccountTitle != null) {
            ManagerAccountTitle subAccountTitle = new ManagerAccountTitle();
            subAccountTitle.setId(managerSubAccountTitle.getId());
            managerSubItem.setManagerSubAccountTitle(subAccountTitle);
        }
        if (managerCostCenter != null) {
            ManagerCostCenter costCenter = new ManagerCostCenter();
            costCenter.setId(managerCostCenter.getId());
            managerSubItem.setManagerCostCenter(costCenter);
        }
        return managerSubItem;
    }

    // Returns true when both sub items hold the same values.
    public boolean isSameAs(ManagerSubItem managerSubItem) {
        // Ignores id. A linked record matches when both sides are null or both are present with
        // equal ids, and one null against one present counts as a difference. Any exception, such
        // as one from a null argument, gives false.
        try {
            if (CompareUtils.isDifferentLong(getAmount(), managerSubItem.getAmount()))
                return false;
            if (CompareUtils.isDifferentLong(getVatAmount(), managerSubItem.getVatAmount()))
                return false;
            if (CompareUtils.isDifferentString(getDescription(), managerSubItem.getDescription()))
                return false;
            if (managerAccountTitle == null && managerSubItem.getManagerAccountTitle() != null)
                return false;
            if (managerAccountTitle != null && managerSubItem.getManagerAccountTitle() == null)
                return false;
            if (managerAccountTitle != null && managerSubItem.getManagerAccountTitle() != null && CompareUtils.isDifferentLong(managerAccountTitle.getId(), managerSubItem.getManagerAccountTitle().getId()))
                return false;
            if (managerSubAccountTitle == null && managerSubItem.getManagerSubAccountTitle() != null)
                return false;
            if (managerSubAccountTitle != null && managerSubItem.getManagerSubAccountTitle() == null)
                return false;
            if (managerSubAccountTitle != null && managerSubItem.getManagerSubAccountTitle() != null && CompareUtils.isDifferentLong(managerSubAccountTitle.getId(), managerSubItem.getManagerSubAccountTitle().getId()))
                return false;
            if (managerCostCenter == null && managerSubItem.getManagerCostCenter() != null)
                return false;
            if (managerCostCenter != null && managerSubItem.getManagerCostCenter() == null)
                return false;
            if (managerCostCenter != null && managerSubItem.getManagerCostCenter() != null && CompareUtils.isDifferentLong(managerCostCenter.getId(), managerSubItem.getManagerCostCenter().getId()))
                return false;
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Treats itemAmount as a gross total that includes VAT at the given percent. With itemAmount
     * 1250 and vat 25, 1250 / 1.25 gives amount 1000 and vatAmount 250. The division runs in float
     * and the cast drops the fraction, so any remainder lands in vatAmount. If vat is null, amount
     * keeps its earlier value and vatAmount becomes itemAmount minus that value; for example,
     * itemAmount 1250 with amount already 1250 gives vatAmount 0.
     */
    public void splitVat(long itemAmount, Float vat) {
        try {
            if (vat != null)
                amount = (long) (itemAmount / ((vat / 100) + 1));
            // Runs in both branches, so after a successful call vatAmount equals itemAmount minus
            // amount.
            vatAmount = itemAmount - amount;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setVatAmount(long vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setManagerAccountTitle(ManagerAccountTitle managerAccountTitle) {
        this.managerAccountTitle = managerAccountTitle;
    }

    public void setManagerSubAccountTitle(ManagerAccountTitle managerSubAccountTitle) {
        this.managerSubAccountTitle = managerSubAccountTitle;
    }

    public void setManagerCostCenter(ManagerCostCenter managerCostCenter) {
        this.managerCostCenter = managerCostCenter;
    }

    public long getAmount() {
        return amount;
    }

    public long getVatAmount() {
        return vatAmount;
    }

    public String getDescription() {
        return description;
    }

    public ManagerAccountTitle getManagerAccountTitle() {
        return managerAccountTitle;
    }

    public ManagerAccountTitle getManagerSubAccountTitle() {
        return managerSubAccountTitle;
    }

    public ManagerCostCenter getManagerCostCenter() {
        return managerCostCenter;
    }

    /**
     * Counts any non-empty text, so "  " gives true; hasNonBlankDescription is the variant that
     * rejects descriptions made only of spaces.
     */
    public boolean hasDescription() {
        try {
            boolean result = false;
            if (description != null && !description.isEmpty())
                result = true;
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Strips plain spaces only, so "  " gives false but a description made of tabs gives true.
     */
    public boolean hasNonBlankDescription() {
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

}
