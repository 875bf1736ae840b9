package com.rallavan.valvatec.model.server.login_register.gson;

import d8.a_2;

public class ForgetGsonRequest {
    @a_2
    private final int platform;
    @a_2
    private final String phone_number;

    /**
     * Platform is always 1, whatever the caller passes.
     */
    public ForgetGsonRequest(String phone_number) {
        this.phone_number = phone_number;
        this.platform = 1;
    }
}
