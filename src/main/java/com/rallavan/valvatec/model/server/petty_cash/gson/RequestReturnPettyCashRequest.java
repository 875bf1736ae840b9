/*
 * Request body holding only a description string, stored exactly as given with no check for null
 * or empty.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.google.gson.annotations.Expose;

public class RequestReturnPettyCashRequest {
    @Expose
    private final String description;

    public RequestReturnPettyCashRequest(String desc) {
        this.description = desc;
    }
}
