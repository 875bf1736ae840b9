package com.rallavan.valvatec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.RegisterService;
import com.rallavan.valvatec.model.server.login_register.VerificationRegisterService;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.sync.manage_sync.ManageSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSyncPage0;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared support for Robolectric tests that run the app against the backend stand-in.
 * <ul>
 * <li>{@link #backend()} starts the stand-in once (per test JVM / Robolectric sandbox) and sets the
 * System property server.url, which RouteServer reads when it loads: call it (or signIn) before
 * the app sends anything, e.g. in @BeforeClass.</li>
 * <li>{@link #signIn()} makes a new user and leaves the app signed in with a project the user owns,
 * its data synced into the app's database, through the app's own services, in the order the screens
 * take: register, verify with the code the stand-in sent, add a project, choose its owner panel (as
 * the project list does for a single panel), sync base and detail (as SyncActivity does). Then any
 * screen can be started. Call it in each test (Robolectric gives each test a fresh app).</li>
 * <li>{@link #waitFor(BooleanSupplier)} idles the main looper until the condition holds (Volley
 * answers arrive on other threads and are delivered on the main looper); fails after 15 s.</li>
 * <li>{@link #startNext()} starts (created, resumed, visible) the activity the app last asked to
 * start, from the Intent it built, and returns it; fails if none.</li>
 * <li>{@link #item(RecyclerView, int)} the view of a list's item, the list laid out tall enough to
 * hold every item.</li>
 * <li>{@link #newPhoneNumber()} an unused phone number; {@link #code(String)} the last code the
 * stand-in "sent by SMS" to a number.</li>
 * </ul>
 */
public final class AppTestSupport {

    /** The signed-in user made by signIn. */
    public static final class Account {
        public final String phoneNumber;
        public final String password;
        public final long userId;
        public final long projectId;
        public final long projectUserId;

        Account(String phoneNumber, String password, long userId, long projectId, long projectUserId) {
            this.phoneNumber = phoneNumber;
            this.password = password;
            this.userId = userId;
            this.projectId = projectId;
            this.projectUserId = projectUserId;
        }
    }

    public static final String PASSWORD = "secret1";
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static BackendServer backend;

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", backend.baseUrl());
            // Each Robolectric sandbox has its own RouteServer: load it now, while server.url names
            // this sandbox's stand-in.
            assertTrue(RouteServer.BASE_URL.startsWith(backend.baseUrl()));
        }
        return backend;
    }

    public static String newPhoneNumber() {
        return String.format("0912%07d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 10_000_000);
    }

    public static String code(String phoneNumber) {
        return backend().store().lastCode(phoneNumber);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    /** Sends the request and waits; fails with the app's message unless it succeeds. */
    public static String send(SendDataHandler handler) {
        AtomicReference<String> done = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        handler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String msg) {
                done.set(msg == null ? "" : msg);
            }

            @Override
            public void onError(String msg) {
                error.set("error: " + msg);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                error.set("error code: " + code);
            }

            @Override
            public void onInvalidUser() {
                error.set("invalid user");
            }

            @Override
            public void onChangeState(List states) {
            }
        });
        handler.send();
        waitFor(() -> done.get() != null || error.get() != null);
        if (error.get() != null) fail(error.get());
        return done.get();
    }

    /** A new, verified user signed in with a project they own, synced. */
    public static Account signIn() {
        backend();
        String phone = newPhoneNumber();
        send(new RegisterService(phone, PASSWORD, new DeviceEntity(RuntimeEnvironment.getApplication()), null));
        send(new VerificationRegisterService(phone, code(phone)));
        long userId = UserUtils.getCurrentUserId();

        Project project = new Project();
        project.setName("Project of " + phone);
        project.setProvinceId(1L);
        project.setCityId(1L);
        send(new ProjectService(project, MethodRequest.POST));
        ProjectFull projectFull = ProjectRepository.getActiveProjects(userId, true).get(0);
        long projectUserId = projectFull.getOwnerProjectUser().getId();
        UserUtils.storeUserId(projectUserId);

        sync(userId, projectUserId);
        return new Account(phone, PASSWORD, userId, projectFull.getProject().getId(), projectUserId);
    }

    /** The base and detail sync of the signed-in project user, as SyncActivity runs it. */
    public static void sync(long userId, long projectUserId) {
        ManageSync manageSync = new ManageSync(MyTimeUtils.generateUuid(), MyTimeUtils.generateUuid(),
                userId, projectUserId, "1");
        AtomicInteger finished = new AtomicInteger();
        AtomicReference<String> error = new AtomicReference<>();
        OnResultSync part = new OnResultSync() {
            @Override
            public void onSuccess() {
                finished.incrementAndGet();
            }

            @Override
            public void updateParsedData(int count) {
            }

            @Override
            public void updateSaveData(int count) {
            }

            @Override
            public void onError(String message) {
                error.set("sync error: " + message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                error.set("sync error: " + code);
            }

            @Override
            public void onInvalidUser() {
                error.set("sync: invalid user");
            }
        };
        manageSync.setOnResultSyncPage0(new OnResultSyncPage0() {
            @Override
            public void onSuccess(int totalCount, DataPageSync dataPageSync) {
                manageSync.setOnResultSyncBase(part);
                manageSync.setOnResultSyncDetail(part);
                manageSync.startSync();
            }

            @Override
            public void onErrorMessage(String message, boolean expired, boolean notFound) {
                error.set("sync page 0: " + message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code, boolean expired, boolean notFound) {
                error.set("sync page 0: " + code);
            }

            @Override
            public void onInvalidUser() {
                error.set("sync page 0: invalid user");
            }
        });
        manageSync.sendDetailRequest();
        waitFor(() -> finished.get() == 2 || error.get() != null);
        assertTrue(String.valueOf(error.get()), error.get() == null);
    }
}
