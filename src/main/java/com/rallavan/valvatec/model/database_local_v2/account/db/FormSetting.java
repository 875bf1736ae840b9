/*
 * Stores one project's form display switches (image, invoice number, contact, hashtag, added
 * value) and the added-value percent. isSameAs compares only those switches and the percent, so id
 * and projectId play no part in it. getYesNoText turns any flag into the localized yes or no
 * string for display.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.CompareUtils;

public class FormSetting implements Cloneable {
    private Long id;
    private Long projectId;
    private boolean showImage;
    private boolean showInvoiceNumber;
    private boolean showContact;
    private boolean showHashtag;
    private boolean showAddedValue;
    /**
     * Boxed, so it stays null when no percent has been set; isSameAs hands it to CompareUtils as
     * is.
     */
    private Float addedValuePercent;

    /**
     * Checks the five flags in a fixed order and returns false at the first mismatch, then leaves
     * the percent to CompareUtils.isDifferentFloat. A null model throws at the first flag read,
     * which the catch turns into false. For example, two settings that differ only in id or
     * projectId return true.
     */
    public boolean isSameAs(FormSetting model) {
        try {
            if (showImage != model.isShowImage())
                return false;
            if (showInvoiceNumber != model.isShowInvoiceNumber())
                return false;
            if (showContact != model.isShowContact())
                return false;
            if (showHashtag != model.isShowHashtag())
                return false;
            if (showAddedValue != model.isShowAddedValue())
                return false;
            // Reads model.addedValuePercent directly rather than through the getter, which Java
            // allows because both objects are FormSetting instances.
            if (CompareUtils.isDifferentFloat(addedValuePercent, model.addedValuePercent))
                return false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public Float getAddedValuePercent() {
        return addedValuePercent;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getProjectId() {
        return projectId;
    }

    /**
     * Reads no field of this object. The text depends only on isCheck and the context's string
     * resources, so any instance gives the same result.
     */
    public String getYesNoText(Context context, boolean isCheck) {
        return context.getString(isCheck ? R.string.yes : R.string.no);
    }

    public boolean isShowAddedValue() {
        return showAddedValue;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public boolean isShowHashtag() {
        return showHashtag;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowInvoiceNumber() {
        return showInvoiceNumber;
    }

    public void setAddedValuePercent(Float addedValuePercent) {
        this.addedValuePercent = addedValuePercent;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setShowAddedValue(boolean showAddedValue) {
        this.showAddedValue = showAddedValue;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public void setShowHashtag(boolean showHashtag) {
        this.showHashtag = showHashtag;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowInvoiceNumber(boolean showInvoiceNumber) {
        this.showInvoiceNumber = showInvoiceNumber;
    }
}
