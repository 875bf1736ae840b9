/*
 * Checks that the settings screen shows the auto-start row only when the package manager can
 * resolve the phone maker's auto-start activity. It also checks that the row and then
 * CheckAutoStartActivity's ok button lead to that exact component. The component is registered
 * between two separately built settings screens, so the first finds nothing and the second finds
 * it.
 */
package com.rallavan.valvatec.app_setting.check_auto_start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.app_setting.AppSettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CheckAutoStartActivityTest {

    /**
     * The final assertion compares the whole ComponentName, so both the package and the class must
     * match what the app starts.
     */
    private static final ComponentName MIUI_AUTO_START = new ComponentName("com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity");

    /** No auto-start screen on the phone: no row; with the phone maker's screen: the row leads there. */
    @Test
    public void autoStartCheck() {
        AppTestSupport.signIn();
        AppSettingActivity plain = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // GONE, not INVISIBLE: the hidden row takes no space in the layout.
        assertEquals(View.GONE, plain.findViewById(R.id.viewAccessNotification).getVisibility());

        // After this, queries to the shadow package manager resolve the component, so a settings
        // screen built afterwards finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(MIUI_AUTO_START);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewAccessNotification).getVisibility());
        settings.findViewById(R.id.viewBtnAccessNotification).findViewById(R.id.btnSetting).performClick();
        Intent check = shadowOf(settings).getNextStartedActivity();
        assertEquals(CheckAutoStartActivity.class.getName(), check.getComponent().getClassName());

        // The intent the row started is passed in, as Android would deliver it.
        CheckAutoStartActivity activity = Robolectric.buildActivity(CheckAutoStartActivity.class, check).setup().get();
        activity.findViewById(R.id.ok).performClick();
        assertEquals(MIUI_AUTO_START, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
