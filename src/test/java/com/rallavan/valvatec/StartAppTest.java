/*
 * Robolectric tests that run the app's real activities against a local backend started once for
 * the class. One test resolves the manifest's launcher and renders it, and can write a PNG of that
 * first screen. Another rotates the verification screen and advances the main looper's clock past
 * its countdown. A third walks a new user from the start page through register, code verification,
 * sync and help to main. The store's newUserProject flag is set by one test and reset after every
 * test, so the other tests do not inherit it.
 */
package com.rallavan.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.login_register.register.RegisterActivity;
import com.rallavan.valvatec.login_register.slider_help_new_user.SliderHelpNewUserActivity;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.login_register.sync.SyncActivity;
import com.rallavan.valvatec.main.main.MainActivity;
import com.rallavan.valvatec.login_register.verification_register.VerificationRegisterActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: the stand-in backend on loopback, then the launcher activity of the manifest
 * (through MyApplication) as Android starts it. With -Dstart.screenshot=FILE.png the first screen
 * is saved there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Runs once before any test of the class, so the backend is listening before the first
     * activity starts.
     */
    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Test
    public void launcherOpensTheStartPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity of the merged manifest, so
        // the assertion checks what the manifest declares rather than a class the test picks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the decor view has been
        // measured and laid out.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTestSupport.waitFor(() -> true);

        View decor = activity.getWindow().getDecorView();
        // A zero size would mean the window was never laid out; Bitmap.createBitmap also throws on
        // a zero width or height.
        assertTrue(decor.getWidth() > 0 && decor.getHeight() > 0);
        // With the property unset or empty, the screenshot is skipped and a normal run writes no
        // file.
        String path = System.getProperty("start.screenshot");
        if (path != null && !path.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode on the class makes draw produce real pixels. The xhdpi density
            // of 2 gives 720 x 1280 px for 360 x 640 dp.
            decor.draw(new Canvas(bitmap));
            File file = new File(path).getAbsoluteFile();
            // getAbsoluteFile keeps getParentFile non-null for a bare name such as "shot.png".
            // mkdirs creates missing folders, and its false result for an existing folder is
            // ignored.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start screenshot: " + file);
        }
    }

    /** The verification screen rotated mid-countdown: when the three minutes run out, register opens once. */
    @Test
    public void verificationCountdownOpensRegisterOnceAfterARotation() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh number from newPhoneNumber, passed under the key the verification screen reads.
        Intent intent = new Intent(app, VerificationRegisterActivity.class)
                .putExtra(VerificationRegisterActivity.PHONE_NUMBER_KEY, AppTestSupport.newPhoneNumber());
        ActivityController<VerificationRegisterActivity> verify = Robolectric.buildActivity(VerificationRegisterActivity.class, intent).setup();
        // recreate() destroys and rebuilds the activity as a rotation does, so a countdown left
        // running in the old instance could start register a second time.
        verify.recreate();
        // Advances the paused main looper's clock by four minutes, one past the three-minute
        // countdown, running every delayed task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // getNextStartedActivity removes the intent it returns, so the null on the next call
        // proves register was started only once.
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Runs after every test, so the default project switched on for the new-user test does not
     * reach later tests.
     */
    @After
    public void noDefaultProject() {
        AppTestSupport.backend().store().newUserProject = false;
    }

    /** From the start page: register, the code from the stand-in, a first project, sync, main. */
    @Test
    public void newUserRegistersSyncsAndReachesTheMainScreen() {
        // The server gives a new user a default project with their own custodian panel.
        AppTestSupport.backend().store().newUserProject = true;
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        start.findViewById(R.id.btnSubmit).performClick();
        Activity register = AppTestSupport.startNext();
        assertTrue(register instanceof RegisterActivity);
        String phone = AppTestSupport.newPhoneNumber();
        ((EditText) register.findViewById(R.id.phoneNumber)).setText(phone.substring(0, 6));
        ((EditText) register.findViewById(R.id.password)).setText(AppTestSupport.PASSWORD);
        // Only six digits were typed, so submitting must put an error on the phone field's layout
        // instead of moving on.
        register.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(((TextInputLayout) register.findViewById(R.id.layoutPhoneNumber)).getError());
        ((EditText) register.findViewById(R.id.phoneNumber)).setText(phone);
        register.findViewById(R.id.btnSubmit).performClick();
        // Registration answers through the backend, so the test waits for the next start; peek
        // leaves the intent queued for startNext.
        AppTestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        Activity verify = AppTestSupport.startNext();
        assertTrue(verify instanceof VerificationRegisterActivity);
        ((EditText) verify.findViewById(R.id.code)).setText(AppTestSupport.code(phone));
        verify.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        // After verification the start page opens again and itself starts sync, so the two
        // startNext calls take them in that order.
        Activity restarted = AppTestSupport.startNext();
        assertTrue(restarted instanceof StartPageActivity);
        Activity sync = AppTestSupport.startNext();
        assertTrue(sync instanceof SyncActivity);
        AppTestSupport.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        Activity help = AppTestSupport.startNext();
        assertTrue(help instanceof SliderHelpNewUserActivity);
        help.findViewById(R.id.btnSubmit).performClick();
        Activity main = AppTestSupport.startNext();
        assertTrue(main instanceof MainActivity);
        // Main must stay open rather than finish and redirect.
        assertFalse(main.isFinishing());
        // The title shows the project the server created for the new user.
        assertEquals("My project", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }
}
