/*
 * Verification body that VerificationRegisterService serializes; the code passed in is sent under
 * the otp key.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class VerifyRegisterGsonRequest {
    @Expose
    private final String phone_number;
    @Expose
    private final String otp;

    public VerifyRegisterGsonRequest(String phoneNumber, String code) {
        this.phone_number = phoneNumber;
        this.otp = code;
    }
}
