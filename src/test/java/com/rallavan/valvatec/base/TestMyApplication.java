package com.rallavan.valvatec.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Robolectric runs this in place of MyApplication (its "Test" + name rule): the backend stand-in is
 * up, and server.url set, before any of the app's code loads RouteServer in a sandbox. Each test
 * starts, as a new process would, with no request of an earlier test still tracked by BaseRequest
 * (an earlier test's late answer could otherwise fail this test's requests with it); at its end
 * a test's requests still in flight are answered (within 10 s) before the next test begins.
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

    @Override
    public void onTerminate() {
        try {
            Field entities = BaseRequest.class.getDeclaredField("baseRequestEntities");
            entities.setAccessible(true);
            List<?> tracked = (List<?>) entities.get(BaseRequest.getInstance());
            long end = System.currentTimeMillis() + 10_000;
            while (!tracked.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
