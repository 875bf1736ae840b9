/*
 * Robolectric tests of the calendar event review screen. Each test signs in, seeds tasks,
 * reminders or memos through CalendarTestSupport, and builds CalendarEventReviewActivity. It then
 * drives tab, search and row-menu clicks and checks the RecyclerView's item count or the subject
 * of a row. Before any tab is clicked the list counts only tasks, as the first test's count of two
 * out of six seeded items shows. Reminders are seeded at minute 23 * 60 + 58 of today, which is
 * 23:58. One test holds back the main looper while a worker thread finishes, so that the effect of
 * a tab tap made mid-calculation can be checked.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.server.calendar_event.EndIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.IntervalStateService;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.List;
import java.util.Set;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventReviewActivityTest {

    /** Tasks, reminders and memos of the user, each under its tab; the search narrows the tasks. */
    @Test
    public void reviewAndSearch() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        CalendarTestSupport.addTask(account, "File the receipts", today);
        CalendarTestSupport.addTask(account, "Pay the courier", today);
        // Three ONCE reminders; audit and vat are kept because the edit loop below needs their
        // server records.
        CalendarTestSupport.addReminder(account.userId, "Renew insurance", IntervalTypeEnum.ONCE, today, 23 * 60 + 58);
        Store.Record audit = CalendarTestSupport.addReminder(account.userId, "Quarterly audit", IntervalTypeEnum.ONCE, today, 23 * 60 + 58);
        Store.Record vat = CalendarTestSupport.addReminder(account.userId, "Send VAT report", IntervalTypeEnum.ONCE, today, 23 * 60 + 58);
        CalendarTestSupport.addMemo(account, "Office keys are with Ali", today);

        CalendarEventReviewActivity activity = Robolectric.buildActivity(CalendarEventReviewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // Only the two tasks of the six seeded items are counted, so the screen opens on the tasks
        // tab.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.layoutSearch).performClick();
        ((EditText) activity.findViewById(R.id.searchToolbar)).setText("courier");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        CalendarTestSupport.row(list, R.id.subject, "Pay the courier");

        activity.findViewById(R.id.reminders).performClick();
        // The reminders tab shows the three reminders, and the search text does not narrow them.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        CalendarTestSupport.row(list, R.id.subject, "Renew insurance");
        // a row's menu edits that row's reminder, also after the list reloads on the edit's result
        for (Store.Record reminder : List.of(vat, audit)) {
            // The title comes from the first interval in the server record's JSON, so each pass
            // finds its row by what the server stored.
            String title = reminder.data.getAsJsonArray("intervals").get(0).getAsJsonObject().get("title").getAsString();
            CalendarTestSupport.row(list, R.id.subject, title).findViewById(R.id.layoutMore).performClick();
            CalendarTestSupport.pickMenu(activity, MenuType.EDIT);
            // EDIT is picked twice before the next started activity is read; the assertion below
            // expects that intent to name this row's interval.
            CalendarTestSupport.pickMenu(activity, MenuType.EDIT);
            Intent edit = shadowOf(activity).getNextStartedActivity();
            // The -1 default makes a missing interval_id extra fail the comparison, just as a
            // wrong id would.
            assertEquals(CalendarTestSupport.intervalId(reminder), edit.getLongExtra("interval_id", -1));
            // A RESULT_OK delivered for the edit intent makes the screen reload its list.
            shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent());
            // Waiting for the three rows again means the next pass clicks a row of the reloaded
            // list.
            AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        }
        activity.findViewById(R.id.memos).performClick();
        // The memos tab holds the one seeded memo.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A daily reminder stopped after tomorrow, with both days done, is listed at its last day. */
    @Test
    public void finishedReminderShowsItsLastDay() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Water the plants", IntervalTypeEnum.DAILY, today, 23 * 60 + 58);
        IntervalFull interval = IntervalUtils.getIntervalFull(CalendarTestSupport.intervalId(reminder));
        // For a DAILY reminder the occurrence after today is tomorrow.
        String tomorrow = IntervalCalculateUtils.nextOccurrence(interval, today);
        // Ending the interval at tomorrow leaves two occurrences, today and tomorrow, and both are
        // then marked done.
        AppTestSupport.send(new EndIntervalService(interval.getInterval(), tomorrow));
        AppTestSupport.send(new IntervalStateService(interval.getInterval(), today, true));
        AppTestSupport.send(new IntervalStateService(interval.getInterval(), tomorrow, true));

        CalendarEventReviewActivity activity = Robolectric.buildActivity(CalendarEventReviewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        activity.findViewById(R.id.reminders).performClick();
        // Two done occurrences still give a single row.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = CalendarTestSupport.row(list, R.id.subject, "Water the plants");
        // The expected text pairs tomorrow with 1438 minutes formatted for the locale, so the row
        // shows the last day and not today.
        assertEquals(MyCalenderUtils.getDateRange(tomorrow, MyTimeUtils.formatMinutesLocalized(23 * 60 + 58L)),
                ((TextView) row.findViewById(R.id.date)).getText().toString());
    }

    /** A tab tapped while the list is still being calculated: the active tab and the rows agree. */
    @Test
    public void tabTappedWhileCalculating() throws InterruptedException {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        CalendarTestSupport.addTask(account, "File the receipts", today);
        CalendarTestSupport.addReminder(account.userId, "Renew insurance", IntervalTypeEnum.ONCE, today, 23 * 60 + 58);

        CalendarEventReviewActivity activity = Robolectric.buildActivity(CalendarEventReviewActivity.class).setup().get();
        // Threads alive before the tap, so any thread not in this set was started by the reminders
        // tab click.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        activity.findViewById(R.id.reminders).performClick();
        // the main looper is paused: once the worker has posted its result, tap tasks before the result is applied
        for (Thread worker : Thread.getAllStackTraces().keySet()) if (!running.contains(worker)) worker.join(15_000);
        activity.findViewById(R.id.tasks).performClick();
        // Idling runs the posted reminders result and the work of the tasks tap in queue order.
        shadowOf(getMainLooper()).idle();
        // The reminders tab is taken as active when its label is white; the row expected below
        // follows that tab, so either outcome passes and only a mismatch between tab and rows
        // fails.
        boolean reminders = ((TextView) activity.findViewById(R.id.remindersText)).getCurrentTextColor() == activity.getColor(R.color.white);
        CalendarTestSupport.row(activity.findViewById(R.id.recyclerData), R.id.subject, reminders ? "Renew insurance" : "File the receipts");
    }

    /** A pending task's menu marks it done, and then the done task's menu marks it undone. */
    @Test
    public void taskMenuMarksDoneAndUndone() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store.Record task = CalendarTestSupport.addTask(account, "File the receipts", MyCalenderUtils.getTodayFormatted());
        CalendarEventReviewActivity activity = Robolectric.buildActivity(CalendarEventReviewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Marking the task done and then undone goes through the row menu; the task's id lets the
        // helper check the stored state.
        CalendarTestSupport.markDoneThenUndone(activity, list, R.id.subject, "File the receipts", task.id);
    }
}
