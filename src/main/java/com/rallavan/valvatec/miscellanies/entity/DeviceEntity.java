/*
 * Captures a snapshot of the device when constructed: the SDK level as text, a fixed platform
 * code, the brand and device name, the stored serial id and the app version. TokenFirebaseUtils
 * sends it to the server along with the messaging token.
 */
package com.rallavan.valvatec.miscellanies.entity;

import android.content.Context;
import android.os.Build;

import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.VersionUtils;

public class DeviceEntity {
    private String versionAndroid;
    private int platform;
    private String brand;
    private String serialId;
    private String appVersion;

    public DeviceEntity(Context context) {
        // Fields are filled in order, so an exception leaves every field after the failing step at
        // its default (null, or 0 for platform).
        try {
            this.versionAndroid = String.valueOf(Build.VERSION.SDK_INT);
            this.platform = 1;
            // Build.BRAND and Build.DEVICE are joined with a comma and a space.
            this.brand = Build.BRAND + ", " + android.os.Build.DEVICE;
            serialId = SharedPreferencesUser.getSerialId();
            this.appVersion = VersionUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public int getPlatform() {
        return platform;
    }

    public String getBrand() {
        return brand;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
