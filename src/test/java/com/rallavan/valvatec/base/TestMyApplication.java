package com.rallavan.valvatec.base;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of MyApplication (its "Test" + name rule): the backend stand-in is
 * up, and server.url set, before any of the app's code loads RouteServer in a sandbox. Each test
 * starts, as a new process would, with no request of an earlier test still tracked by BaseRequest
 * (an earlier test's late answer could otherwise fail this test's requests with it).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.backend();
        try {
            Field instance = BaseRequest.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
