/*
 * Checks that the interval editing screen turns a once reminder into a weekly one. A reminder is
 * stored for tomorrow at 23:58 and the screen opens on its interval. The repeat menu is switched
 * to weekly, and the preselected weekday is clicked off, so submitting must leave the screen open.
 * Saturday and Monday are then clicked on, the submit finishes the activity, and the stored first
 * interval's type and day count are checked.
 */
package com.rallavan.valvatec.calendar_event.reminder.update_interval;

import static org.junit.Assert.*;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UpdateIntervalActivityTest {

    /**
     * Day buttons ordered from Saturday to Friday. The weekday lookup below subtracts one from
     * getDayOfWeek to index this array, so it relies on that value running from 1 for Saturday to
     * 7 for Friday.
     */
    private static final int[] DAYS = {R.id.saturday, R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday,
            R.id.thursday, R.id.friday};

    /** A once reminder becomes weekly on Saturday and Monday; weekly without a day is refused. */
    @Test
    public void changeToWeekly() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // tomorrow: the screen refuses a past time, as 23:58 today is in the day's last minutes
        String day = MyConvertFormatDate.formatDate(MyCalenderUtils.nextDay(MyCalenderUtils.getToday()));
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Team meeting", IntervalTypeEnum.ONCE, day, 23 * 60 + 58);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateIntervalActivity.class)
                .putExtra("interval_id", CalendarTestSupport.intervalId(reminder)).putExtra("current_date", day);
        UpdateIntervalActivity activity = Robolectric.buildActivity(UpdateIntervalActivity.class, intent).setup().get();
        activity.findViewById(R.id.layoutRepeat).findViewById(R.id.layoutSelectItem).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.WEEKLY);
        // weekly starts with the day's weekday: taking it off leaves no day
        activity.findViewById(DAYS[MyConvertFormatDate.parseDate(day).getDayOfWeek() - 1]).performClick();
        activity.findViewById(R.id.layoutSubmit).performClick();
        // The condition is true at once, so the wait ends at its first check. The activity must
        // still be open after it because a weekly interval with no day is refused.
        AppTestSupport.waitFor(() -> true);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.saturday).performClick();
        activity.findViewById(R.id.monday).performClick();
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        JsonObject interval = AppTestSupport.backend().store().record("Reminder", reminder.id).data
                .getAsJsonArray("intervals").get(0).getAsJsonObject();
        assertEquals(IntervalTypeEnum.WEEKLY.getType(), interval.get("type").getAsInt());
        // Two days are expected, Saturday and Monday as clicked, since the reminder day's weekday
        // was cleared before the refused submit.
        assertEquals(2, interval.getAsJsonArray("days").size());
    }
}
