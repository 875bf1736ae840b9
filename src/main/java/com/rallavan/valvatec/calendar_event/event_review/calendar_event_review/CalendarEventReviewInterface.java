/*
 * Declares the view contracts that a presenter drives on the calendar event review screen: one for
 * the whole screen, one for each list row kind (task, reminder, memo) and one for a filter chip.
 * Every method returns void, so callers push display state into the views through show, hide and
 * set calls and never read back from them. FilterEventAdapter implements FilterEventView
 * anonymously for each bound row and hands it to the presenter, which then supplies the label.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;

public interface CalendarEventReviewInterface {

    /**
     * Screen-level view. Besides toggling layouts, it carries the navigation calls that receive
     * the ids of the memo, task or reminder to open. It has both a whole-list notifyAdapter and a
     * single-position overload.
     */
    interface MainView extends IBaseView {
        void startReminderSummery(long id,long reminderId,String originUuid);
        void setTextSearch(String textSearch);
        void setEmptyState(String message);
        void startTaskSummery(long id);
        void startTaskEdit(long id);
        void startMemoSummeryActivity(long id);
        void getEditMemo(Long id);
        void showSearchBar();
        void hideSearchBar();
        void showNormalToolbar();
        void upKeyboardForSearch();
        void hideNormalToolbar();
        void showCalculatingLayout();
        void hideCalculatingLayout();
        void hideNormalView();
        void showViewEmptyState();
        void hideViewEmptyState();
        void notifyAdapter();
        void notifyAdapter(int position);
        void setTitle();
        void setActiveMemo();
        void setInactiveMemo();
        void setActiveReminder();
        void setInactiveReminder();
        void setActiveTask();
        void setInactiveTask();
        void startFilterActivity(EventFilter eventFilter);
        void showEmptySearch();
        void hideEmptySearch();
        void hideViewData();
        void showViewData();
        void showLayoutNormal();
        void showLayoutClearFilter();
        void hideLayoutClearFilter();
        void notifyAdapterClearFilter();
        void setResults();
        void startIntervalListActivity(Long id);
        void startEditTypeInterval(long memoId,String date);
        void startEditSubject(long id,String subject);
    }

    /**
     * Row view for a task. Creator and assignee each have their own show, hide and set-name calls,
     * so a row can leave either one out.
     */
    interface TaskView {
        void done();
        void undone();
        void setCreatorName(String name);
        void hideCreator();
        void showCreator();
        void hideAssignee();
        void setAssigneeName(String name);
        void showAssignee();
        void showAviLoading();
        void hideAviLoading();
        void setSubject(String subject);
        void setDate(String date);
        void showStatus();
        void hideStatus();
    }

    /**
     * Row view for a reminder: the task row's calls without creator or assignee.
     */
    interface ReminderView {
        void done();
        void undone();
        void setSubject(String value);
        void setDate(String date);
        void showAviLoading();
        void hideAviLoading();
        void showStatus();
        void hideStatus();
    }

    interface MemoView {
        void setDate(String date);
        void setSubject(String subject);
    }

    /**
     * Single-method sink that receives the label for one filter chip.
     */
    interface FilterEventView {
        void setText(String text);
    }
}
