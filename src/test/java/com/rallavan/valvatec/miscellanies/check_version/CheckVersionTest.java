/*
 * Exercises the version check against releases written straight into the backend store as
 * AppVersion records. release() builds each record, dates it by its position in this test's list,
 * and keeps its id so dropReleases can remove it. Two tests open the check screen signed in: one
 * where a newer release exists and one where the highest stored build is shown as current. The
 * third opens the start page without signing in and expects the force update screen, showing the
 * newest release rather than the forced one.
 */
package com.rallavan.valvatec.miscellanies.check_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.miscellanies.force_update.ForceUpdateActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.Store;

/** The version check (from the settings) and the forced update (from the start page). */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

    private final List<Long> releases = new ArrayList<>();

    private void release(int build, String version, boolean force, String... features) {
        Store store = AppTestSupport.backend().store();
        JsonObject json = new JsonObject();
        json.addProperty("build_number", build);
        json.addProperty("version_number", version);
        // The day is made by putting a 0 in front of the count, so the first release gets
        // 1405/01/01 and the second 1405/01/02. This stays two digits only up to nine releases.
        json.addProperty("release_date", "1405/01/0" + (releases.size() + 1));
        JsonArray list = new JsonArray();
        for (String feature : features) list.add(feature);
        json.add("features", list);
        json.addProperty("force", force);
        json.addProperty("link", "https://download.example/app-" + version + ".apk");
        long id = store.newId();
        store.put("AppVersion", id, json, Set.of(), null);
        // The id is kept so dropReleases can delete the record later.
        releases.add(id);
    }

    @After
    public void dropReleases() {
        for (long id : releases) AppTestSupport.backend().store().delete("AppVersion", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerReleaseIsShownWithItsFeatures() {
        AppTestSupport.signIn();
        release(34, "3.3.1", false, "Reports");
        // 3.10.0 must win over 3.3.1, although 3.3.1 ranks higher as a plain string; its build 40
        // is also above 34.
        release(40, "3.10.0", false, "Tickets with images", "Weekly calendar");
        Activity activity = Robolectric.buildActivity(CheckVersionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckVersionActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.viewDataNoUpdate).getVisibility() == View.VISIBLE);

        // The version is shown with Persian digits, so the expected text is converted the same
        // way.
        assertEquals(ShowNumberUtils.toPersianDigits("3.10.0"), text(activity, R.id.newVersionName));
        assertEquals(View.GONE, activity.findViewById(R.id.viewDataUpdated).getVisibility());
        RecyclerView features = activity.findViewById(R.id.recyclerPropertyNotUpdate);
        // Two items are the two features of 3.10.0; 3.3.1 has only one.
        assertEquals(2, features.getAdapter().getItemCount());
    }

    @Test
    public void theRunningReleaseIsTheLatest() {
        AppTestSupport.signIn();
        release(34, "3.3.1", false, "Reports", "Tickets");
        release(33, "3.2.9", true, "Old");
        Activity activity = Robolectric.buildActivity(CheckVersionActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.viewDataUpdated).getVisibility() == View.VISIBLE);
        // Build 34 is the highest stored and is shown as current. Its date, given because it was
        // inserted first, is 1405/01/01, and its two features fill the list.
        assertTrue(text(activity, R.id.currentVersionReleaseDate).endsWith(ShowNumberUtils.toPersianDigits("1405/01/01")));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerPropertyUpdated)).getAdapter().getItemCount());
    }

    @Test
    public void aForcedReleaseStopsTheStartPage() {
        release(35, "3.4.0", true, "Security fix");
        release(36, "3.5.0", false, "Reports");
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Polls until the start page has asked to start a screen, then startNext builds that
        // screen.
        AppTestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity update = AppTestSupport.startNext();
        assertTrue(update instanceof ForceUpdateActivity);
        // The newest release, 3.5.0, is shown although the forced one is 3.4.0.
        assertEquals(ShowNumberUtils.toPersianDigits("3.5.0"), text(update, R.id.newVersionName));
        assertEquals("A new version is available.", text(update, R.id.textMessage));
    }
}
