/*
 * Receives the year and one-based month accepted in CalendarGoToDialog.
 */
package com.rallavan.valvatec.dialog.calendar_go_to;

public interface OnGoTo {
    void onSelect(int year, int month);
}
