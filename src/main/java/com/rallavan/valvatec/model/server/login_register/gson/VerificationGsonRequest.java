/*
 * Declares phone_number and otp as exposed fields of a verification body.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class VerificationGsonRequest {
    @Expose
    private String phone_number;
    @Expose
    private String otp;
}
