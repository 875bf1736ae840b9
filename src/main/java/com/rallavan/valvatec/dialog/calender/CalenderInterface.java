/*
 * Declares the calls CalenderPresenter makes on its dialog view.
 */
package com.rallavan.valvatec.dialog.calender;

import android.content.Context;

import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public interface CalenderInterface {

    interface MainView {

        void disableNextMonth();

        void disableNextYear();

        void disablePreviousMonth();

        void disablePreviousYear();

        void dismissDialog();

        void enableNextMonth();

        void enableNextYear();

        void enablePreviousMonth();

        void enablePreviousYear();

        /**
         * position is a page index counted from month 1 of year 1390.
         */
        void goToPosition(int position);

        void selectDay(PersianDate date);

        void setTextMonth(String monthName);

        void setViewPagerAdapter(int position);

        void startDialogGoToMonth(int year, int month);

        /**
         * The presenter uses this only to format the month label.
         */
        Context getContext();
    }
}
