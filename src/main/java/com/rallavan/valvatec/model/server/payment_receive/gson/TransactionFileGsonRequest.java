package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.google.gson.annotations.Expose;

/**
 * Body for exporting one payment or receive: the file type and whether sub item detail is shown.
 */
public class TransactionFileGsonRequest {

    @Expose
    private final String file_type;
    @Expose
    private final boolean has_detail;

    public TransactionFileGsonRequest(String fileType, boolean hasDetail) {
        this.file_type = fileType;
        this.has_detail = hasDetail;
    }
}
