package com.rallavan.valvatec.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.access_denided_share.AccessDeniedShareDialog;
import com.rallavan.valvatec.dialog.access_denided_share.CallBackAccessDeniedShare;
import com.rallavan.valvatec.dialog.calender.month.MonthFragment;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuUtils;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.hashtag_color.HashtagColorDialog;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.offline_info.OfflineInfoDialog;
import com.rallavan.valvatec.dialog.offline_report_info.OfflineReportInfoDialog;
import com.rallavan.valvatec.dialog.sms_permission_dialog.OnSmsPermissionInterface;
import com.rallavan.valvatec.dialog.sms_permission_dialog.SmsPermissionDialog;
import com.rallavan.valvatec.dialog.select_custodian_teams.SelectCustodianTeamsDialog;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.dialog.transaction_review_sum.TransactionReviewSumDialog;
import com.rallavan.valvatec.dialog.update_app.UpdateAppDialog;
import com.rallavan.valvatec.dialog.warning_premium.CallBackWarningPremium;
import com.rallavan.valvatec.dialog.warning_premium.WarningPremiumDialog;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.server.utils.send_data_image.StateSendingEnum;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.widget.TextView;

/** The shared dialogs, shown from the start page (the launcher screen) as the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private StartPageActivity activity;
    private BasePresenter presenter;
    private final List<String> said = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        // The start page checks for a new version: it talks to the stand-in.
        AppTestSupport.backend();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        presenter = activity.getBasePresenter();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View show(DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
        return shown(activity.getSupportFragmentManager(), tag);
    }

    private static View shown(FragmentManager fm, String tag) {
        idle();
        Fragment fragment = fm.findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getView();
    }

    private boolean open(String tag) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays out a list so its rows exist, then clicks the view with the id in the row at the position. */
    private static void clickRow(View root, int listId, int position, int id) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static android.widget.EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof android.widget.EditText) return (android.widget.EditText) group.getChildAt(i);
        return null;
    }

    @Test
    public void confirmAcceptsAndAMessageHasNoRejectButton() {
        presenter.showSimpleConfirmDialog("Delete it?", true, "No", "Yes", new ConfirmInterface() {
            @Override public void onReject() { said.add("reject"); }
            @Override public void onAccept() { said.add("accept"); }
        });
        View view = shown(activity.getSupportFragmentManager(), "cancel_dialog");
        assertEquals("Delete it?", text(view, R.id.textTitle));
        assertEquals("Yes", text(view, R.id.acceptText));
        view.findViewById(R.id.accept).performClick();
        assertFalse(open("cancel_dialog"));
        presenter.showMessageDialog("Note");
        view = shown(activity.getSupportFragmentManager(), "cancel_dialog");
        assertEquals(View.GONE, view.findViewById(R.id.reject).getVisibility());
        assertEquals(List.of("accept"), said);
    }

    @Test
    public void menuReportsTheChosenRowAndHidesAnEmptyTitle() {
        List<MenuEntity> items = List.of(new MenuEntity("Edit", 0, MenuType.values()[0]), new MenuEntity("Delete", 0, MenuType.values()[1]));
        presenter.showDismissableMenu(items, null, item -> said.add(item.getNameMenu()), () -> said.add("dismissed"));
        View view = shown(activity.getSupportFragmentManager(), "menu");
        assertEquals(View.GONE, view.findViewById(R.id.textTitle).getVisibility());
        clickRow(view, R.id.recyclerData, 1, R.id.layoutItem);
        assertEquals(List.of("Delete", "dismissed"), said);
        assertFalse(open("menu"));
    }

    @Test
    public void fileMenuAsksForADateBeforeItConfirms() {
        List<FileMenuEntity> items = new ArrayList<>(new FileMenuUtils(true, true, true, true).buildAccountantItems());
        assertTrue(items.get(0).isNeedDate());
        presenter.showFileMenu(items, item -> said.add(item.getFileType() + " " + item.getDate()));
        View view = shown(activity.getSupportFragmentManager(), "file_menu");
        items.get(0).setDate("");
        view.findViewById(R.id.accept).performClick();
        idle();
        assertEquals(activity.getString(R.string.accounting_file_date_required), ShadowToast.getTextOfLatestToast());
        assertTrue(said.isEmpty());
        clickRow(view, R.id.recyclerData, items.size() - 1, R.id.getFile);
        view.findViewById(R.id.accept).performClick();
        idle();
        assertEquals(1, said.size());
        assertTrue(said.get(0), said.get(0).startsWith(items.get(items.size() - 1).getFileType() + " 14"));
    }

    @Test
    public void calendarPagesMonthsAndReturnsTheTappedDay() {
        List<PersianDate> picked = new ArrayList<>();
        activity.startCalendarDialog("1403/02/10", picked::add);
        View view = shown(activity.getSupportFragmentManager(), "calender_dialog");
        String month = text(view, R.id.monthName);
        view.findViewById(R.id.layoutNextMonth).performClick();
        idle();
        assertNotEquals(month, text(view, R.id.monthName));
        view.findViewById(R.id.layoutPreviousMonth).performClick();
        idle();
        assertEquals(month, text(view, R.id.monthName));
        // 1403/02/01 is a Saturday: the first cell of the grid.
        MonthFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("calender_dialog").getChildFragmentManager().getFragments())
            if (f instanceof MonthFragment && f.isResumed() && f.getView().findViewById(R.id.layoutDay0101).isShown() && page == null) page = (MonthFragment) f;
        assertNotNull(page);
        page.getView().findViewById(R.id.layoutDay0102).findViewById(R.id.layoutBackgroundDay).performClick();
        idle();
        assertEquals(1, picked.size());
        assertEquals(1403, picked.get(0).getYear());
        assertEquals(2, picked.get(0).getMonth());
        assertEquals(2, picked.get(0).getDay());
        assertFalse(open("calender_dialog"));
    }

    @Test
    public void calendarGoToJumpsToTheChosenMonth() {
        activity.startCalendarDialog("1403/02/10", d -> { });
        View view = shown(activity.getSupportFragmentManager(), "calender_dialog");
        view.findViewById(R.id.layoutGoTo).performClick();
        FragmentManager child = activity.getSupportFragmentManager().findFragmentByTag("calender_dialog").getChildFragmentManager();
        View goTo = shown(child, "CalendarGoToDialog");
        NumberPicker months = goTo.findViewById(R.id.monthPicker);
        assertEquals(1, months.getValue());
        months.setValue(6);
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 1, 6);
        goTo.findViewById(R.id.accept).performClick();
        idle();
        assertTrue(text(view, R.id.monthName), text(view, R.id.monthName).contains(com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils.getMonthName(activity, 7)));
    }

    @Test
    public void timePickerReturnsTheTimeShownAndTheOneScrolledTo() {
        TimePickerDialog dialog = new TimePickerDialog(490L);
        dialog.setOnSelectTime((hour, minute) -> said.add(hour + ":" + minute));
        View view = show(dialog, TimePickerDialog.TAG);
        view.findViewById(R.id.accept).performClick();
        dialog = new TimePickerDialog(490L);
        dialog.setOnSelectTime((hour, minute) -> said.add(hour + ":" + minute));
        view = show(dialog, TimePickerDialog.TAG);
        NumberPicker hours = view.findViewById(R.id.hourPicker);
        android.widget.EditText wheel = findEditText(hours);
        assertFalse(wheel.isFocusable()); // the number picker's own field takes no keyboard
        assertEquals(22f, wheel.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 8, 21);
        view.findViewById(R.id.accept).performClick();
        idle();
        assertEquals(2, said.size());
        assertEquals("08:10", com.rallavan.valvatec.utils.ShowNumberUtils.toEnglishDigits(said.get(0)));
        assertEquals("21:10", com.rallavan.valvatec.utils.ShowNumberUtils.toEnglishDigits(said.get(1)));
    }

    @Test
    public void hashtagColourReportsTheTappedColour() {
        HashtagColorDialog dialog = new HashtagColorDialog();
        dialog.setOnSelectColor(said::add);
        View view = show(dialog, HashtagColorDialog.TAG);
        clickRow(view, R.id.recycler, 2, R.id.layoutColor);
        assertEquals(1, said.size());
        assertTrue(said.get(0), said.get(0).startsWith("#"));
    }

    @Test
    public void offlineNoticesAreSilencedOnlyWhenTicked() {
        View view = show(new OfflineInfoDialog(), OfflineInfoDialog.TAG);
        view.findViewById(R.id.accept).performClick();
        assertFalse(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_OFFLINE));
        view = show(new OfflineInfoDialog(), OfflineInfoDialog.TAG);
        view.findViewById(R.id.tik).performClick();
        view.findViewById(R.id.accept).performClick();
        assertTrue(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_OFFLINE));
        view = show(new OfflineReportInfoDialog(), OfflineReportInfoDialog.TAG);
        view.findViewById(R.id.tik).performClick();
        view.findViewById(R.id.tik).performClick();
        view.findViewById(R.id.accept).performClick();
        assertFalse(LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE));
    }

    @Test
    public void updateAppOpensTheLink() {
        activity.startDialogUpdateApp("https://example.org/app", "Version 2 is out");
        View view = shown(activity.getSupportFragmentManager(), "update_app");
        assertEquals("Version 2 is out", text(view, R.id.textMessage));
        view.findViewById(R.id.getApp).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/app", started.getDataString());
        assertFalse(open("update_app"));
    }

    @Test
    public void smsPermissionAndAccessDeniedReportTheChoice() {
        SmsPermissionDialog sms = new SmsPermissionDialog();
        sms.setOnSmsPermissionInterface(new OnSmsPermissionInterface() {
            @Override public void onAccept() { said.add("accept"); }
            @Override public void onReject() { said.add("reject"); }
            @Override public void onLater() { said.add("later"); }
        });
        show(sms, SmsPermissionDialog.TAG).findViewById(R.id.later).performClick();
        AccessDeniedShareDialog denied = new AccessDeniedShareDialog("Office");
        denied.setCallBack(new CallBackAccessDeniedShare() {
            @Override public void clickOk() { said.add("ok"); }
            @Override public void clickSendRequestToManager() { said.add("ask manager"); }
        });
        View view = show(denied, AccessDeniedShareDialog.TAG);
        assertTrue(text(view, R.id.textWarning).contains("Office"));
        view.findViewById(R.id.accept).performClick();
        idle();
        assertEquals(List.of("later", "ask manager"), said);
    }

    @Test
    public void reviewSumShowsShownAmountsAndBalances() {
        View view = show(new TransactionReviewSumDialog(1000, 3000, true, 200, 500, "Rial"), TransactionReviewSumDialog.TAG);
        assertEquals("۸۰۰", text(view, R.id.paymentsAmount));
        assertEquals("۲,۵۰۰", text(view, R.id.receiveAmounts));
        assertEquals("۳۰۰", text(view, R.id.openingBalanceAmount));
        assertEquals("۲,۰۰۰", text(view, R.id.totalBalanceAmount));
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
        assertEquals("Buy", text(view, R.id.acceptText));
        view.findViewById(R.id.accept).performClick();
        assertEquals(List.of("buy"), said);
    }

    @Test
    public void sendingDialogsFollowTheStatesAndCannotBeLeft() {
        activity.showActionBarDialog(2);
        View view = shown(activity.getSupportFragmentManager(), "send_action_to_server");
        assertEquals(activity.getString(R.string.sending_data), text(view, R.id.stateText));
        activity.updateStateActionBarDialog(new ArrayList<>(List.of(StateSendingEnum.SUCCESS_TEXT, StateSendingEnum.SENDING_IMAGE, StateSendingEnum.PENDING_IMAGE)));
        assertEquals(activity.getString(R.string.sending_image), text(view, R.id.stateText));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("send_action_to_server");
        sheet.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(open("send_action_to_server"));
        activity.dismissActionBarDialog();
        assertFalse(open("send_action_to_server"));
        activity.showDialogSendToServer();
        assertTrue(shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).isCancelable() == false);
        activity.hideDialogSendToServer();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void custodianTeamsAreChosenAndAnEmptyChoiceIsRefused() {
        List<CustodianTeam> teams = new ArrayList<>();
        for (long id = 1; id <= 3; id++) {
            CustodianTeam team = new CustodianTeam();
            team.setId(id);
            team.setName("Team " + id);
            teams.add(team);
        }
        SelectCustodianTeamsDialog dialog = new SelectCustodianTeamsDialog(teams);
        dialog.setOnSelectCustodianTeamsInterface(ids -> said.add(java.util.Arrays.toString(ids)));
        View view = show(dialog, SelectCustodianTeamsDialog.TAG);
        for (int i = 0; i < 3; i++) clickRow(view, R.id.recyclerData, i, R.id.layoutData);
        view.findViewById(R.id.accept).performClick();
        idle();
        assertEquals(activity.getString(R.string.no_select_custodian_teams_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(open(SelectCustodianTeamsDialog.TAG));
        clickRow(view, R.id.recyclerData, 2, R.id.layoutData);
        clickRow(view, R.id.recyclerData, 0, R.id.layoutData);
        view.findViewById(R.id.accept).performClick();
        assertEquals(List.of("[3, 1]"), said);
        assertFalse(open(SelectCustodianTeamsDialog.TAG));
    }
}
