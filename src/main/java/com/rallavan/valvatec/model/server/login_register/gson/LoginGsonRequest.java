package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import d8.a_2;

public class LoginGsonRequest {
    @a_2
    private final int platform;
    @a_2
    private final String phone_number;
    @a_2
    private final String password;
    @a_2
    private final DeviceGsonRequest device_info;

    /**
     * deviceEntity must be non-null, because DeviceGsonRequest reads from it directly. Platform is
     * always 1.
     */
    public LoginGsonRequest(String phone_number, String password, DeviceEntity deviceEntity) {
        this.phone_number = phone_number;
        this.password = password;
        this.platform = 1;
        this.device_info = new DeviceGsonRequest(deviceEntity);
    }
}
