/*
 * Shows the details of one reminder occurrence for a calendar date and hands every user action to
 * SummeryReminderPresenter. The presenter calls back through the MainView methods to fill text,
 * show or hide sections and colour the weekday labels. onCreate binds views and loads drawables
 * before the presenter is initialized, because initialize pushes data into those views at once.
 * Edit screens are launched for a result, and a RESULT_OK reply makes the presenter reload and
 * redraw. Back navigation, from the toolbar button or the system key, is decided by the presenter.
 */
package com.rallavan.valvatec.calendar_event.reminder.summery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.reminder.subject_edit.ReminderSubjectEditActivity;
import com.rallavan.valvatec.calendar_event.reminder.update_interval.UpdateIntervalActivity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

// صفحه بازنگری یک رویداد
public class SummeryReminderActivity extends BaseActivity implements SummeryReminderInterface.MainView {
    /**
     * Intent extra keys read in onCreate; INTERVAL_ID and CALENDAR_DATE are also reused as keys
     * when launching the subject editor.
     */
    public static final String REMINDER_ID = "reminder_id";
    /**
     * Request codes for the edit screens; onActivityResult treats both the same way and refreshes
     * only on RESULT_OK.
     */
    private static final int CODE_EDIT_TYPE_INTERVAL = 3232;
    private static final int CODE_CHANGE = 4545;
    public static final String INTERVAL_ID = "interval_id";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String CALENDAR_DATE = "calendar_date";
    private SummeryReminderPresenter presenter;
    private MaterialCardView layoutBackButton;
    private DCTextView title, reminderTitle, time, date, repeat, state, description;
    private MaterialCardView layoutMenu;
    /**
     * Weekday labels addressed by index from the presenter through setActiveDay and
     * setInactiveDay.
     */
    private List<DCTextView> days;
    private LinearLayout parentDays;
    private RelativeLayout descriptionLayout;
    private ImageView icState;
    /**
     * Loaded once in loadDayStyles and shared by every day label and by the state icon, so they
     * must be loaded before any setter that uses them runs.
     */
    private Drawable icDone, icUndone;
    private Drawable backgroundActiveDay;
    private Drawable backgroundInactiveDay;
    private int activeColor;
    private int inactiveColor;
    private MaterialCardView doneBtn;

    @Override
    public void setRepeatName(String title) {
        repeat.setText(title);
    }

    @Override
    public void setRepeatName(String name, String endDate) {
        // Joins the repeat name, the localized "to" string and the end date with single spaces.
        repeat.setText(name + " " + getResources().getString(R.string.to) + " " + endDate);
    }

    private void setClickListeners() {
        layoutBackButton.setOnClickListener(v -> onBackClick(v));
        layoutMenu.setOnClickListener(v -> onMenuClick(v));
        doneBtn.setOnClickListener(v -> onDoneClick(v));
    }

    private void loadDayStyles() {
        backgroundActiveDay = ContextCompat.getDrawable(this, R.drawable.remindar_selected_day_summary);
        backgroundInactiveDay = ContextCompat.getDrawable(this, R.drawable.reminder_unselect_date);
        icDone = ContextCompat.getDrawable(this, R.drawable.ic_done_thick);
        icUndone = ContextCompat.getDrawable(this, R.drawable.ic_close);
        activeColor = ContextCompat.getColor(this, R.color.primary_700);
        inactiveColor = ContextCompat.getColor(this, R.color.gray_900);
    }

    private void bindViews() {
        title = findViewById(R.id.title);

        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutMenu = findViewById(R.id.layoutThreeDot);
        // Made visible unconditionally, so the action menu is reachable for every reminder shown
        // here.
        layoutMenu.setVisibility(View.VISIBLE);

        reminderTitle = findViewById(R.id.reminderTitle);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        icState = findViewById(R.id.stateIcon);
        state = findViewById(R.id.state);
        repeat = findViewById(R.id.repeat);
        parentDays = findViewById(R.id.parentDays);
        // Insertion order fixes the index mapping: index 0 is Saturday and index 6 is Friday. The
        // presenter lights index d - 1 for a day value d, so value 1 marks Saturday and value 3
        // marks Monday.
        days = new ArrayList<>();
        days.add(findViewById(R.id.saturday));
        days.add(findViewById(R.id.sunday));
        days.add(findViewById(R.id.monday));
        days.add(findViewById(R.id.tuesday));
        days.add(findViewById(R.id.wednesday));
        days.add(findViewById(R.id.thursday));
        days.add(findViewById(R.id.friday));

        descriptionLayout = findViewById(R.id.descriptionLayout);
        description = findViewById(R.id.description);

        doneBtn = findViewById(R.id.doneBtn);
    }

    private void onBackClick(View view) {
        presenter.handleBack();
    }


    private void onMenuClick(View view) {
        presenter.showMenu();
    }

    private void onDoneClick(View view) {
        // The done button can only mark the occurrence as done; undoing goes through the menu's
        // CHANGE_TO_UNDONE entry.
        presenter.changeState(true);
    }

    @Override
    public void hideDaysLayout() {
        parentDays.setVisibility(View.GONE);
    }

    @Override
    public void hideDescriptionLayout() {
        descriptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideDoneBtn() {
        doneBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled results are ignored. A refresh also sets RESULT_OK on
        // this activity, so this screen in turn reports success to whoever started it.
        if ((requestCode == CODE_EDIT_TYPE_INTERVAL || requestCode == CODE_CHANGE) && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the presenter either finishes this screen or restarts
        // the app.
        presenter.handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_summary_activity);
        presenter = new SummeryReminderPresenter(this);

        // Views must be bound and styles loaded before initialize. Setters such as setActiveDay
        // dereference these fields as soon as the presenter renders.
        bindViews();
        loadDayStyles();
        setClickListeners();
        // Missing extras fall back to -1 for both ids and false for the notification flag; a
        // missing date arrives as null.
        presenter.initialize(
                getIntent().getLongExtra(REMINDER_ID, -1),
                getIntent().getLongExtra(INTERVAL_ID, -1),
                getIntent().getStringExtra(CALENDAR_DATE),
                getIntent().getBooleanExtra(FROM_NOTIFICATION, false)
        );
    }

    @Override
    public void setActiveDay(int index) {
        // index must be in 0..6, or days.get throws.
        days.get(index).setBackground(backgroundActiveDay);
        days.get(index).setTextColor(activeColor);
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void setInactiveDay(int index) {
        days.get(index).setBackground(backgroundInactiveDay);
        days.get(index).setTextColor(inactiveColor);
    }

    @Override
    public void setReminderDate(String date) {
        this.date.setText(date);
    }

    @Override
    public void setReminderTime(String time) {
        this.time.setText(time);
    }

    @Override
    public void setReminderTitle(String title) {
        this.reminderTitle.setText(title);
    }

    @Override
    public void setResultOK() {
        this.setResult(Activity.RESULT_OK);
    }

    @Override
    public void setStatusDone(String date) {
        icState.setImageDrawable(icDone);
        // Builds the text from the is_done and in_date resources plus the already formatted done
        // date, separated by spaces.
        state.setText(getString(R.string.is_done) + " " + getString(R.string.in_date) + " " + date);
    }

    @Override
    public void setStatusUndone() {
        icState.setImageDrawable(icUndone);
        state.setText(getString(R.string.is_undone));
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showDaysLayout() {
        parentDays.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDescriptionLayout() {
        descriptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDoneBtn() {
        doneBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void startEditSubject(Long reminderId, String calendarDate) {
        Intent intent = new Intent(this, ReminderSubjectEditActivity.class);
        // The id received is the current interval's id, and it is sent under INTERVAL_ID.
        intent.putExtra(INTERVAL_ID, reminderId);
        intent.putExtra(CALENDAR_DATE, calendarDate);

        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditTypeInterval(Long reminderId, String calendarDate) {
        Intent intent = new Intent(this, UpdateIntervalActivity.class);
        intent.putExtra(INTERVAL_ID, reminderId);
        // The date goes under the literal key "current_date".
        intent.putExtra("current_date", calendarDate);

        // Launched with CODE_CHANGE, so onActivityResult refreshes on success just as it does
        // after a subject edit.
        startActivityForResult(intent, CODE_CHANGE);
    }
}
