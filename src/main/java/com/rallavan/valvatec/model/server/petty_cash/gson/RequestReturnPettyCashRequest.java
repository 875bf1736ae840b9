package com.rallavan.valvatec.model.server.petty_cash.gson;

import d8.a_2;

public class RequestReturnPettyCashRequest {
    @a_2
    private final String description;

    /**
     * desc is sent as given, with no trimming or null check here.
     */
    public RequestReturnPettyCashRequest(String desc) {
        this.description = desc;
    }
}
