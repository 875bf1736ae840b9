/*
 * Sends each kind of app request through the singleton BaseRequest to one backend started for the
 * whole class. Each test builds a BaseRequestEntity and submits it. It then spins the main looper
 * until a callback writes an outcome into an AtomicReference, and checks the callback together
 * with the server store or the files on the device. The cases are a registration sent as JSON, an
 * image upload and an image upload the server refuses, a file download into the cache, and an
 * expired token reported as an invalid user. The last case checks that a download finished before
 * the token expired keeps its result.
 */
package com.rallavan.valvatec.model.server.utils.base;

import static org.junit.Assert.assertArrayEquals;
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
import backend.Store;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.download_file.OnDownloadFile;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.utils.MyFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

/**
 * Each kind of request (JSON, multipart image upload, file download, an expired token) sent by the
 * app's own BaseRequest and Volley to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestBackendTest {

    /**
     * Shared by every test, so users, tokens and files added in one test stay in the store for the
     * later ones.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Started once for all tests; it sets server.url, read by RouteServer when it loads.
        backend = AppTestSupport.backend();
    }

    @Test
    public void registerIsSentAndTheServerKeepsTheUser() throws Exception {
        // Proves RouteServer's URLs point at this backend before anything is sent.
        assertTrue(RouteServer.URL_REGISTER.startsWith(backend.baseUrl()));
        // The request queue is given the application context before the first submit.
        MyRequestQue.getInstance().setContext(RuntimeEnvironment.getApplication());

        BaseRequestEntity request = new BaseRequestEntity();
        request.setTypeRequest(TypeRequest.SEND_DATA);
        request.setMethodRequest(MethodRequest.POST);
        request.setOauthType(OauthType.NO_NEED_TOKEN);
        request.setUrlRequest(RouteServer.URL_REGISTER);
        request.setUuid("register-1");
        // The registration body is the Gson form of RegisterGsonRequest, parsed back into a
        // JSONObject for the request.
        request.setJsonRequest(new JSONObject(GsonSingleton.getInstance().getGson().toJson(new RegisterGsonRequest(
                "09120000001", "secret", new DeviceEntity(RuntimeEnvironment.getApplication()), null))));
        AtomicReference<JSONObject> response = new AtomicReference<>();
        AtomicReference<String> message = new AtomicReference<>();
        // Every callback sets the message, so await stops on any outcome; only onSuccess also sets
        // the response.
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
        await(message);

        // A null response means an error callback ran, and its message is shown as the failure
        // text.
        assertNotNull(message.get(), response.get());
        assertEquals("09120000001", response.get().getJSONObject("data").getString("phone_number"));
        assertEquals(0, response.get().getJSONObject("data").getInt("state"));
        String token = response.get().getJSONObject("token").getString("access_token");
        // The access token returned must map, on the server, to the user stored under the phone
        // number.
        assertEquals(Long.valueOf(backend.store().userByPhone("09120000001").id), backend.store().userIdForToken(token));
    }

    /** Volley answers on the main looper. */
    private static void await(AtomicReference<?> answer) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs the main looper's queued
        // tasks and stops as soon as the reference is set. On timeout it returns with null, and
        // the caller's assertion fails.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A user the server knows, signed in on the app as the login screen leaves it. */
    private static long signIn(String phone) {
        // Adds the user on the server, then saves a server-issued token with type "Bearer" and the
        // user as ACTIVE, so requests carry a valid token without going through login.
        long userId = backend.store().addUser(phone, "secret").id;
        SharedPreferencesUser.saveToken(backend.store().issueToken(userId), "Bearer");
        SharedPreferencesUser.saveUser(userId, UserStateEnum.ACTIVE);
        return userId;
    }

    private static BaseRequestEntity download(Store.StoredFile file, String urlName, AtomicReference<String> answer) {
        FileHistoryEntity entity = new FileHistoryEntity();
        entity.setId(file.id);
        entity.setFileName(file.fileName);
        // The URL uses the percent-encoded name passed in, while the entity keeps the plain file
        // name; "report 1.pdf" is fetched as "report%201.pdf".
        entity.setPath(backend.baseUrl() + "/download/" + file.key + "/" + urlName);
        BaseRequestEntity request = new BaseRequestEntity();
        request.setTypeRequest(TypeRequest.DOWNLOAD_FILE);
        request.setOauthType(OauthType.NEED_TOKEN);
        request.setUrlRequest(entity.getPath());
        request.setUuid("download-" + file.id);
        request.setFileHistoryEntity(entity);
        request.setOnDownloadFile(new OnDownloadFile() {
            @Override public void onSuccess(long id) { answer.set("saved " + id); }
            @Override public void onError(long id) { answer.set("error " + id); }
            @Override public void onInvalidUser() { answer.set("invalid user"); }
        });
        return request;
    }

    /**
     * A POST that needs a token, with callbacks that reduce the outcome to "ok", "error: ..." or
     * "invalid user".
     */
    private static BaseRequestEntity entity(TypeRequest type, String url, AtomicReference<String> answer) {
        BaseRequestEntity request = new BaseRequestEntity();
        request.setTypeRequest(type);
        request.setMethodRequest(MethodRequest.POST);
        request.setOauthType(OauthType.NEED_TOKEN);
        request.setUrlRequest(url);
        // The uuid is the type plus the URL, so two requests of the same type to the same URL
        // share it unless setUuid is called again.
        request.setUuid(type + url);
        request.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override public void onSuccess(JSONObject json, String msg) { answer.set("ok"); }
            @Override public void onError(String msg, JSONObject json) { answer.set("error: " + msg); }
            @Override public void onErrorCode(ErrorCodeServer code, JSONObject json) { answer.set("error: " + code); }
            @Override public void onInvalidUser() { answer.set("invalid user"); }
        });
        return request;
    }

    @Test
    public void anImageIsUploadedAsMultipartAndKeptUnderTheServersName() throws Exception {
        long userId = signIn("09120000002");
        // Stores payment 12 under project user 7 for this user, so the upload's target exists;
        // payment 99 is never stored.
        backend.store().put("Payment", 12, new JsonObject(), Set.of(userId), 7L);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Image image = new Image();
        image.setPath(photo.getPath());
        image.setName("photo.jpg");
        image.setPaymentId(12L);
        AtomicReference<String> answer = new AtomicReference<>();
        BaseRequestEntity request = entity(TypeRequest.SEND_IMAGE, RouteServer.BASE_URL + "/projectUsers/7/payments/12/images", answer);
        request.setImage(image);
        BaseRequest.getInstance().submit(request);
        await(answer);

        assertEquals("ok", answer.get());
        List<Store.StoredImage> stored = backend.store().imagesOf("payments/12");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).bytes.length > 0);
        // After the upload the request's Image carries the name and id the server gave it.
        assertEquals(stored.get(0).name, request.getImage().getName());
        assertEquals(Long.valueOf(stored.get(0).id), request.getImage().getId());
        // The local file must now exist under the server's name in the app's internal files.
        assertTrue(new File(MyFileUtils.getInternalFilePath(stored.get(0).name)).exists());

        // An image for a payment the server does not have is refused with its message.
        AtomicReference<String> refused = new AtomicReference<>();
        request = entity(TypeRequest.SEND_IMAGE, RouteServer.BASE_URL + "/projectUsers/7/payments/99/images", refused);
        request.setImage(image);
        BaseRequest.getInstance().submit(request);
        await(refused);
        // The server's refusal reaches onError, whose message must begin with the server's text
        // for id 99.
        assertTrue(refused.get(), refused.get().startsWith("error: There is nothing with id 99"));
    }

    @Test
    public void anExportedFileIsDownloadedIntoTheCache() throws Exception {
        long userId = signIn("09120000003");
        byte[] pdf = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);
        Store.StoredFile file = backend.store().addFile(userId, "report 1.pdf", "pdf", "report", pdf);
        AtomicReference<String> answer = new AtomicReference<>();
        BaseRequest.getInstance().submit(download(file, "report%201.pdf", answer));
        await(answer);

        assertEquals("saved " + file.id, answer.get());
        // The cache file uses the decoded name with the space, and its bytes must match exactly
        // what the server holds.
        assertArrayEquals(pdf, Files.readAllBytes(new File(MyFileUtils.getCacheFilePath("report 1.pdf")).toPath()));
    }

    @Test
    public void anExpiredTokenMakesTheUserInvalid() throws Exception {
        signIn("09120000004");
        AtomicReference<String> answer = new AtomicReference<>();
        BaseRequestEntity request = entity(TypeRequest.SEND_DATA, RouteServer.BASE_URL + "/users/updateInfo", answer);
        request.setJsonRequest(new JSONObject().put("name", "Sara"));
        BaseRequest.getInstance().submit(request);
        await(answer);
        // The first call succeeds, so the later failure can only come from the token being
        // expired.
        assertEquals("ok", answer.get());

        // The saved token starts with "Bearer ", which is cut off to get the raw token the store
        // knows.
        backend.store().expireToken(UserUtils.getUserToken().substring("Bearer ".length()));
        AtomicReference<String> second = new AtomicReference<>();
        request = entity(TypeRequest.SEND_DATA, RouteServer.BASE_URL + "/users/updateInfo", second);
        // Gives the repeat its own uuid instead of the one entity built from the same type and
        // URL.
        request.setUuid("again");
        request.setJsonRequest(new JSONObject().put("name", "Sara"));
        BaseRequest.getInstance().submit(request);
        await(second);
        assertEquals("invalid user", second.get());
    }

    @Test
    public void aDownloadedFileHearsNoErrorWhenTheTokenLaterExpires() throws Exception {
        long userId = signIn("09120000005");
        Store.StoredFile file = backend.store().addFile(userId, "report 2.pdf", "pdf", "report",
                "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> answer = new AtomicReference<>();
        BaseRequest.getInstance().submit(download(file, "report%202.pdf", answer));
        await(answer);
        assertEquals("saved " + file.id, answer.get());

        // Expires the token only after the download has been saved.
        backend.store().expireToken(UserUtils.getUserToken().substring("Bearer ".length()));
        AtomicReference<String> later = new AtomicReference<>();
        BaseRequestEntity update = entity(TypeRequest.SEND_DATA, RouteServer.BASE_URL + "/users/updateInfo", later);
        update.setJsonRequest(new JSONObject().put("name", "Sara"));
        BaseRequest.getInstance().submit(update);
        await(later);
        assertEquals("invalid user", later.get());
        // The earlier download's callback still reads "saved", so the later invalid-user outcome
        // did not reach it.
        assertEquals("saved " + file.id, answer.get());
    }
}
