package com.rallavan.valvatec.base;

import com.rallavan.valvatec.AppTestSupport;

/**
 * Robolectric runs this in place of MyApplication (its "Test" + name rule): the backend stand-in is
 * up, and server.url set, before any of the app's code loads RouteServer in a sandbox.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.backend();
        super.onCreate();
    }
}
