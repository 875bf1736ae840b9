/*
 * Password-reset body that sends the phone number, the new password and a token under the token
 * key, with platform fixed at 1.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class ResetPasswordGsonRequest {
    @Expose
    private final int platform;
    @Expose
    private final String phone_number;
    @Expose
    private final String password;
    @Expose
    private final String token;

    public ResetPasswordGsonRequest(String phone_number, String password, String token) {
        this.phone_number = phone_number;
        this.password = password;
        this.token = token;
        this.platform = 1;
    }
}
