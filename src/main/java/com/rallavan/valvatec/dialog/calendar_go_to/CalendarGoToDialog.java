/*
 * Bottom sheet with a year picker and a month picker that reports the chosen year and month to an
 * OnGoTo listener when accepted. The pickers hold indices: the year index maps into a displayed
 * year list starting at 1390, and the month index is zero-based, so the change handlers convert
 * them into targetYear and targetMonth. Those two fields start at the defaults given to the
 * constructor and are what onAcceptClick passes on.
 */
package com.rallavan.valvatec.dialog.calendar_go_to;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.custom_view.CustomSmallNumberPicker;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

public class CalendarGoToDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "CalendarGoToDialog";
    private final int monthDefault;
    private final int yearDefault;
    private View view;
    private CustomSmallNumberPicker monthPicker;
    private CustomSmallNumberPicker yearPicker;
    private MaterialCardView reject;
    private MaterialCardView accept;
    private String[] monthData;
    private String[] yearData;
    private int targetYear;
    private int targetMonth;
    private OnGoTo onGoTo;

    public CalendarGoToDialog(int yearDefault, int monthDefault) {
        this.yearDefault = yearDefault;
        this.monthDefault = monthDefault;
    }

    /**
     * Without arguments, the defaults are today's year and month from MyCalenderUtils.
     */
    public CalendarGoToDialog() {
        this(MyCalenderUtils.getToday().getYear(), MyCalenderUtils.getToday().getMonth());
    }

    private void setupListeners() {
        // Touching outside no longer closes the sheet; reject and accept both dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        // The pickers are filled and set to the defaults before the listeners are attached, so the
        // initial setValue calls do not go through the change handlers; the targets are set
        // directly instead.
        initPickers();

        yearPicker.setOnValueChangedListener(this::onYearChanged);

        monthPicker.setOnValueChangedListener(this::onMonthChanged);

        reject.setOnClickListener(this::onRejectClick);
        accept.setOnClickListener(this::onAcceptClick);
    }

    private void findViews() {
        monthPicker = view.findViewById(R.id.monthPicker);
        yearPicker = view.findViewById(R.id.yearPicker);

        reject = view.findViewById(R.id.reject);
        accept = view.findViewById(R.id.accept);
    }

    private void onYearChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        // The displayed string is converted back to English digits and parsed, giving the year
        // itself; index 10 yields 1400.
        targetYear = Integer.parseInt(ShowNumberUtils.toEnglishDigits(yearData[newVal]));
    }

    private void onMonthChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        // Month index 0 becomes month 1.
        targetMonth = newVal + 1;
    }

    private void onRejectClick(View view) {
        dismiss();
    }

    private void onAcceptClick(View view) {
        if (onGoTo != null) {
            onGoTo.onSelect(targetYear, targetMonth);
        }

        dismiss();
    }

    private void initPickers() {
        monthData = MyCalenderUtils.getMonthNames(getContext());

        int start = 1390;

        // Years run from 1390 up to five years after the current year
        int end = MyCalenderUtils.getToday().getYear() + 5;

        // Both ends are included: if the current year is 1402, end is 1407 and there are 18
        // entries.
        int length = end - start + 1;

        yearData = new String[length];

        int indexReverse = start;

        for (int i = 0; i < length; i++) {
            yearData[i] = ShowNumberUtils.toPersianNumber(indexReverse);
            indexReverse++;

        }

        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(yearData.length - 1);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setDisplayedValues(yearData);

        monthPicker.setWrapSelectorWheel(true);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthData.length - 1);
        monthPicker.setDisplayedValues(monthData);

        try {
            // A year maps to its index by subtracting the first year, so 1400 sits at index 10;
            // the month moves back to zero-based.
            yearPicker.setValue(yearDefault - 1390);
            targetYear = yearDefault;
            monthPicker.setValue(monthDefault - 1);
            targetMonth = monthDefault;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnGoToListener(OnGoTo onGoTo) {
        this.onGoTo = onGoTo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.calendar_go_to_dialog, container, false);
        super.configureDialogWindow();
        findViews();
        setupListeners();

        return view;
    }
}
