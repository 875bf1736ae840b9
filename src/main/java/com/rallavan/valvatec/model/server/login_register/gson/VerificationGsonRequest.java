package com.rallavan.valvatec.model.server.login_register.gson;

import d8.a_2;

/**
 * Holds a phone number and an OTP. No constructor is declared.
 */
public class VerificationGsonRequest {
    @a_2
    private String phone_number;
    @a_2
    private String otp;
}
