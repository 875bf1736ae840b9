/*
 * Edits an existing reminder interval's date, time, repeat type and weekdays, acting as the
 * passive view for UpdateIntervalPresenter. onCreate must find views, load colors and icons, and
 * wire listeners in that order, because the listeners pass icons loaded earlier and the views they
 * attach to must already exist. Only then does it call presenter.init, which immediately calls
 * back into the view. Taps are forwarded to the presenter, which replies through the MainView
 * methods to fill the three select rows, highlight weekday chips and show or hide the weekday row.
 */
package com.rallavan.valvatec.calendar_event.reminder.update_interval;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class UpdateIntervalActivity extends BaseActivity implements UpdateIntervalInterface.MainView {

    /**
     * Intent extra key for the interval id; it is read as a long, and -1 is used when the extra is
     * absent.
     */
    public static final String INTERVAL_ID = "interval_id";
    /**
     * Intent extra key for a date string that the presenter writes over the loaded interval's
     * start date.
     */
    public static final String CURRENT_DATE = "current_date";

    /**
     * The active and inactive background and text color pairs used for the weekday chips; these
     * are loaded in loadResources before any selectDay or deselectDay call.
     */
    private Drawable backgroundInactiveDay;
    private Drawable backgroundActiveDay;
    private int activeColor;
    private int inactiveColor;

    private Drawable icCalendar;
    private Drawable icTime;
    private Drawable icRepeat;

    private UpdateIntervalPresenter presenter;

    private GlobalSelectView layoutDate;
    private GlobalSelectView layoutTime;
    private GlobalSelectView layoutRepeat;

    private MaterialCardView layoutCancel;
    private MaterialCardView layoutSubmit;

    private DCTextView title;

    private LinearLayout parentDays;
    /**
     * Chips are kept in Saturday-to-Friday order so that list index i matches presenter day value
     * i + 1; for example, the Monday chip at index 2 toggles day value 3.
     */
    private List<DCTextView> dayOfWeeks;

    /**
     * A separator line that is always shown or hidden together with parentDays.
     */
    private View parentDaysLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_interval_activity);
        presenter = new UpdateIntervalPresenter(this);

        findViews();
        loadResources();
        setUpListeners();

        // This runs last because init calls setTitle, setDate, selectDay and similar methods,
        // which need the views and drawables set up above.
        presenter.init(getIntent().getLongExtra(INTERVAL_ID, -1), getIntent().getStringExtra(CURRENT_DATE));
    }

    private void setUpListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);

        // For each row, a tap on the item opens the matching picker through the presenter. The
        // clear action does nothing, and the next arrow is hidden.
        layoutDate.updateOptions(false, getString(R.string.reminder_date), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {

            }

            @Override
            public void clickItem() {
                presenter.showCalendarDialog();
            }
        });
        layoutDate.setShowIcNext(false);

        layoutTime.updateOptions(false, getString(R.string.reminder_time), icTime, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {

            }

            @Override
            public void clickItem() {
                presenter.showTimePicker();
            }
        });
        layoutTime.setShowIcNext(false);

        layoutRepeat.updateOptions(false, getString(R.string.reminder_repeat), icRepeat, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {

            }

            @Override
            public void clickItem() {
                presenter.showRepeatMenu();
            }
        });
        layoutRepeat.setShowIcNext(false);

        for (int i = 0; i < dayOfWeeks.size(); i++) {
            // The loop counter is copied into an effectively final local so the lambda can capture
            // the chip's index.
            int finalI = i;
            dayOfWeeks.get(i).setOnClickListener(view -> onDayClick(finalI, view));
        }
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

    private void findViews() {

        title = findViewById(R.id.title);

        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);

        // Each date, time and repeat row is wrapped in a GlobalSelectView around its included
        // layout.
        layoutDate = new GlobalSelectView(findViewById(R.id.layoutDate));
        layoutTime = new GlobalSelectView(findViewById(R.id.layoutTime));
        layoutRepeat = new GlobalSelectView(findViewById(R.id.layoutRepeat));

        parentDays = findViewById(R.id.parentDays);

        dayOfWeeks = new ArrayList<>();
        dayOfWeeks.add(findViewById(R.id.saturday));
        dayOfWeeks.add(findViewById(R.id.sunday));
        dayOfWeeks.add(findViewById(R.id.monday));
        dayOfWeeks.add(findViewById(R.id.tuesday));
        dayOfWeeks.add(findViewById(R.id.wednesday));
        dayOfWeeks.add(findViewById(R.id.thursday));
        dayOfWeeks.add(findViewById(R.id.friday));

        parentDaysLine = findViewById(R.id.parentDaysLine);
    }

    private void onSubmitClick(View view) {
        presenter.onSubmit();
    }

    private void onCancelClick(View view) {
        presenter.handleBack();
    }

    /**
     * Only the chip index is forwarded; the presenter decides whether to add or remove that day.
     */
    private void onDayClick(int i, View view) {
        presenter.toggleDay(i);
    }

    /**
     * Back is routed through the presenter, which asks for confirmation when the interval differs
     * from its loaded snapshot instead of finishing right away.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBack();
    }

    @Override
    public void setTime(String time) {
        layoutTime.setData(time);
    }

    @Override
    public void startSelectTime(Long timeValue) {
        // timeValue is the interval's stored start time and may be null when no time has been set
        // yet.
        TimePickerDialog timePickerDialog = new TimePickerDialog(timeValue);
        // The picked hour and minute arrive as strings; the presenter turns them into minutes
        // since midnight.
        timePickerDialog.setOnSelectTime((hour, minute) -> onTimeSet(hour, minute));
        timePickerDialog.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    private void onTimeSet(String hour, String minute) {
        presenter.onTimeSelected(hour, minute);
    }

    @Override
    public void selectDay(int i) {
        // Every chip shares the same two background drawable instances, and only the background
        // and text color change between states.
        dayOfWeeks.get(i).setBackground(backgroundActiveDay);
        dayOfWeeks.get(i).setTextColor(activeColor);
    }

    @Override
    public void deselectDay(int i) {
        dayOfWeeks.get(i).setBackground(backgroundInactiveDay);
        dayOfWeeks.get(i).setTextColor(inactiveColor);
    }

    @Override
    public void showLayoutDays() {
        parentDays.setVisibility(View.VISIBLE);
        parentDaysLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutDays() {
        parentDays.setVisibility(View.GONE);
        parentDaysLine.setVisibility(View.GONE);
    }

    @Override
    public void setRepeatName(String daily) {
        layoutRepeat.setData(daily);
    }

    @Override
    public void setDate(String date) {
        layoutDate.setData(date);
    }

    /**
     * This marks the result for the calling screen. The presenter calls it only after a successful
     * server update, just before finishing.
     */
    @Override
    public void setResultOK() {
        this.setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        // The title is always the edit-repeat string, whatever interval is loaded.
        this.title.setText(this.getResources().getString(R.string.edit_reminder_repeat));
    }

}
