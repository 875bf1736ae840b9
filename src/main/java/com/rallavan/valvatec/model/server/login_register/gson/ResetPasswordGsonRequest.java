package com.rallavan.valvatec.model.server.login_register.gson;

import d8.a_2;

public class ResetPasswordGsonRequest {
    @a_2
    private final int platform;
    @a_2
    private final String phone_number;
    @a_2
    private final String password;
    @a_2
    private final String token;

    /**
     * The three String arguments must stay in order: phone, password, token. Platform is always 1.
     */
    public ResetPasswordGsonRequest(String phone_number, String password, String token) {
        this.phone_number = phone_number;
        this.password = password;
        this.token = token;
        this.platform = 1;
    }
}
