/*
 * Copies five device properties from a DeviceEntity into a JSON-ready object keyed serial, model,
 * platform, os_version and app_version, and is nested as device_info in the login, register and
 * Firebase token requests.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import com.google.gson.annotations.Expose;

public class DeviceGsonRequest {
    @Expose
    private final String serial;
    @Expose
    private final String model;
    @Expose
    private final int platform;
    @Expose
    private final String os_version;
    @Expose
    private final String app_version;

    public DeviceGsonRequest(DeviceEntity deviceEntity) {
        // deviceEntity must be non-null; a null one throws NullPointerException here.
        this.serial = deviceEntity.getSerialId();
        // The model key carries the entity's brand.
        this.model = deviceEntity.getBrand();
        this.platform = deviceEntity.getPlatform();
        this.os_version = deviceEntity.getVersionAndroid();
        this.app_version = deviceEntity.getAppVersion();
    }
}
