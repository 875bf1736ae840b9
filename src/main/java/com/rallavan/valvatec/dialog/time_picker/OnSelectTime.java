/*
 * Receives the chosen hour and minute from TimePickerDialog as display labels.
 */
package com.rallavan.valvatec.dialog.time_picker;

public interface OnSelectTime{
    void onSelect(String hour,String minute);
}
