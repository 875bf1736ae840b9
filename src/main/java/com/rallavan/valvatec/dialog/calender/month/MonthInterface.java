/*
 * Declares the drawing calls MonthPresenter makes on a month page; every position is a cell index
 * from 0 to 41, read row by row.
 */
package com.rallavan.valvatec.dialog.calender.month;

public interface MonthInterface {
    interface MainView {
        /**
         * The presenter toggles row 6 and its dash together.
         */
        void hideDash6();

        void hideRow6();

        void invisibleLayout(int position);

        void setBackgroundDayNormal(int position);

        void setBackgroundDaySelect(int position);

        void setBackgroundDayToday(int position);

        void setTextHoliday(int position, String day);

        void setTextNormal(int position, String day);

        void setTextSelect(int position, String day);

        void setTextToday(int position, String day);

        void showDash6();

        void showRow6();

        void visibleLayout(int position);
    }
}
