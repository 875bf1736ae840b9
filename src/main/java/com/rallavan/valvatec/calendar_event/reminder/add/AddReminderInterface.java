/*
 * Lists what the presenter can ask of the add-reminder screen. Shared actions such as finishing,
 * messages and dialogs come from IBaseView.
 */
package com.rallavan.valvatec.calendar_event.reminder.add;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddReminderInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void hideErrorTitle();

        void setDate(String dateString);

        void setTime(String timeString);

        void setRepeatName(String repeatName);

        void showErrorTitle(String errorMessage);

        void showLayoutDays();

        void hideLayoutDays();

        /**
         * Day methods take a chip position 0 to 6, Saturday first.
         */
        void selectDay(int index);

        void deselectDay(int index);

        void startSelectTime(Long timeInMinute);

        void setResultOK();

        void upKeyboard();
    }
}
