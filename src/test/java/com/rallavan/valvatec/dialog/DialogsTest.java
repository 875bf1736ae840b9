/*
 * Robolectric tests of the app's shared dialogs, each opened on a StartPageActivity the way the
 * app opens it: through the activity's BasePresenter, through the activity's own start and show
 * methods, or by showing a DialogFragment directly. Each interaction idles the main looper so
 * fragment transactions and posted work finish before the next check. shown looks a fragment up by
 * tag and fails when it is absent, and open reports whether it is still attached. Callbacks append
 * words to said, whose contents the tests compare, and the rotation tests recreate the activity to
 * check that dialogs survive it.
 */
package com.rallavan.valvatec.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.access_denided_share.*;
import com.rallavan.valvatec.dialog.calender.month.MonthFragment;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.*;
import com.rallavan.valvatec.dialog.hashtag_color.HashtagColorDialog;
import com.rallavan.valvatec.dialog.menu.entity.*;
import com.rallavan.valvatec.dialog.offline_info.OfflineInfoDialog;
import com.rallavan.valvatec.dialog.offline_report_info.OfflineReportInfoDialog;
import com.rallavan.valvatec.dialog.select_custodian_teams.SelectCustodianTeamsDialog;
import com.rallavan.valvatec.dialog.sms_permission_dialog.*;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.dialog.transaction_review_sum.TransactionReviewSumDialog;
import com.rallavan.valvatec.dialog.warning_premium.*;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.server.utils.send_data_image.StateSendingEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

/** The shared dialogs, shown from the start page (the launcher screen) as the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Replaced for each test in start; the rotation tests point it at the recreated activity
     * instead.
     */
    private StartPageActivity activity;
    private BasePresenter presenter;
    /**
     * Each callback appends a word here; JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> said = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        AppTestSupport.backend(); // the start page asks the stand-in for a new version
    }

    @Before
    public void start() {
        // setup runs create, start and resume; idling afterwards runs whatever the start page
        // posted.
        activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        presenter = activity.getBasePresenter();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as the fragment transactions from show or
        // dismiss, so views exist or are gone before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View show(DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
        // show only queues the transaction; shown idles before it looks the fragment up.
        return shown(activity.getSupportFragmentManager(), tag);
    }

    private static View shown(FragmentManager fm, String tag) {
        idle();
        // The tag serves as the failure message, naming the dialog that did not appear.
        assertNotNull(tag, fm.findFragmentByTag(tag));
        return fm.findFragmentByTag(tag).getView();
    }

    private boolean open(String tag) {
        idle();
        // Idling first lets a pending dismissal complete, so a closed dialog reads as false.
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Lays the list out so its rows exist, then clicks the view with the id in a row. */
    private static void clickRow(View root, int listId, int position, int id) {
        RecyclerView list = root.findViewById(listId);
        // Width is exact and height at most 4000 pixels. Laying out at the measured height binds
        // the rows; a row beyond that space would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        idle();
    }

    @Test
    public void confirmAcceptsAndAMessageHasNoRejectButton() {
        presenter.showSimpleConfirmDialog("Delete it?", true, "No", "Yes", new ConfirmInterface() {
            @Override public void onReject() { said.add("reject"); }
            @Override public void onAccept() { said.add("accept"); }
        });
        // The confirm dialog is looked up under the tag cancel_dialog.
        View view = shown(activity.getSupportFragmentManager(), "cancel_dialog");
        assertEquals("Delete it?", text(view, R.id.textTitle));
        assertEquals("Yes", text(view, R.id.acceptText));
        // Accepting calls onAccept and dismisses the dialog.
        click(view, R.id.accept);
        assertFalse(open("cancel_dialog"));
        presenter.showMessageDialog("Note");
        // The message dialog reuses the cancel_dialog tag and hides its reject button.
        assertEquals(View.GONE, shown(activity.getSupportFragmentManager(), "cancel_dialog").findViewById(R.id.reject).getVisibility());
        // Only accept is recorded, so nothing in the message step added to the list.
        assertEquals(List.of("accept"), said);
    }

    @Test
    public void menuReportsTheChosenRowAndHidesAnEmptyTitle() {
        // Menu types are taken by their position in the enum, so the test depends only on that
        // order.
        List<MenuEntity> items = List.of(new MenuEntity("Edit", 0, MenuType.values()[0]), new MenuEntity("Delete", 0, MenuType.values()[1]));
        // The null title is what hides the title view, which is checked below.
        presenter.showDismissableMenu(items, null, item -> said.add(item.getNameMenu()), () -> said.add("dismissed"));
        View view = shown(activity.getSupportFragmentManager(), "menu");
        assertEquals(View.GONE, view.findViewById(R.id.textTitle).getVisibility());
        clickRow(view, R.id.recyclerData, 1, R.id.layoutItem);
        // The chosen row is reported before the dismiss callback runs, and the menu is gone
        // afterwards.
        assertEquals(List.of("Delete", "dismissed"), said);
        assertFalse(open("menu"));
    }

    @Test
    public void fileMenuAsksForADateBeforeItConfirms() {
        List<FileMenuEntity> items = new ArrayList<>(new FileMenuUtils(true, true, true, true).buildAccountantItems());
        presenter.showFileMenu(items, item -> said.add(item.getFileType() + " " + item.getDate()));
        View view = shown(activity.getSupportFragmentManager(), "file_menu");
        // The first item's date is blanked on the list given to the dialog, so accepting must fail
        // with the date-required toast and report nothing.
        items.get(0).setDate("");
        click(view, R.id.accept);
        assertEquals(activity.getString(R.string.accounting_file_date_required), ShadowToast.getTextOfLatestToast());
        assertTrue(said.isEmpty());
        // Tapping getFile on the second row and accepting reports exactly one item. Its text
        // starts with the accountant title type and a date whose year begins with 14, as in 1403.
        clickRow(view, R.id.recyclerData, 1, R.id.getFile);
        click(view, R.id.accept);
        assertEquals(1, said.size());
        assertTrue(said.get(0), said.get(0).startsWith(FileType.ACCOUNTANT_ACCOUNT_TITLE + " 14"));
    }

    private MonthFragment shownMonth(String tag) {
        // The dialog's pager holds several month pages and the resumed one is the page on screen;
        // if none is found, the test fails.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments())
            if (f instanceof MonthFragment && f.isResumed()) return (MonthFragment) f;
        throw new AssertionError("no month shown");
    }

    @Test
    public void calendarPagesMonthsAndReturnsTheTappedDay() {
        List<PersianDate> picked = new ArrayList<>();
        // Opens on 1403/02/10; each picked date is added to picked.
        activity.startCalendarDialog("1403/02/10", picked::add);
        View view = shown(activity.getSupportFragmentManager(), "calender_dialog");
        String month = text(view, R.id.monthName);
        click(view, R.id.layoutNextMonth);
        // Going to the next month changes the header, and going back brings the same header again.
        assertNotEquals(month, text(view, R.id.monthName));
        click(view, R.id.layoutPreviousMonth);
        assertEquals(month, text(view, R.id.monthName));
        // 1403/02/01 is a Saturday: the first cell of the grid.
        click(shownMonth("calender_dialog").getView().findViewById(R.id.layoutDay0102), R.id.layoutBackgroundDay);
        // The tapped cell returns day 2 of that month, formatted back into the form of the input.
        assertEquals("1403/02/02", MyConvertFormatDate.formatDate(picked.get(0)));
        // Picking a day closes the calendar.
        assertFalse(open("calender_dialog"));
    }

    @Test
    public void calendarGoToJumpsToTheChosenMonth() {
        activity.startCalendarDialog("1403/02/10", d -> { });
        View view = shown(activity.getSupportFragmentManager(), "calender_dialog");
        click(view, R.id.layoutGoTo);
        // The go-to dialog is a child of the calendar dialog, so it is found in the calendar's
        // child fragment manager.
        View goTo = shown(activity.getSupportFragmentManager().findFragmentByTag("calender_dialog").getChildFragmentManager(), "CalendarGoToDialog");
        NumberPicker months = goTo.findViewById(R.id.monthPicker);
        // The picker shows month 02 as value 1, so its values count months from 0.
        assertEquals(1, months.getValue());
        // NumberPicker.setValue does not notify the listener, so the listener is called directly
        // to act like a scroll from 1 to 6.
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 1, 6);
        click(goTo, R.id.accept);
        // Under that counting, value 6 is month 7, whose name the header must then contain.
        assertTrue(text(view, R.id.monthName).contains(MyCalenderUtils.getMonthName(activity, 7)));
    }

    @Test
    public void timePickerReturnsTheTimeShownAndTheOneScrolledTo() {
        for (int i = 0; i < 2; i++) {
            // 490 minutes is 8 hours 10 minutes, which the first round returns as 08:10.
            TimePickerDialog dialog = new TimePickerDialog(490L);
            dialog.setOnSelectTime((hour, minute) -> said.add(ShowNumberUtils.toEnglishDigits(hour + ":" + minute)));
            View view = show(dialog, TimePickerDialog.TAG);
            NumberPicker hours = view.findViewById(R.id.hourPicker);
            EditText wheel = null;
            for (int c = 0; c < hours.getChildCount(); c++)
                if (hours.getChildAt(c) instanceof EditText) wheel = (EditText) hours.getChildAt(c);
            assertFalse(wheel.isFocusable()); // the number picker's own field takes no keyboard
            // Only the second round scrolls the hour, from 8 to 21; the minutes stay at 10, which
            // gives 21:10.
            if (i == 1) shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 8, 21);
            click(view, R.id.accept);
        }
        assertEquals(List.of("08:10", "21:10"), said);
    }

    @Test
    public void hashtagColourReportsTheTappedColour() {
        HashtagColorDialog dialog = new HashtagColorDialog();
        dialog.setOnSelectColor(said::add);
        // Taps the colour in the third row; the dialog must report one string that starts with #.
        clickRow(show(dialog, HashtagColorDialog.TAG), R.id.recycler, 2, R.id.layoutColor);
        assertTrue(said.toString(), said.size() == 1 && said.get(0).startsWith("#"));
    }

    @Test
    public void offlineNoticesAreSilencedOnlyWhenTicked() {
        click(show(new OfflineInfoDialog(), OfflineInfoDialog.TAG), R.id.accept);
        // Accepting without the tick leaves isHelpVisible false for this key.
        assertFalse(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_OFFLINE));
        View view = show(new OfflineInfoDialog(), OfflineInfoDialog.TAG);
        click(view, R.id.tik);
        click(view, R.id.accept);
        // With the tick, accepting makes it true.
        assertTrue(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_OFFLINE));
        view = show(new OfflineReportInfoDialog(), OfflineReportInfoDialog.TAG);
        click(view, R.id.tik);
        // A second tick unticks the box, so the key for the report notice stays false.
        click(view, R.id.tik);
        click(view, R.id.accept);
        assertFalse(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE));
    }

    @Test
    public void updateAppOpensTheLink() {
        activity.startDialogUpdateApp("https://example.org/app", "Version 2 is out");
        View view = shown(activity.getSupportFragmentManager(), "update_app");
        assertEquals("Version 2 is out", text(view, R.id.textMessage));
        click(view, R.id.getApp);
        // Robolectric records the started activity instead of launching it; its data must be the
        // link that was given to the dialog.
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
        // Tapping getApp also closes the dialog.
        assertFalse(open("update_app"));
    }

    @Test
    public void updateAppOpensTheLinkAfterARotation() {
        // A separate controller is built here because recreate is called on the controller.
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        controller.get().startDialogUpdateApp("https://example.org/app", "Version 2 is out");
        idle();
        // recreate tears the activity down and builds a new one, which must restore the dialog
        // fragment by itself.
        StartPageActivity rotated = controller.recreate().get();
        click(shown(rotated.getSupportFragmentManager(), "update_app"), R.id.getApp);
        // The link and the message were passed only to the first activity, so this shows that they
        // survive the recreation.
        assertEquals("https://example.org/app", shadowOf(rotated).getNextStartedActivity().getDataString());
    }

    /** Whether a day of the page has today's colour. */
    private static boolean marksToday(View view) {
        // Depth-first search of the view tree for a textDay label in today's colour; it returns
        // true as soon as one is found.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (marksToday(((ViewGroup) view).getChildAt(i))) return true;
        return view.getId() == R.id.textDay && ((TextView) view).getCurrentTextColor() == view.getContext().getColor(R.color.secondary_600);
    }

    @Test
    public void openMenusAndTheCalendarSurviveARotation() {
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        // The presenter comes from this controller's activity, not from the one made in start.
        presenter = controller.get().getBasePresenter();
        // This menu has a title and no dismiss callback.
        presenter.showDismissableMenu(List.of(new MenuEntity("Edit", 0, MenuType.values()[0])), "Row", item -> { }, null);
        presenter.showFileMenu(new ArrayList<>(new FileMenuUtils(true, true, true, true).buildAccountantItems()), item -> { });
        controller.get().startCalendarDialog(MyCalenderUtils.getTodayFormatted(), d -> { });
        idle();
        // activity now points to the recreated screen, so shown and shownMonth search that screen.
        activity = controller.recreate().get();
        // Each of the three dialogs is still attached after recreation; shown fails otherwise.
        shown(activity.getSupportFragmentManager(), "menu");
        shown(activity.getSupportFragmentManager(), "file_menu");
        shown(activity.getSupportFragmentManager(), "calender_dialog");
        // The recreated calendar opens on this month, and its page is this month's.
        assertTrue(marksToday(shownMonth("calender_dialog").getView()));
    }

    @Test
    public void smsPermissionAndAccessDeniedReportTheChoice() {
        SmsPermissionDialog sms = new SmsPermissionDialog();
        sms.setOnSmsPermissionInterface(new OnSmsPermissionInterface() {
            @Override public void onAccept() { said.add("accept"); }
            @Override public void onReject() { said.add("reject"); }
            @Override public void onLater() { said.add("later"); }
        });
        // Tapping later reports onLater only.
        click(show(sms, SmsPermissionDialog.TAG), R.id.later);
        AccessDeniedShareDialog denied = new AccessDeniedShareDialog("Office");
        denied.setCallBack(new CallBackAccessDeniedShare() {
            @Override public void clickOk() { said.add("ok"); }
            @Override public void clickSendRequestToManager() { said.add("ask manager"); }
        });
        View view = show(denied, AccessDeniedShareDialog.TAG);
        // The name passed to the constructor appears in the warning text.
        assertTrue(text(view, R.id.textWarning).contains("Office"));
        // The accept button reports a request to the manager, not clickOk.
        click(view, R.id.accept);
        assertEquals(List.of("later", "ask manager"), said);
    }

    @Test
    public void reviewSumShowsShownAmountsAndBalances() {
        // Amounts are shown with Persian digits and comma-grouped thousands.
        View view = show(new TransactionReviewSumDialog(1000, 3000, true, 200, 500, "Rial"), TransactionReviewSumDialog.TAG);
        assertEquals("۸۰۰", text(view, R.id.paymentsAmount));
        assertEquals("۲,۵۰۰", text(view, R.id.receiveAmounts));
        assertEquals("۳۰۰", text(view, R.id.openingBalanceAmount));
        assertEquals("۲,۰۰۰", text(view, R.id.totalBalanceAmount));
        // A different tag keeps this dialog apart from the first one, which is still open. With
        // false and zero amounts, the total balance row is hidden.
        view = show(new TransactionReviewSumDialog(1000, 0, false, 0, 0, "Rial"), "second");
        assertEquals(View.GONE, view.findViewById(R.id.totalBalanceLayout).getVisibility());
    }

    @Test
    public void warningPremiumOffersTheBuyButton() {
        WarningPremiumDialog dialog = new WarningPremiumDialog("Buy", "Your plan ends soon", false);
        dialog.setCallBackWarningPremium(new CallBackWarningPremium() {
            @Override public void clickBuy() { said.add("buy"); }
            @Override public void clickCancel() { said.add("cancel"); }
        });
        View view = show(dialog, WarningPremiumDialog.TAG);
        // The first constructor argument labels the accept button, and that button reports
        // clickBuy.
        assertEquals("Buy", text(view, R.id.acceptText));
        click(view, R.id.accept);
        assertEquals(List.of("buy"), said);
    }

    @Test
    public void sendingDialogsFollowTheStatesAndCannotBeLeft() {
        // Shows the sending sheet under the tag send_action_to_server.
        activity.showActionBarDialog(2);
        View view = shown(activity.getSupportFragmentManager(), "send_action_to_server");
        assertEquals(activity.getString(R.string.sending_data), text(view, R.id.stateText));
        // Given SUCCESS_TEXT, SENDING_IMAGE and PENDING_IMAGE, the state line changes to the
        // sending_image string.
        activity.updateStateActionBarDialog(new ArrayList<>(List.of(StateSendingEnum.SUCCESS_TEXT, StateSendingEnum.SENDING_IMAGE, StateSendingEnum.PENDING_IMAGE)));
        assertEquals(activity.getString(R.string.sending_image), text(view, R.id.stateText));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("send_action_to_server");
        // A Back key press on the sheet's dialog leaves the sheet open, so it cannot be cancelled
        // that way.
        sheet.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(open("send_action_to_server"));
        // dismissActionBarDialog is what removes the sheet.
        activity.dismissActionBarDialog();
        assertFalse(open("send_action_to_server"));
        activity.showDialogSendToServer();
        // The other sending dialog is shown as not cancelable.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        activity.hideDialogSendToServer();
        // Hiding leaves that dialog no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void custodianTeamsAreChosenAndAnEmptyChoiceIsRefused() {
        List<CustodianTeam> teams = new ArrayList<>();
        // Three teams with ids 1 to 3 are built in memory and never saved.
        for (long id = 1; id <= 3; id++) {
            CustodianTeam team = new CustodianTeam();
            team.setId(id);
            team.setName("Team " + id);
            teams.add(team);
        }
        SelectCustodianTeamsDialog dialog = new SelectCustodianTeamsDialog(teams);
        dialog.setOnSelectCustodianTeamsInterface(ids -> said.add(Arrays.toString(ids)));
        View view = show(dialog, SelectCustodianTeamsDialog.TAG);
        // Tapping all three rows leaves none chosen, so the dialog starts with every team chosen.
        for (int i = 0; i < 3; i++) clickRow(view, R.id.recyclerData, i, R.id.layoutData);
        click(view, R.id.accept);
        assertEquals(activity.getString(R.string.no_select_custodian_teams_alert), ShadowToast.getTextOfLatestToast());
        // The refused choice keeps the dialog open.
        assertTrue(open(SelectCustodianTeamsDialog.TAG));
        clickRow(view, R.id.recyclerData, 2, R.id.layoutData);
        // Rows 2 and then 0 are ticked, and the ids come back as [3, 1].
        clickRow(view, R.id.recyclerData, 0, R.id.layoutData);
        click(view, R.id.accept);
        assertEquals(List.of("[3, 1]"), said);
        // A valid choice closes the dialog.
        assertFalse(open(SelectCustodianTeamsDialog.TAG));
    }
}
