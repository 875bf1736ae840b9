/*
 * Body carrying only a phone number, under the phone_number key, for sending a reference link.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.Expose;

public class SendReferenceLinkGsonRequest {
    @Expose
    private final String phone_number;

    public SendReferenceLinkGsonRequest(String phoneNumber) {
        this.phone_number = phoneNumber;
    }
}
