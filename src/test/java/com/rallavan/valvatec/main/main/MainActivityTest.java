/*
 * Exercises MainActivity for two users. A signed-in owner's panel opens on the manager home, and a
 * newly registered user's custodian panel opens on the plain home. The data the screens read is
 * put in the backend Store through ManagerData and CalendarTestSupport before the activity is
 * built. Tabs are switched by clicking their layout ids, and after each click a helper reads the
 * result. shown gives the fragment in the R.id.frame container, next gives the class of the
 * activity just started, and has looks for a child fragment such as the calendar's week or month
 * view.
 */
package com.rallavan.valvatec.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.warning_premium.WarningPremiumDialog;
import com.rallavan.valvatec.main.add_actions.AddActionsFragment;
import com.rallavan.valvatec.main.calender.calendar.CalenderFragment;
import com.rallavan.valvatec.main.calender.month.MonthFragment;
import com.rallavan.valvatec.main.calender.week.WeekFragment;
import com.rallavan.valvatec.main.home.HomeFragment;
import com.rallavan.valvatec.main.manager_home.ManagerHomeFragment;
import com.rallavan.valvatec.main.report.ReportFragment;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.main.setting.SettingFragment;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;
import com.rallavan.valvatec.miscellanies.check_version.CheckVersionActivity;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.RegisterService;
import com.rallavan.valvatec.model.server.login_register.VerificationRegisterService;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tabs on the owner's panel (manager home), and the home of a custodian panel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Calls waitFor with a condition that holds at once before reading R.id.frame, so the lookup
     * comes after whatever work waitFor runs first.
     */
    private static Fragment shown(FragmentActivity main) {
        AppTestSupport.waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees a newer
     * start; it fails with a NullPointerException when nothing was started.
     */
    private static String next(FragmentActivity main) {
        AppTestSupport.waitFor(() -> true);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Looks only at the direct children in the parent's child fragment manager.
     */
    private static boolean has(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments())
            if (type.isInstance(child)) return true;
        return false;
    }

    @Test
    public void theOwnerMovesBetweenTheTabs() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ManagerData data = new ManagerData(account);
        long ali = data.custodian("Ali", "Rezaei");
        // One SENT petty cash for Ali with a single 300 payment, which gives the 1 and 300 the
        // manager home is expected to show.
        data.transaction("Payment", ali, data.imprest(ali, 1, ManagerData.SENT), 300, "1403/01/03",
                data.widget("AccountTitle", "Fuel"), null, 0, null, null);
        String today = MyCalenderUtils.getTodayFormatted();
        // The task, reminder and memo are all dated today, so each of the calendar's three lists
        // for the shown day holds exactly one item.
        CalendarTestSupport.addTask(account, "File the receipts", today);
        CalendarTestSupport.addReminder(account.userId, "Renew insurance", IntervalTypeEnum.ONCE, today, 0);
        CalendarTestSupport.addMemo(account, "Office keys are with Ali", today);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof ManagerHomeFragment);
        // The home's pending petty cash and the sum of its chart, from the server.
        AppTestSupport.waitFor(() -> ManagerData.latin(((TextView) main.findViewById(R.id.waitForMeAmount)).getText()).equals("1")
                && ManagerData.latin(((TextView) main.findViewById(R.id.sumAmount)).getText()).equals("300"));

        // The tabs are switched only after the home's figures have loaded; those figures are shown
        // in Persian digits, which is why they are compared through latin.
        main.findViewById(R.id.layoutCalender).performClick();
        Fragment calendar = shown(main);
        assertTrue(calendar instanceof CalenderFragment);
        assertTrue(has(calendar, WeekFragment.class));
        // today's reminder, task and memo of the user are listed
        for (int list : new int[]{R.id.recyclerReminder, R.id.recyclerTasks, R.id.recyclerMemos})
            assertEquals(1, ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount());
        main.findViewById(R.id.calendarTitleLayout).performClick();
        // Clicking the calendar title adds the month view as a child fragment; it is awaited
        // because it appears after the click.
        AppTestSupport.waitFor(() -> has(calendar, MonthFragment.class));

        main.findViewById(R.id.layoutReport).performClick();
        assertTrue(shown(main) instanceof ReportFragment);
        main.findViewById(R.id.layoutDownloadHistory).performClick();
        // The download history and update entries open activities rather than fragments, so they
        // are checked with next.
        assertEquals(FileHistoryActivity.class.getName(), next(main));
        main.findViewById(R.id.layoutSetting).performClick();
        assertTrue(shown(main) instanceof SettingFragment);
        main.findViewById(R.id.layoutUpdate).performClick();
        assertEquals(CheckVersionActivity.class.getName(), next(main));
        main.findViewById(R.id.layoutAdd).performClick();
        assertTrue(shown(main) instanceof AddActionsFragment);
        // A manager's payment starts with choosing the custodian.
        main.findViewById(R.id.addPayment).performClick();
        assertEquals(SelectCustodianActivity.class.getName(), next(main));
        main.findViewById(R.id.layoutHome).performClick();
        assertTrue(shown(main) instanceof ManagerHomeFragment);
    }

    @Test
    public void aTasksMenuOnTheCalendarMarksItDoneAndUndone() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The task's id is kept so that markDoneThenUndone can check that record after each menu
        // action.
        long task = CalendarTestSupport.addTask(account, "File the receipts", MyCalenderUtils.getTodayFormatted()).id;
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layoutCalender).performClick();
        assertTrue(shown(main) instanceof CalenderFragment);
        RecyclerView tasks = main.findViewById(R.id.recyclerTasks);
        // The list fills after loading, so the menu is used only once the single task is listed.
        AppTestSupport.waitFor(() -> tasks.getAdapter().getItemCount() == 1);
        CalendarTestSupport.markDoneThenUndone(main, tasks, R.id.taskSubject, "File the receipts", task);
    }

    @Test
    public void aRotationOnTheCalendarTabOpensTheHome() {
        AppTestSupport.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.layoutCalender).performClick();
        Fragment calendar = shown(controller.get());
        controller.get().findViewById(R.id.calendarTitleLayout).performClick();
        AppTestSupport.waitFor(() -> has(calendar, WeekFragment.class) && has(calendar, MonthFragment.class));
        // Although the month view was open, the recreated activity shows the manager home: the
        // chosen tab does not survive recreation.
        assertTrue(shown(controller.recreate().get()) instanceof ManagerHomeFragment);
    }

    @Test
    public void aPremiumReminderSurvivesARotation() {
        AppTestSupport.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The stand-in never grants premium, so the presenter never shows this reminder itself.
        controller.get().startDialogRemindPremium("Extend", "Your plan ends soon", true);
        // Lets the dialog be added before the activity is recreated; the restored dialog is then
        // found by its TAG, with both texts kept.
        AppTestSupport.waitFor(() -> true);
        MainActivity main = controller.recreate().get();
        AppTestSupport.waitFor(() -> true);
        View dialog = main.getSupportFragmentManager().findFragmentByTag(WarningPremiumDialog.TAG).getView();
        assertEquals("Extend", ((TextView) dialog.findViewById(R.id.acceptText)).getText().toString());
        assertEquals("Your plan ends soon", ((TextView) dialog.findViewById(R.id.textWarning)).getText().toString());
        // Accepting removes the dialog; this is awaited because the removal is not immediate.
        dialog.findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(WarningPremiumDialog.TAG) == null);
    }

    @Test
    public void theCostCenterTabOfTheHomeChartShowsItsOwnEmptyState() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        // Classified by account title only, so the cost-center tab has nothing to draw.
        data.transaction("Payment", ali, data.imprest(ali, 1, ManagerData.SENT), 300, "1403/01/03",
                data.widget("AccountTitle", "Fuel"), null, 0, null, null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the 300 total makes sure the chart's data has loaded before its visibility
        // is read.
        AppTestSupport.waitFor(() -> ManagerData.latin(((TextView) main.findViewById(R.id.sumAmount)).getText()).equals("300"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.barChartClassifiedExpenditures).getVisibility());

        // Switching to this tab swaps the chart for its own empty-state view instead of drawing an
        // empty chart.
        main.findViewById(R.id.costCenter).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.barChartClassifiedExpenditures).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyStateClassifiedExpenditures).getVisibility());
    }

    @Test
    public void aNewUsersCustodianPanelOpensOnTheHome() {
        // The server's default project for a new user, with the user's own custodian panel.
        AppTestSupport.backend().store().newUserProject = true;
        // The flag is reset in finally, so a failing registration cannot leave it set for later
        // tests that use the same backend.
        try {
            String phone = AppTestSupport.newPhoneNumber();
            AppTestSupport.send(new RegisterService(phone, AppTestSupport.PASSWORD, new DeviceEntity(RuntimeEnvironment.getApplication()), null));
            AppTestSupport.send(new VerificationRegisterService(phone, AppTestSupport.code(phone)));
        } finally {
            AppTestSupport.backend().store().newUserProject = false;
        }
        // The sync uses the ids that registration left in UserUtils, bringing the new project and
        // panel into the app before MainActivity is built.
        AppTestSupport.sync(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A custodian panel gets the plain HomeFragment rather than the manager home, and its
        // title is the default project's name.
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("My project", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // The default project has a currency: the payment form names it.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The hint joins the amount label with the project's currency name in parentheses, here
        // "Rial".
        assertEquals(payment.getString(R.string.amount) + " (Rial)", ((TextInputLayout) payment.findViewById(R.id.layoutAmount)).getHint().toString());
    }
}
