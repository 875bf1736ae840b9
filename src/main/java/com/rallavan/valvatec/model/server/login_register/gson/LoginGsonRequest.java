/*
 * Login body with phone number, password, the constant platform 1 and the device details nested as
 * device_info.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import com.google.gson.annotations.Expose;

public class LoginGsonRequest {
    @Expose
    private final int platform;
    @Expose
    private final String phone_number;
    @Expose
    private final String password;
    @Expose
    private final DeviceGsonRequest device_info;

    public LoginGsonRequest(String phone_number, String password, DeviceEntity deviceEntity) {
        this.phone_number = phone_number;
        this.password = password;
        this.platform = 1;
        // There is no null check here, so a null deviceEntity throws NullPointerException out of
        // this constructor, unlike FirebaseTokenGsonRequest, which tolerates a null device.
        this.device_info = new DeviceGsonRequest(deviceEntity);
    }
}
