/*
 * Tests the settings screen of a signed-in user by clicking each row's btnSetting and checking the
 * row's switch, the stored preference and the system effect together. The pin-calendar row adds or
 * removes the notification with a fixed id, the offline row flips the stored offline mode, and the
 * SMS row opens SmsSettingActivity.
 */
package com.rallavan.valvatec.app_setting.app_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.entity.pin_calendar.PinCalenderConstant;
import com.rallavan.valvatec.app_setting.sms_setting.SmsSettingActivity;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.UseOfflineMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    /** The pinned calendar is switched off and on again, offline mode off, and the SMS settings open. */
    @Test
    public void switchesAndSms() {
        AppTestSupport.signIn();
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        CompoundButton pin = activity.findViewById(R.id.viewSwitchPinCalendar).findViewById(R.id.switchSetting);
        // The pinned calendar starts switched on for a freshly signed-in user.
        assertTrue(pin.isChecked());

        // The click goes to the row's button, not the switch, so the button alone must flip the
        // switch.
        activity.findViewById(R.id.viewSwitchPinCalendar).findViewById(R.id.btnSetting).performClick();
        assertFalse(pin.isChecked());
        assertFalse(SharedPreferencesUser.isShowPinCalendar(activity));
        // Switching off must cancel the notification that uses this id.
        assertNull(shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR));
        activity.findViewById(R.id.viewSwitchPinCalendar).findViewById(R.id.btnSetting).performClick();
        assertTrue(pin.isChecked());
        assertNotNull(shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR));

        CompoundButton offline = activity.findViewById(R.id.viewSwitchOffline).findViewById(R.id.switchSetting);
        // The offline switch's starting state is not fixed, so it is read first and the flip is
        // checked in either direction.
        boolean wasOffline = offline.isChecked();
        activity.findViewById(R.id.viewSwitchOffline).findViewById(R.id.btnSetting).performClick();
        assertEquals(!wasOffline, offline.isChecked());
        // INACTIVE must be stored exactly when the mode was on before the click: for example,
        // wasOffline true, then after the click INACTIVE is stored and both sides are true.
        assertEquals(wasOffline, SharedPreferencesUser.getUseOfflineMode(activity) == UseOfflineMode.INACTIVE);

        activity.findViewById(R.id.viewBtnSMS).findViewById(R.id.btnSetting).performClick();
        // The intent is taken from the ones the activity started, so its component shows which
        // screen the row opened.
        assertEquals(SmsSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
