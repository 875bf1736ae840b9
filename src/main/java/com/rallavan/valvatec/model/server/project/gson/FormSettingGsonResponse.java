/*
 * Maps a form setting reply into a local FormSetting, carrying the id, the owning project id, five
 * display flags and the added value percent.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;

import com.google.gson.annotations.SerializedName;

public class FormSettingGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("project_id")
    private Long projectId;

    /**
     * Flags absent from the reply stay false and the percent stays 0, since these fields are
     * primitives; id and project id stay null instead.
     */
    @SerializedName("show_image")
    private boolean showImage;

    @SerializedName("show_invoice_number")
    private boolean showInvoiceNumber;

    @SerializedName("show_contact")
    private boolean showContact;

    @SerializedName("show_hashtag")
    private boolean showHashtag;

    @SerializedName("show_added_value")
    private boolean showAddedValue;

    @SerializedName("added_value_percent")
    private float addedValuePercent;

    /**
     * Unlike the other reply converters here, this one has no try/catch, so any exception reaches
     * the caller.
     */
    public FormSetting toEntity() {
        FormSetting formSetting = new FormSetting();
        formSetting.setId(id);
        formSetting.setProjectId(projectId);
        formSetting.setShowImage(showImage);
        formSetting.setShowInvoiceNumber(showInvoiceNumber);
        formSetting.setShowContact(showContact);
        formSetting.setShowHashtag(showHashtag);
        formSetting.setShowAddedValue(showAddedValue);
        formSetting.setAddedValuePercent(addedValuePercent);
        return formSetting;
    }
}
