package com.rallavan.valvatec.utils;

import android.content.Context;

import com.rallavan.valvatec.BuildConfig;

/**
 * The app's version as the build defines it: the name (e.g. "3.3.1") and the build number
 * (version code).
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Shown to the user as the version name.
     */
    public static String getBuild(Context context) {
        return getVersionName(context);
    }

    /**
     * The build number (version code) as text, as the version check and the sync send it.
     */
    public static String getVersion(Context context) {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }
}
