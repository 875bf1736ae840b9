/*
 * Pairs one SubItem with a showVat flag; PaymentFull and ReceiveFull build these, giving each form
 * of a transaction the same flag.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.entity;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

public class SubItemForm {
    private SubItem subItem;
    private Boolean showVat;

    public SubItemForm(SubItem subItem, Boolean showVat) {
        this.subItem = subItem;
        this.showVat = showVat;
    }

    public SubItem getSubItem() {
        return subItem;
    }

    /**
     * Unboxes the field, so a form built with a null showVat throws here.
     */
    public boolean isShowVat() {
        return showVat;
    }

    public void setShowVat(boolean showVat) {
        this.showVat = showVat;
    }
}
