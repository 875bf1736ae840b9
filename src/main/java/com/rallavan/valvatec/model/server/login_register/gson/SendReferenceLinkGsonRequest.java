package com.rallavan.valvatec.model.server.login_register.gson;

import d8.a_2;

public class SendReferenceLinkGsonRequest {
    @a_2
    private final String phone_number;

    /**
     * Carries only the phone number. No platform or device data is sent.
     */
    public SendReferenceLinkGsonRequest(String phoneNumber) {
        this.phone_number = phoneNumber;
    }
}
