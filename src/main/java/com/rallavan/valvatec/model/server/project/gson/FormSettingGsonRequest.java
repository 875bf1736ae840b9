/*
 * Request body for a project's form settings, copied field by field from a local FormSetting. It
 * sends five display flags and the added value percent under snake_case keys.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;

import com.google.gson.annotations.Expose;

public class FormSettingGsonRequest {

    @Expose
    private final boolean show_image;

    @Expose
    private final boolean show_invoice_number;

    @Expose
    private final boolean show_contact;

    @Expose
    private final boolean show_hashtag;

    @Expose
    private final boolean show_added_value;

    /**
     * Sent as a float, so a percent such as 9 goes out as 9.0.
     */
    @Expose
    private final float added_value_percent;

    /**
     * Reads all six values once at construction; later changes to formSetting are not reflected in
     * this request.
     */
    public FormSettingGsonRequest(FormSetting formSetting) {
        this.show_image = formSetting.isShowImage();
        this.show_invoice_number = formSetting.isShowInvoiceNumber();
        this.show_contact = formSetting.isShowContact();
        this.show_hashtag = formSetting.isShowHashtag();
        this.show_added_value = formSetting.isShowAddedValue();
        this.added_value_percent = formSetting.getAddedValuePercent();
    }
}
