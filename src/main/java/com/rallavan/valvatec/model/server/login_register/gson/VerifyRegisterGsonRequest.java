package com.rallavan.valvatec.model.server.login_register.gson;

import d8.a_2;

public class VerifyRegisterGsonRequest {
    @a_2
    private final String phone_number;
    @a_2
    private final String otp;

    /**
     * The code argument is sent under the otp field.
     */
    public VerifyRegisterGsonRequest(String phoneNumber, String code) {
        this.phone_number = phoneNumber;
        this.otp = code;
    }
}
