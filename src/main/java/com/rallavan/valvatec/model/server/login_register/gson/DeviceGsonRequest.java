package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import d8.a_2;

/**
 * Builds the device part of a request from a DeviceEntity, which must be non-null.
 */
public class DeviceGsonRequest {
    @a_2
    private final String serial;
    @a_2
    private final String model;
    @a_2
    private final int platform;
    @a_2
    private final String os_version;
    @a_2
    private final String app_version;

    public DeviceGsonRequest(DeviceEntity deviceEntity) {
        this.serial = deviceEntity.getSerialId();
        // The model field is filled from the brand.
        this.model = deviceEntity.getBrand();
        this.platform = deviceEntity.getPlatform();
        // The OS version comes from the Android version.
        this.os_version = deviceEntity.getVersionAndroid();
        this.app_version = deviceEntity.getAppVersion();
    }
}
