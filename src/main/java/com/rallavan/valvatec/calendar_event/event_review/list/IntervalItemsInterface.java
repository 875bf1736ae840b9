/*
 * Declares the three view contracts for the interval list. The adapter implements HeaderView and
 * ItemView for each row, and the presenter fills them. The activity implements MainView, which
 * covers screen visibility, title, result, navigation to child screens and adapter refresh.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface IntervalItemsInterface {

    interface HeaderView {
        /**
         * numberDay is an index into the header's day list, 0 for saturday through 6 for friday,
         * as the adapter uses it.
         */
        void setInactiveDay(int numberDay);

        void setActiveDay(int numberDay);

        void setReminderTitle(String subject);

        void setRepeatName(String title);

        void setReminderTime(String time);

        void showDaysLayout();

        void hideDaysLayout();
    }

    interface ItemView {
        void setDate(String title);

        void showStatus();

        void hideStatus();

        void done();

        void undone();

        void showAviLoading();

        void hideAviLoading();
    }

    interface MainView extends IBaseView {
        void setTitle();

        void hideCalculatingLayout();

        void showCalculatingLayout();

        void hideNormalView();

        void showLayoutNormal();

        void setResultOK();

        void startEditSubject(Long intervalId, String calendarDate);

        void startEditTypeInterval(Long intervalId, String currentDate);

        void startSummeryReminder(Long reminderId, Long intervalId, String calendarDate);

        void notifyAdapter();

        void notifyAdapter(int position);
    }
}
