/*
 * Walks from the signed-in main screen through its side menu, checks the About us title, and ends
 * on the intent the phone number starts. The drawer slides rather than snapping open, so each
 * click is followed by frames(), which advances the main looper in 16 ms steps and draws the
 * window at each step. The drawer is checked open only after those frames have run.
 */
package com.rallavan.valvatec.miscellanies.about_us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.main.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** About us, from the main screen's side menu: its title, and its phone number opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** Draws frames for a second, which runs the drawer's slide as the screen would. */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, so the activity must already be set up when
        // this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to 960 ms, close to one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    @Test
    public void theSideMenuOpensAboutUsAndItsNumberDials() {
        AppTestSupport.signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_container).performClick();
        frames(main);
        // The drawer is checked on its right edge.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));
        main.findViewById(R.id.contactUsLayout).performClick();
        frames(main);

        Activity about = AppTestSupport.startNext();
        assertTrue(about instanceof AboutUsActivity);
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.title)).getText().toString());
        about.findViewById(R.id.textPhoneNumber).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The number is opened as an ACTION_VIEW intent with a tel: URI.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
    }
}
