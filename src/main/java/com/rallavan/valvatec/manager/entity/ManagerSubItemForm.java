/*
 * Pairs a sub item with a nullable flag that decides whether its VAT field is shown in a form.
 */
package com.rallavan.valvatec.manager.entity;

import java.io.Serializable;

public class ManagerSubItemForm implements Serializable {

    private ManagerSubItem managerSubItem;
    private Boolean showVat;

    public ManagerSubItemForm(ManagerSubItem managerSubItem, Boolean showVat) {
        this.managerSubItem = managerSubItem;
        this.showVat = showVat;
    }

    /**
     * A positive VAT amount forces the flag on, so an existing VAT value stays visible even when
     * showVat is false; this throws if managerSubItem is null.
     */
    public void updateShowVat(boolean showVat) {
        this.showVat = (showVat || managerSubItem.getVatAmount() > 0);
    }

    public void setShowVat(Boolean showVat) {
        this.showVat = showVat;
    }

    public ManagerSubItem getManagerSubItem() {
        return managerSubItem;
    }

    /**
     * A null flag, as set by ManagerReceiveFull.copy, reads as false.
     */
    public Boolean isShowVat() {
        return showVat != null && showVat;
    }

}
