/*
 * Registration body: like the login body, with phone number, password, platform 1 and device_info,
 * plus a reference_code passed straight through from the caller.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import com.google.gson.annotations.Expose;

public class RegisterGsonRequest {
    @Expose
    private final int platform;
    @Expose
    private final String phone_number;
    @Expose
    private final String password;
    @Expose
    private final DeviceGsonRequest device_info;
    @Expose
    private final String reference_code;

    public RegisterGsonRequest(String phone_number, String password, DeviceEntity deviceEntity, String referenceCode) {
        this.phone_number = phone_number;
        this.password = password;
        this.reference_code = referenceCode;
        this.platform = 1;
        // deviceEntity must be non-null, or DeviceGsonRequest throws NullPointerException and no
        // request object is created.
        this.device_info = new DeviceGsonRequest(deviceEntity);
    }
}
