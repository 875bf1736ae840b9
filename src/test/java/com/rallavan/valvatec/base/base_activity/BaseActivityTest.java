/*
 * Tests behaviour that screens get from BaseActivity, mostly on StartPageActivity and once on
 * VerificationRegisterActivity. It covers permission requests for SMS, notifications, camera and
 * storage, with the answers routed to listener interfaces, and camera and gallery pictures that
 * reach the screen as file paths. It also covers toasts, restart and sign-out, premium-limit
 * dialogs, and reading a verification code from an SMS-retrieved broadcast. Most tests build the
 * screen through start(), which first clears FileProvider's static root cache. Listener calls are
 * recorded in said so their order can be asserted.
 */
package com.rallavan.valvatec.base.base_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.buying_premium.BuyingPremiumDialog;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.login_register.verification_register.VerificationRegisterActivity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

/** What every screen inherits from BaseActivity, taken on the start page (the launcher screen). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Holds the strings the listener callbacks add, in call order; JUnit makes a new instance for
     * each test, so it starts empty every time.
     */
    private final List<String> said = new ArrayList<>();

    /**
     * Starts the backend through AppTestSupport once for the whole class, before any activity is
     * built.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    /**
     * Builds the start page through create, start and resume, then idles the main looper so work
     * the screen posted during startup has run before the test acts on it.
     */
    private static StartPageActivity start() {
        forgetFileProviderRoots();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** FileProvider keeps its roots statically; each test's app has new directories. */
    private static void forgetFileProviderRoots() {
        try {
            // Reaches FileProvider's private static sCache by reflection; any reflection failure
            // is rethrown as IllegalStateException, so the test stops here rather than failing
            // later with a stale root.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void permissionsAreAskedForAndTheAnswerReachesTheScreen() {
        StartPageActivity activity = start();
        activity.setOnPermissionSms(new OnPermissionSms() {
            @Override public void acceptPermissionSMS() { said.add("sms yes"); }
            @Override public void rejectPermissionSMS() { said.add("sms no"); }
        });
        // Neither SMS permission is granted yet, so the request goes to the system, and the shadow
        // records it instead of answering.
        activity.requestSMSPermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, asked.requestedPermissions);
        // One of the two refused.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The same request code with both entries granted yields acceptance, so the listener
        // records "sms no" and then "sms yes".
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once granted, a later request answers at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        assertTrue(activity.checkSMSPermission());
        // The shadow application now holds both permissions, so this request is expected to call
        // acceptPermissionSMS at once, adding the third entry without any result callback.
        activity.requestSMSPermission();
        assertEquals(List.of("sms no", "sms yes", "sms yes"), said);

        activity.setOnPermissionPushNotification(new OnPermissionPushNotification() {
            @Override public void acceptPermissionPushNotification() { said.add("push yes"); }
            @Override public void rejectPermissionPushNotification() { said.add("push no"); }
        });
        // POST_NOTIFICATIONS was never granted, so the check is false and the request below goes
        // to the system.
        assertFalse(activity.checkPoshNotificationsPermission());
        activity.requestPoshNotificationsPermission();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        // An empty results array must be read as a refusal, which makes "push no" the last entry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertEquals("push no", said.get(said.size() - 1));
    }

    @Test
    public void theCameraTakesAPictureIntoTheAppsFilesAfterPermission() {
        StartPageActivity activity = start();
        activity.setOnPermissionCamera(new OnPermissionCamera() {
            @Override public void receiveImageCamera(String image) { said.add(image); }
            @Override public void rejectPermissionCamera() { said.add("refused"); }
        });
        activity.requestCameraPermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A denied first entry, the camera permission, is expected to reach rejectPermissionCamera
        // whatever the other two entries hold.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(List.of("refused"), said);

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, -1, -1});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen may start other activities for result before the capture intent, so earlier
        // ones are skipped until the IMAGE_CAPTURE action turns up.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()))
            camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ConfigConstant.PROVIDER_FILE, output.getAuthority());
        // RESULT_OK with no data is enough, because the picture is expected in the file the screen
        // chose beforehand; that path reaches receiveImageCamera as an existing .jpg.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, said.size());
        assertTrue(said.get(1), new File(said.get(1)).exists());
        assertTrue(said.get(1).endsWith(".jpg"));
    }

    @Test
    public void aPictureTakenWhileTheScreenWasRecreatedStillReachesIt() {
        forgetFileProviderRoots();
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StartPageActivity activity = controller.get();
        activity.requestCameraPermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, -1, -1});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()))
            camera = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The system destroys and recreates the screen while the camera app is in front.
        controller.recreate();
        StartPageActivity recreated = controller.get();
        recreated.setOnPermissionCamera(new OnPermissionCamera() {
            @Override public void receiveImageCamera(String image) { said.add(image); }
            @Override public void rejectPermissionCamera() { said.add("refused"); }
        });
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, said.size());
        assertTrue(said.get(0), new File(said.get(0)).exists());
    }

    @Test
    public void picturesChosenInTheGalleryAreCopiedForTheScreen() throws Exception {
        StartPageActivity activity = start();
        List<String> chosen = new ArrayList<>();
        activity.setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override public void acceptPermissionReadWrite() { said.add("storage yes"); }
            @Override public void rejectPermissionReadWrite() { said.add("storage no"); }
            @Override public void selectImages(ArrayList<String> images) { chosen.addAll(images); }
        });
        activity.requestReadWritePermission();
        assertEquals(List.of("storage yes"), said);
        // The first argument, 3, is expected back as the picker's EXTRA_PICK_IMAGES_MAX.
        activity.launchGallery(3, 2);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        assertEquals(3, picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));

        // Mimics a multi-select picker reply: two content URIs from the app's own FileProvider in
        // one ClipData, which the screen turns into file paths it hands to selectImages.
        ClipData clip = ClipData.newRawUri("images", share(activity, "a.jpg", "first"));
        clip.addItem(new ClipData.Item(share(activity, "b.jpg", "second")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals(2, chosen.size());
        // The copies get new names rather than the source names, while the second copy holds the
        // second source's text, so both order and contents are checked.
        assertTrue(chosen.get(0).endsWith("temp2.jpeg"));
        assertEquals("second", Files.readString(new File(chosen.get(1)).toPath()));
        // A cancelled picker gives nothing.
        activity.launchGallery(1, 0);
        // RESULT_CANCELED with null data must leave selectImages uncalled, so the count stays at
        // 2.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
    }

    /** A file shared through the app's file provider, as the file history screen shares exports. */
    private static Uri share(Activity activity, String name, String text) throws Exception {
        // The file is written into the cache directory, which MyFileUtils.getFileProviderUri is
        // expected to map, by name, to a content URI.
        Files.writeString(new File(activity.getCacheDir(), name).toPath(), text);
        Uri uri = MyFileUtils.getFileProviderUri(activity, name);
        assertEquals("content", uri.getScheme());
        return uri;
    }

    @Test
    public void messagesRestartAndAnInvalidUserGoBackToTheStartPage() {
        StartPageActivity activity = start();
        activity.showErrorMessage("Amount is required");
        assertEquals("Amount is required", ShadowToast.getTextOfLatestToast());
        activity.showSuccessMessage("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // restartApp(true) is expected to finish this screen and start the start page again with
        // is_new_user set to true.
        activity.restartApp(true);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("is_new_user", false));

        AppTestSupport.signIn();
        assertNotNull(UserUtils.getUserToken());
        StartPageActivity second = start();
        // onInvalidUser must show the security alert, drop the token that signIn stored, and go
        // back to the start page.
        second.onInvalidUser();
        assertEquals(second.getString(R.string.security_alert), ShadowToast.getTextOfLatestToast());
        assertNull(UserUtils.getUserToken());
        assertEquals(StartPageActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumLimitsStayInForceOnTheFreePlan() {
        AppTestSupport.signIn();
        StartPageActivity activity = start();
        BasePresenter presenter = activity.getBasePresenter();
        // The free plan: a few PDFs, a second project, no accountant report.
        assertTrue(presenter.checkPremiumAction(PremiumActionType.PDF_COUNT, false));
        assertTrue(presenter.checkPremiumAction(PremiumActionType.PROJECT_COUNT, false));
        assertFalse(presenter.checkPremium(PremiumActionType.ACCOUNTANT_REPORT));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("buying_premium");
        assertTrue(dialog instanceof BuyingPremiumDialog);
        dialog.getView().findViewById(R.id.info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        // Other activities may start first, so started intents are skipped until one whose class
        // name ends in PurchaseActivity; the assertNotNull below fails if none does.
        while (purchase != null && !purchase.getComponent().getClassName().endsWith("PurchaseActivity"))
            purchase = shadowOf(activity).getNextStartedActivity();
        assertNotNull(purchase);
        assertEquals(PremiumActionType.ACCOUNTANT_REPORT.getLimitText(), purchase.getStringExtra("applied_limit"));

        // A member (not the owner) is offered to see what uses up the owner's plan.
        activity.startBuyPlanDialog(987654L, true, PurchaseType.CHANGE_PLAN, "Limit reached", null);
        // The sheet is added through a fragment transaction, so the looper is idled before it is
        // looked up by the same tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("buying_premium").getView();
        assertEquals("Limit reached", ((TextView) sheet.findViewById(R.id.textWarning)).getText().toString());
        sheet.findViewById(R.id.checkUserConsumption).performClick();
        Intent consumption = shadowOf(activity).getNextStartedActivity();
        assertTrue(consumption.getComponent().getClassName().endsWith("CheckUserConsumptionActivity"));
        // The owner id given to startBuyPlanDialog, 987654, is expected to reach the consumption
        // screen as owner_id.
        assertEquals(987654L, consumption.getLongExtra("owner_id", 0));
    }

    /**
     * Sends the broadcast the SMS Retriever API delivers, with a Status built from the given code
     * and the message text, then idles so the registered receiver has run before the caller checks
     * the field.
     */
    private static void sms(Activity activity, int status, String text) {
        Intent intent = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        intent.putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new com.google.android.gms.common.api.Status(status));
        intent.putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", text);
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVerificationCodeIsReadFromTheSms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationRegisterActivity.class);
        intent.putExtra(VerificationRegisterActivity.PHONE_NUMBER_KEY, "09120000005");
        VerificationRegisterActivity verify = Robolectric.buildActivity(VerificationRegisterActivity.class, intent).setup().get();
        TextView code = verify.findViewById(R.id.code);
        // A four-digit code under status 0, and a six-digit code under status 15, are both
        // expected to leave the field empty; only a six-digit code under status 0 fills it, and
        // the text after the code is ignored.
        sms(verify, 0, "Your code is 1234");
        sms(verify, 15, "Your code is 482913");
        assertEquals("", code.getText().toString());
        sms(verify, 0, "Your code is 482913. Do not share it.");
        assertEquals("482913", code.getText().toString());
    }
}
