/*
 * Contract for the update-interval screen: on top of IBaseView's shared dialogs and messages,
 * MainView adds weekday chip highlighting by zero-based index, weekday row visibility and field
 * setters.
 */
package com.rallavan.valvatec.calendar_event.reminder.update_interval;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface UpdateIntervalInterface {

    interface MainView extends IBaseView {

        void selectDay(int i);

        void deselectDay(int i);

        void showLayoutDays();

        void hideLayoutDays();

        void setRepeatName(String daily);

        void setDate(String result);

        void setTime(String result);

        void setResultOK();

        void setTitle();

        void startSelectTime(Long timeValue);

    }

}
