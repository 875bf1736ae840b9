package com.rallavan.valvatec;

/**
 * Automatically created class
 * Use this class to show build info like version name, version code
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.rallavan.valvatec";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "3.3.1";

    public static final String FLAVOR = "playMaster";
    public static final String DOMAIN_URL = "https://api.example";
    public static final boolean IS_CAFE_BAZAAR = false;
}
