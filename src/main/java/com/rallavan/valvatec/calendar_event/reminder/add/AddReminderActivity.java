/*
 * Runs the add-reminder screen as a thin view. It forwards every user action to
 * AddReminderPresenter: submit, cancel, back, text edits, day taps, and the date, time and repeat
 * rows. The presenter holds the reminder data and updates the screen through the MainView methods
 * below. onCreate must find the views and load the drawables and colors before
 * presenter.initialize runs, because initialize at once calls setDate, setTime, setRepeatName and
 * hide/showLayoutDays. The seven day chips are kept in a Saturday-first list, so list index i
 * matches the presenter's day value i + 1.
 */
package com.rallavan.valvatec.calendar_event.reminder.add;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class AddReminderActivity extends BaseActivity implements AddReminderInterface.MainView {

    /**
     * Intent extra key for the reminder's start date string. When it is missing or empty the
     * presenter uses today's date instead.
     */
    public static final String DEFAULT_DAY = "default_day";

    // ── Views ─────────────────────────────────────────────────────────────────────

    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutCancel;

    private TextInputLayout layoutSubject;
    private DCEditText subject;
    private GlobalSelectView layoutDate;
    private GlobalSelectView layoutTime;
    private GlobalSelectView layoutRepeat;

    private LinearLayout parentDays;
    /**
     * Order matters: index 0 is Saturday through index 6 Friday. The presenter's toggleDay,
     * selectDay and deselectDay address chips by this index.
     */
    private List<DCTextView> dayOfWeeks;
    private View parentDaysLine;
    private DCEditText description;

    // Resources
    private Drawable icCalendar;
    private Drawable icTime;
    private Drawable icRepeat;
    /**
     * Paired with activeColor and inactiveColor. selectDay and deselectDay swap background and
     * text color together so a chip never shows a mixed state.
     */
    private Drawable backgroundInactiveDay;
    private Drawable backgroundActiveDay;

    private int activeColor;
    private int inactiveColor;

    // ── State ─────────────────────────────────────────────────────────────────────
    private AddReminderPresenter presenter;

    // ── Lifecycle ─────────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_reminder_activity);

        // Created before the views exist but not used until the listeners fire or initialize is
        // called below.
        presenter = new AddReminderPresenter(this);

        findViews();
        loadResources();
        setUpListeners();

        // May be null when the caller passes no extra. createNewReminder treats null and "" alike
        // and falls back to today.
        String defaultDay = getIntent().getStringExtra(DEFAULT_DAY);
        presenter.initialize(defaultDay);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the screen only closes when the presenter calls finishActivity.
        // That happens at once if nothing changed, otherwise after the user accepts the confirm
        // dialog.
        presenter.handleBack();
    }

    // ── Setup ─────────────────────────────────────────────────────────────────────

    private void findViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);

        layoutSubject = findViewById(R.id.layoutSubject);

        subject = findViewById(R.id.subject);
        // Each row view is wrapped in a GlobalSelectView. The wrapper, not the raw view, receives
        // the label, icon, click callbacks and displayed value.
        layoutDate = new GlobalSelectView(findViewById(R.id.layoutDate));
        layoutTime = new GlobalSelectView(findViewById(R.id.layoutTime));
        layoutRepeat = new GlobalSelectView(findViewById(R.id.layoutRepeat));

        // Day-of-week containers
        parentDays = findViewById(R.id.parentDays);
        // Filled in Saturday-to-Friday order to match the presenter's day values 1 to 7.
        // Reordering these adds would select the wrong chips.
        dayOfWeeks = new ArrayList<>();
        dayOfWeeks.add(findViewById(R.id.saturday));
        dayOfWeeks.add(findViewById(R.id.sunday));
        dayOfWeeks.add(findViewById(R.id.monday));
        dayOfWeeks.add(findViewById(R.id.tuesday));
        dayOfWeeks.add(findViewById(R.id.wednesday));
        dayOfWeeks.add(findViewById(R.id.thursday));
        dayOfWeeks.add(findViewById(R.id.friday));
        parentDaysLine = findViewById(R.id.parentDaysLine);

        description = findViewById(R.id.description);
    }

    private void loadResources() {
        activeColor = ContextCompat.getColor(this, R.color.white);
        inactiveColor = ContextCompat.getColor(this, R.color.gray_900);
        backgroundInactiveDay = ContextCompat.getDrawable(this, R.drawable.reminder_unselect_date);
        backgroundActiveDay = ContextCompat.getDrawable(this, R.drawable.reminder_selected_date);
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
        icTime = ContextCompat.getDrawable(this, R.drawable.ic_clock);
        icRepeat = ContextCompat.getDrawable(this, R.drawable.ic_repeat);
    }

    private void setUpListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutCancel.setOnClickListener(this::onCancelClicked);

        // The clear callback is left empty, so only a tap on the row does anything. Here it asks
        // the presenter to show the date picker with the current start date.
        layoutDate.updateOptions(false, getString(R.string.reminder_date), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.openDatePicker();
            }
        });
        layoutDate.setShowIcNext(false);

        // A tap opens the time picker seeded with the current start time in minutes.
        layoutTime.updateOptions(false, getString(R.string.reminder_time), icTime, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.openTimePicker();
            }
        });
        layoutTime.setShowIcNext(false);

        // A tap opens the repeat menu. Choosing a different type there rebuilds the day selection.
        layoutRepeat.updateOptions(false, getString(R.string.reminder_repeat), icRepeat, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.openRepeatMenu();
            }
        });
        layoutRepeat.setShowIcNext(false);

        // Fires on every text change and pushes the whole current text. The subject path also
        // clears any "title required" error shown on layoutSubject.
        subject.setOnChangeText(this::onSubjectChanged);
        description.setOnChangeText(this::onDescriptionChanged);

        for (int i = 0; i < dayOfWeeks.size(); i++) {
            // A copy of the loop counter is needed because the lambda can only capture an
            // effectively final variable. Each chip reports its own position 0 to 6.
            int index = i;
            dayOfWeeks.get(i).setOnClickListener(v -> onDayClicked(index, v));
        }
    }

    private void onSubmitClicked(View view) {
        presenter.validateAndSave();
    }

    private void onCancelClicked(View view) {
        presenter.handleBack();
    }

    private void onDayClicked(int index, View view) {
        presenter.toggleDay(index);
    }

    private void onSubjectChanged() {
        presenter.setSubject(subject.getText().toString());
    }

    private void onDescriptionChanged() {
        presenter.setDescription(description.getText().toString());
    }

    // ── MainView implementation ───────────────────────────────────────────────────

    @Override
    public void setTitle() {
        // Always shows the add-reminder title. The presenter calls this once from initialize.
        title.setText(getString(R.string.add_reminder));
    }

    @Override
    public void hideErrorTitle() {
        layoutSubject.setErrorEnabled(false);
    }

    @Override
    public void setDate(String dateString) {
        layoutDate.setData(dateString);
    }

    @Override
    public void setTime(String timeString) {
        layoutTime.setData(timeString);
    }

    @Override
    public void setRepeatName(String repeatName) {
        layoutRepeat.setData(repeatName);
    }

    @Override
    public void showErrorTitle(String errorMessage) {
        // Error display is enabled before the message is set. hideErrorTitle turns it off again
        // when the subject text changes.
        layoutSubject.setErrorEnabled(true);
        layoutSubject.setError(errorMessage);
    }

    @Override
    public void showLayoutDays() {
        // The chip row and its divider line are shown and hidden together. The presenter shows
        // them only for the WEEKLY repeat type.
        parentDays.setVisibility(View.VISIBLE);
        parentDaysLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutDays() {
        parentDays.setVisibility(View.GONE);
        parentDaysLine.setVisibility(View.GONE);
    }

    @Override
    public void selectDay(int index) {
        // index is a chip position 0 to 6, already converted from the presenter's 1-to-7 day
        // value.
        dayOfWeeks.get(index).setBackground(backgroundActiveDay);
        dayOfWeeks.get(index).setTextColor(activeColor);
    }

    @Override
    public void deselectDay(int index) {
        dayOfWeeks.get(index).setBackground(backgroundInactiveDay);
        dayOfWeeks.get(index).setTextColor(inactiveColor);
    }

    @Override
    public void startSelectTime(Long timeInMinute) {
        // timeInMinute is minutes since midnight and may be null. The presenter normally passes
        // its stored start time, for example 540 for 09:00.
        TimePickerDialog dialog = new TimePickerDialog(timeInMinute);
        // The picked hour and minute arrive as strings. setTime2 parses them and stores hour * 60
        // + minute, so "14" and "30" become 870.
        dialog.setOnSelectTime((hour, minute) -> onTimeSelected(hour, minute));
        dialog.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    private void onTimeSelected(String hour, String minute) {
        presenter.setTime2(hour, minute);
    }

    @Override
    public void setResultOK() {
        // The caller sees RESULT_OK only after a successful save. The presenter calls this just
        // before finishActivity.
        setResult(RESULT_OK);
    }

    @Override
    public void upKeyboard() {
        // Called at the end of initialize so the keyboard opens on the subject field.
        ActivityUtils.showKeyboard(this, subject);
    }
}
