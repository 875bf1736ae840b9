package com.rallavan.valvatec.model.server.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.gson.RegisterGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.RouteServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * A JSON request sent by the app's own BaseRequest and Volley to the backend stand-in. A plain
 * Application: the request path needs no database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestBackendTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Started once for all tests; it sets server.url, read by RouteServer when it loads.
        backend = AppTestSupport.backend();
    }

    @Test
    public void registerIsSentAndTheServerKeepsTheUser() throws Exception {
        assertTrue(RouteServer.URL_REGISTER.startsWith(backend.baseUrl()));
        MyRequestQue.getInstance().setContext(RuntimeEnvironment.getApplication());

        BaseRequestEntity request = new BaseRequestEntity();
        request.setTypeRequest(TypeRequest.SEND_DATA);
        request.setMethodRequest(MethodRequest.POST);
        request.setOauthType(OauthType.NO_NEED_TOKEN);
        request.setUrlRequest(RouteServer.URL_REGISTER);
        request.setUuid("register-1");
        request.setJsonRequest(new JSONObject(GsonSingleton.getInstance().getGson().toJson(new RegisterGsonRequest(
                "09120000001", "secret", new DeviceEntity(RuntimeEnvironment.getApplication()), null))));
        AtomicReference<JSONObject> response = new AtomicReference<>();
        AtomicReference<String> message = new AtomicReference<>();
        request.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                message.set(msg);
                response.set(json);
            }

            @Override
            public void onError(String msg, JSONObject json) {
                message.set("error: " + msg);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code, JSONObject json) {
                message.set("error: " + code);
            }

            @Override
            public void onInvalidUser() {
                message.set("invalid user");
            }
        });

        BaseRequest.getInstance().submit(request);
        // Volley answers on the main looper.
        for (int i = 0; i < 500 && message.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(message.get(), response.get());
        assertEquals("09120000001", response.get().getJSONObject("data").getString("phone_number"));
        assertEquals(0, response.get().getJSONObject("data").getInt("state"));
        String token = response.get().getJSONObject("token").getString("access_token");
        assertEquals(Long.valueOf(backend.store().userByPhone("09120000001").id), backend.store().userIdForToken(token));
    }
}
