/*
 * Shows a bottom-sheet month picker: a ViewPager2 of month pages, buttons for the previous and
 * next year and month, and a go-to button. Each tap goes to CalenderPresenter, which keeps the
 * shown year and month. The presenter answers through the MainView methods here to grey out
 * buttons at the limits, jump the pager and set the month label. Page swipes go back to the
 * presenter through the page-change callback. A picked day travels from the presenter to selectDay
 * and then to the listener given to setSelectDayInterface, after which the presenter dismisses the
 * dialog.
 */
package com.rallavan.valvatec.dialog.calender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.dialog.calendar_go_to.CalendarGoToDialog;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import ir.valvatec.dcfontview.DCTextView;

public class CalenderDialog extends BaseBottomSheetDialogFragment implements CalenderInterface.MainView {
    // Variable
    private View view;
    /**
     * Built in the constructor with this dialog as its view, so it exists before any widget does;
     * its calls on the widgets start with initialize in onCreateView.
     */
    private final CalenderPresenter presenter;
    /**
     * Receives the picked day; set it through setSelectDayInterface before a day can be tapped,
     * because selectDay calls it directly.
     */
    private SelectDayInterface selectDayInterface;
    public static final String TAG = "calender_dialog";


    /**
     * Passes a null date for the presenter to parse; when parsing gives no date, the pager opens
     * on today's month.
     */
    public CalenderDialog() {
        presenter = new CalenderPresenter(this, null);
    }

    /**
     * The presenter parses date; if that gives a date, the pager opens on its month and every
     * month page marks that day as selected.
     */
    public CalenderDialog(String date) {
        presenter = new CalenderPresenter(this, date);
    }

    // View
    private ViewPager2 viewPagerMonthly;
    private DCTextView monthName;
    private MaterialCardView layoutNextYear;
    private MaterialCardView layoutNextMonth;
    private MaterialCardView layoutPreviousMonth;
    private MaterialCardView layoutPreviousYear;
    private MaterialCardView layoutGoTo;

    private void setClickListeners() {
        layoutPreviousYear.setOnClickListener(this::onPreviousYearClick);
        layoutPreviousMonth.setOnClickListener(this::onPreviousMonthClick);
        layoutNextYear.setOnClickListener(this::onNextYearClick);
        layoutNextMonth.setOnClickListener(this::onNextMonthClick);
        layoutGoTo.setOnClickListener(this::onGoToClick);

    }

    private void findViews() {
        viewPagerMonthly = view.findViewById(R.id.viewPagerMonthly);
        monthName = view.findViewById(R.id.monthName);
        layoutNextYear = view.findViewById(R.id.layoutNextYear);
        layoutNextMonth = view.findViewById(R.id.layoutNextMonth);
        layoutPreviousMonth = view.findViewById(R.id.layoutPreviousMonth);
        layoutPreviousYear = view.findViewById(R.id.layoutPreviousYear);
        layoutGoTo = view.findViewById(R.id.layoutGoTo);

    }

    private void onPreviousYearClick(View v) {
        presenter.previousYear();
    }

    private void onPreviousMonthClick(View v) {
        presenter.previousMonth();
    }

    private void onNextYearClick(View v) {
        presenter.nextYear();
    }

    private void onNextMonthClick(View v) {
        presenter.nextMonth();
    }

    private void onGoToClick(View v) {
        presenter.openGoToMonthDialog();
    }

    // Methods
    @Override
    public void disableNextMonth() {
        // Dims the button to 30% and blocks clicks; the presenter also checks the same limit in
        // its own navigation methods, so a tap that gets through still changes nothing.
        layoutNextMonth.setAlpha(0.3f);
        layoutNextMonth.setClickable(false);
        layoutNextMonth.setFocusable(false);
    }

    @Override
    public void disableNextYear() {
        layoutNextYear.setAlpha(0.3f);
        layoutNextYear.setClickable(false);
        layoutNextYear.setFocusable(false);
    }

    @Override
    public void disablePreviousMonth() {
        layoutPreviousMonth.setAlpha(0.3f);
        layoutPreviousMonth.setClickable(false);
        layoutPreviousMonth.setFocusable(false);
    }

    @Override
    public void disablePreviousYear() {
        layoutPreviousYear.setAlpha(0.3f);
        layoutPreviousYear.setClickable(false);
        layoutPreviousYear.setFocusable(false);
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void enableNextMonth() {
        // Reverses disableNextMonth; after each navigation step the presenter calls one of the
        // enable or disable pair for every button.
        layoutNextMonth.setAlpha(1f);
        layoutNextMonth.setClickable(true);
        layoutNextMonth.setFocusable(true);
    }

    @Override
    public void enableNextYear() {
        layoutNextYear.setAlpha(1f);
        layoutNextYear.setClickable(true);
        layoutNextYear.setFocusable(true);
    }

    @Override
    public void enablePreviousMonth() {
        layoutPreviousMonth.setAlpha(1f);
        layoutPreviousMonth.setClickable(true);
        layoutPreviousMonth.setFocusable(true);
    }

    @Override
    public void enablePreviousYear() {
        layoutPreviousYear.setAlpha(1f);
        layoutPreviousYear.setClickable(true);
        layoutPreviousYear.setFocusable(true);
    }

    @Override
    public void goToPosition(int position) {
        // Jumps without animation; the page-change callback then reports the page, and the
        // presenter derives the same year and month from it.
        viewPagerMonthly.setCurrentItem(position, false);
    }

    @Override
    public void selectDay(PersianDate date) {
        // Called by the presenter, which dismisses the dialog right after this returns.
        selectDayInterface.onSelectDay(date);
    }

    @Override
    public void setTextMonth(String monthName) {
        this.monthName.setText(monthName);
    }

    @Override
    public void setViewPagerAdapter(int position) {
        // Pages are child fragments bound to this dialog's lifecycle; each one reads its data from
        // the presenter.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), presenter);

        viewPagerMonthly.setAdapter(adapter);

        // Keeps the month on each side of the visible one built, so a neighbour is ready when
        // swiped to.
        viewPagerMonthly.setOffscreenPageLimit(1);
        viewPagerMonthly.setCurrentItem(position);

        // The callback is registered after the first setCurrentItem; the opening month label is
        // set directly by the presenter's initialize.
        viewPagerMonthly.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the presenter's year and month in step with swipes, which change the page
                // without going through the arrow buttons.
                CalenderDialog.this.presenter.onPageSelected(position);
            }
        });
    }

    @Override
    public void startDialogGoToMonth(int year, int month) {
        CalendarGoToDialog dialog = new CalendarGoToDialog(year, month);
        // The chosen year and month go straight to goToMonth, which updates the buttons and jumps
        // the pager.
        dialog.setOnGoToListener(presenter::goToMonth);
        dialog.show(getChildFragmentManager(), CalendarGoToDialog.TAG);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.calender_dialog, container, false);
        super.configureDialogWindow();

        // findViews has to run first, because setClickListeners and initialize both use the views
        // it looks up.
        findViews();
        setClickListeners();

        presenter.initialize();

        return view;
    }

    /**
     * The listener is read only when a day is chosen, so it can be set any time before that.
     */
    public void setSelectDayInterface(SelectDayInterface selectDay) {
        this.selectDayInterface = selectDay;
    }
}
