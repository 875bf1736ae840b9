/*
 * Body for a forgotten-password request: the phone number plus a platform value hard-coded to 1.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class ForgetGsonRequest {
    @Expose
    private final int platform;
    @Expose
    private final String phone_number;

    public ForgetGsonRequest(String phone_number) {
        this.phone_number = phone_number;
        this.platform = 1;
    }
}
