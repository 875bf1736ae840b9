/*
 * Contract between the reminder summary screen and its presenter: the presenter drives every
 * visible change through these calls. The presenter also calls dialog, message and finish methods
 * that are not declared here, so they come from IBaseView.
 */
package com.rallavan.valvatec.calendar_event.reminder.summery;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SummeryReminderInterface {
    interface MainView extends IBaseView {
        void setReminderTitle(String title);

        void setReminderDate(String date);

        void setReminderTime(String time);

        void setResultOK();

        void setStatusDone(String date);

        void setStatusUndone();

        void showDoneBtn();

        void hideDoneBtn();

        void showDescriptionLayout();

        void hideDescriptionLayout();

        void setDescription(String description);

        void setTitle(String title);

        void setRepeatName(String title);

        void setRepeatName(String name, String endDate);

        void showDaysLayout();

        void hideDaysLayout();

        void setInactiveDay(int index);

        /**
         * index runs from 0 to 6 and must match the view's weekday list order.
         */
        void setActiveDay(int index);

        void startEditTypeInterval(Long reminderId, String calendarDate);

        void startEditSubject(Long reminderId, String calendarDate);
    }
}
