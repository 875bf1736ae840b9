/*
 * Shows hour and minute wheel pickers in a bottom sheet and hands the selected labels to an
 * OnSelectTime listener when the accept card is tapped; reject only dismisses. onCreateView
 * inflates the layout, finds the views, then calls setListeners. That method fills the pickers
 * with MyTimeUtils lists and sets their start position before attaching change listeners.
 * targetHour and targetMinute follow the current wheel positions and are what accept reports.
 */
package com.rallavan.valvatec.dialog.time_picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.custom_view.CustomNumberPicker;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

public class TimePickerDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = TimePickerDialog.class.getSimpleName();
    private View view;
    private OnSelectTime onSelectTime;
    /**
     * Label arrays behind the pickers; each picker value is an index into one of these.
     */
    private String[] hourData, minuteData;
    /**
     * Labels at the current wheel positions, kept in step by setupPickers and the change
     * listeners.
     */
    private String targetHour, targetMinute;
    private CustomNumberPicker hourPicker, minutePicker;
    private MaterialCardView reject, accept;
    /**
     * Minutes since midnight, or null to start on the index returned by MyTimeUtils.getNextHour().
     */
    private final Long timeDefault;

    /**
     * @param time example 490 => 08:10
     */
    public TimePickerDialog(Long time) {
        this.timeDefault = time;
    }

    public TimePickerDialog() {
        this(null);
    }

    private void setListeners() {
        // Pickers are filled and positioned before the change listeners are attached, so
        // setupPickers assigns targetHour and targetMinute itself alongside each setValue.
        setupPickers();
        hourPicker.setOnValueChangedListener(this::onHourChanged);
        minutePicker.setOnValueChangedListener(this::onMinuteChanged);
        reject.setOnClickListener(this::onRejectClick);
        accept.setOnClickListener(this::onAcceptClick);

    }

    private void initViews() {
        hourPicker = view.findViewById(R.id.hourPicker);
        minutePicker = view.findViewById(R.id.minutePicker);
        reject = view.findViewById(R.id.reject);
        accept = view.findViewById(R.id.accept);
    }

    private void onHourChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        // newVal ranges from 0 to hourData.length - 1, the bounds set in setupPickers, so it maps
        // straight to a label.
        targetHour = hourData[newVal];
    }

    private void onMinuteChanged(NumberPicker picker, int oldVal, int newVal) {
        targetMinute = minuteData[newVal];
    }

    private void onRejectClick(View v) {
        dismiss();
    }

    private void onAcceptClick(View v) {
        // Reports the label strings, not numbers; the listener is optional.
        if (onSelectTime != null)
            onSelectTime.onSelect(targetHour, targetMinute);
        dismiss();
    }

    private void setupPickers() {

        hourData = MyTimeUtils.getHourList();
        minuteData = MyTimeUtils.getMinuteList();

        // Hour Picker setup
        hourPicker.setWrapSelectorWheel(true);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourData.length - 1);// max index
        hourPicker.setDisplayedValues(hourData);

        // Minute Picker setup
        minutePicker.setWrapSelectorWheel(true);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteData.length - 1); // max index
        minutePicker.setDisplayedValues(minuteData);

        // Any exception while positioning is printed and swallowed, so the dialog still opens with
        // whatever was set before it.
        try {
            if (timeDefault != null) {
                // Quotient and remainder of the default are used directly as indexes into the
                // pickers and label arrays, e.g. 765 gives hour index 12 and minute index 45.
                int defaultHour = Integer.parseInt(String.valueOf(timeDefault / 60));
                int defaultMinute = Integer.parseInt(String.valueOf(timeDefault % 60));
                hourPicker.setValue(defaultHour);
                minutePicker.setValue(defaultMinute);
                targetHour = hourData[defaultHour];
                targetMinute = minuteData[defaultMinute];

            } else {
                // The result is used as an index into hourData, so it must lie within 0 to
                // hourData.length - 1.
                int nextHour = MyTimeUtils.getNextHour();
                hourPicker.setValue(nextHour);
                targetHour = hourData[nextHour];
                minutePicker.setValue(0);
                targetMinute = minuteData[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.time_picker_dialog, container, false);
        super.configureDialogWindow();
        initViews();
        // setListeners also fills the pickers, so it must follow initViews.
        setListeners();
        return this.view;
    }

    public void setOnSelectTime(OnSelectTime onSelectTime) {
        this.onSelectTime = onSelectTime;
    }
}
