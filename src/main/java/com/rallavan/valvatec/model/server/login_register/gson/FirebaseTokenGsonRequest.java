/*
 * Pairs a Firebase token with optional device details under device_info.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;

import com.google.gson.annotations.Expose;

public class FirebaseTokenGsonRequest {
    @Expose
    private final String firebase_token;

    /**
     * Not final, since it is assigned only when a device is given and its conversion succeeds;
     * otherwise it stays null, and a default Gson leaves null fields out of the JSON.
     */
    @Expose
    private DeviceGsonRequest device_info;

    public FirebaseTokenGsonRequest(String firebaseToken, DeviceEntity deviceEntity) {
        this.firebase_token = firebaseToken;

        if (deviceEntity != null) {
            try {
                this.device_info = new DeviceGsonRequest(deviceEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
