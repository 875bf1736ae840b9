/*
 * Callbacks through which MonthPresenter drives a month grid: indexes run 0 to 41, and the methods
 * blank cells, toggle event markers and the sixth row, and style days.
 */
package com.rallavan.valvatec.main.calender.month;

public interface MonthInterface {
    interface MainView {
        void hideDash6();
        void hideIsEvent(int index);
        void hideRow6();
        void invisibleLayout(int index);
        void setStyleDayHoliday(int index, String number);
        void setStyleDayNormal(int index, String number);
        void setStyleDaySelect(int index, String number);
        void setStyleDayToday(int index, String number);
        void showDash6();
        void showIsEvent(int index);
        void showRow6();
        void visibleLayout(int index);
    }
}
