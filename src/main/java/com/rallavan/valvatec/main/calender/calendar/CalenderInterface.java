/*
 * Declares the view contracts the calendar presenter calls into: title and toolbar callbacks for
 * the hosting activity, the calendar screen's own view, and one row view each for memo, reminder
 * and task list items. The adapters implement the row interfaces. Each adapter hands the presenter
 * a new implementation tied to one holder just before asking it to fill that position.
 */
package com.rallavan.valvatec.main.calender.calendar;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface CalenderInterface {
    /**
     * Title and toolbar setters: one toolbar method per season plus a default, and show/hide pairs
     * for the year label and the open/close icon. changeMonthName takes a position rather than
     * text, so the implementer resolves the month name itself.
     */
    interface ChangeMainActivity {
        void setYearName(String year);

        void changeMonthName(int position);

        void hideYear();

        void showYear();

        void showOpenIcon();

        void showCloseIcon();

        void setSpringToolbar();

        void setSummerToolbar();

        void setFallToolbar();

        void setWinterToolbar();

        void setDefaultToolbar();
    }

    /**
     * Screen-level view, extending IBaseView. The start and edit methods take boxed Long ids, so a
     * null id can be passed. The two item-change notifiers take a position so that a single row
     * can be refreshed rather than a whole list.
     */
    interface MainView extends IBaseView {
        void setBackgroundSpring();

        void setBackgroundSummer();

        void setBackgroundFall();

        void setBackgroundWinter();

        void setColorWeeklyAdmin();

        void setColorWeeklyCustodian();

        void showMemoLayout();

        void hideMemoLayout();

        void showReminderLayout();

        void hideReminderLayout();

        void showTaskLayout();

        void hideTaskLayout();

        void showMonthlyPager();

        void hideMonthlyPager();

        void setViewPagerAdapter(int type);

        void setWeeklyPosition(int position);

        void startMemoSummeryActivity(Long id);

        void getEditMemo(Long id);

        void startReminderSummery(Long id, Long correctDate, String originDate);

        void startEditSubject(Long id, String subject);

        void startEditTypeInterval(Long id, String originDate);

        void startTaskSummery(Long id);

        void startTaskEdit(Long id);

        void startAddMemo(String date);

        void startAddNote(String date);

        void startAddReminder(String date);

        void startEventReview();

        void showEmptyState();

        void hideEmptyState();

        void notifyMemo();

        void notifyReminder();

        void notifyReminderItemChange(int position);

        void notifyTask();

        void notifyTaskItemChange(int position);
    }

    /**
     * Has a single method, so MemoAdapter supplies it as a lambda that writes into one holder's
     * subject text.
     */
    interface MemoItemView {
        void setMemoSubject(String subject);
    }

    /**
     * ReminderAdapter implements this anonymously on each bind. hideReminderStatus and
     * hideAviLoading use INVISIBLE, which keeps the space, while hideLayoutReminderRepeat and
     * hideMenuMore use GONE, which collapses it.
     */
    interface ReminderItemView {
        void setReminderSubject(String subject);

        void setReminderRepeatDate(String date);

        void showReminderStatus();

        void hideReminderStatus();

        void showLayoutReminderRepeat();

        void hideLayoutReminderRepeat();

        void showMenuMore();

        void hideMenuMore();

        void DoneOnTime();

        void undone();

        void hideAviLoading();

        void showAviLoading();

    }


    /**
     * TaskAdapter implements this on each bind. done and undone only swap the status drawable, and
     * the note-status pair toggles that same icon's visibility.
     */
    interface TaskItemView {
        void setSubject(String subject);

        void done();

        void undone();

        void hideNoteStatus();

        void showNoteStatus();

        void hideAviLoading();

        void showAviLoading();
    }
}
