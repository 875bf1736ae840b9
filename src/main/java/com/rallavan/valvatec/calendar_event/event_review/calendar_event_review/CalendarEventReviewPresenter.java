/*
 * Drives a screen that lists one kind of calendar event at a time (tasks, reminders or memos) and
 * filters it by an event filter and a free-text search. initialize sets up the user id, today's
 * and yesterday's dates and the filter, then calls recalculate, which builds the list on a
 * background thread. applyCalculationResult then refreshes the filter chips and type tabs and runs
 * the search. Row positions from the adapter index the searched list, dataSearch, and the per-type
 * bind, menu and action methods resolve them through getEntity. Deletes, stops and state changes
 * go through SendDataHandler services whose callbacks update the view and usually reload the list.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.calendar_event.event_review.calendar_event_review.CalendarEventReviewInterface.MainView;
import com.rallavan.valvatec.calendar_event.event_review.entity.CalendarEventEntity;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventTypeEnum;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.DeleteIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.EndIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.IntervalStateService;
import com.rallavan.valvatec.model.server.calendar_event.MemoService;
import com.rallavan.valvatec.model.server.calendar_event.TaskService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class CalendarEventReviewPresenter extends BasePresenter<CalendarEventReviewInterface.MainView> {
    /**
     * Selected event type and active conditions; passed to CalculateData on each recalculation and
     * to the filter screen, and replaced by restoreFilter or restoreFilterState.
     */
    private EventFilter filter;
    /**
     * Current search text. An empty or null value means no search, so applySearch copies every
     * event into dataSearch.
     */
    private String search = "";
    /**
     * Full result of the last calculation before the search is applied. It is reassigned from the
     * background thread in recalculate.
     */
    private List<CalendarEventEntity> data = new ArrayList<>();
    /**
     * The events actually shown, a subset of data that matches the search. Every position handed
     * in by the adapter is an index into this list.
     */
    private final List<CalendarEventEntity> dataSearch = new ArrayList<>();
    /**
     * True from the start of recalculate until applyCalculationResult runs. Tab changes, filter
     * actions and search are refused while it is set.
     */
    private boolean isCalculating = false;
    /**
     * today and yesterday are formatted date strings that initDates computes once and that each
     * CalculateData receives.
     */
    private String today;
    private String yesterday;
    private long userId;
    /**
     * Ids of tasks whose toggle request is still in flight. bindTask shows a spinner for these,
     * and toggleTaskState ignores further taps on them until the reply arrives.
     */
    private final List<Long> taskSendingIds = new ArrayList<>();
    /**
     * Same role as taskSendingIds, for reminder intervals toggled through toggleIntervalState and
     * drawn by bindReminder.
     */
    private final List<Long> intervalSendingIds = new ArrayList<>();
    /**
     * Chip entries for the filter's active conditions, rebuilt by loadFilterEntities after each
     * calculation. getFilterCount, setFilterText and selectFilterEntity index into it.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Row view that bindTask writes into. setTaskView must set it before any task row is bound.
     */
    private CalendarEventReviewInterface.TaskView taskView;

    public CalendarEventReviewPresenter(CalendarEventReviewInterface.MainView view) {
        super(view);
    }

    private void onTaskMenuSelected(int position, MenuEntity menu) {
        handleTaskMenu(menu, position);
    }

    /**
     * Fills one task row. While a toggle for the task is pending, the done/undone status is
     * replaced by a spinner. The creator is shown only when it is someone other than the current
     * user. The assignee line is hidden when there are no assignees or the current user is one of
     * them; otherwise names are joined with "، ", so assignees A and B read "A، B".
     */
    public void bindTask(int position) {
        try {
            final CalendarEventEntity entity = getEntity(position);

            taskView.setDate(ShowNumberUtils.toPersianDigits(entity.getDate()));
            taskView.setSubject(entity.getSubject());

            if (taskSendingIds.contains(entity.getId())) {
                taskView.showAviLoading();
                taskView.hideStatus();
            } else {
                taskView.hideAviLoading();
                taskView.showStatus();

                if (entity.isState()) {
                    taskView.done();
                } else {
                    taskView.undone();
                }
            }

            if (entity.getCreatorId() != userId) {
                taskView.showCreator();
                taskView.setCreatorName(entity.getCreator().getDisplayName());
            } else {
                taskView.hideCreator();
            }

            // Assignees are read per bind by task id instead of being stored on the entity.
            List<User> assignees = TaskUtils.getTaskAssignees(entity.getId());

            boolean isMe = false;
            for (User assignee : assignees) {
                if (assignee.getId().equals(userId)) {
                    isMe = true;
                    break;
                }
            }

            if (isMe || assignees.size() == 0) {
                taskView.hideAssignee();
            } else {
                taskView.showAssignee();

                StringBuilder names = new StringBuilder();
                for (int i = 0; i < assignees.size(); i++) {
                    if (i != 0) names.append("، ");

                    names.append(assignees.get(i).getDisplayName());
                }

                taskView.setAssigneeName(names.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on a choice from the task menu built in showTaskMenu. Edit and the two state changes
     * act at once; delete asks for confirmation first and reads the row position again only when
     * it is accepted.
     */
    public void handleTaskMenu(MenuEntity entity, int position) {
        try {
            CalendarEventEntity event = getEntity(position);

            switch (entity.getMenuType()) {
                case EDIT:
                    getView().startTaskEdit(event.getId());
                    break;
                case DELETE:
                    super.showConfirm(getStringResource(R.string.delete_task_confirm), new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deleteTask(position);
                        }

                        @Override
                        public void onReject() {

                        }
                    });
                    break;
                case CHANGE_TO_DONE:
                    changeTaskState(event.getId(), true);
                    break;
                case CHANGE_TO_UNDONE:
                    changeTaskState(event.getId(), false);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE for the task under a blocking progress dialog. On success it flags results
     * through setResults and reloads the whole list. Errors only close the dialog and show a
     * message, so the list is left as it was.
     */
    public void deleteTask(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            getView().showDialogSendToServer();

            SendDataHandler taskService = new TaskService(super.getContext(), getCurrentTimeText(), userId, entity.getId(), MethodRequest.DELETE);
            taskService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResults();
                    recalculate();
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(error.getDisplayMessage(getContext()));
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onChangeState(List ids) {

                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            taskService.send();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSearchCount() {
        return dataSearch.size();
    }

    public int getFilterCount() {
        return filterEventEntities.size();
    }

    /**
     * The adapter position is mapped to an event id through dataSearch, so it must come from the
     * list as currently shown.
     */
    public void openTaskSummary(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            getView().startTaskSummery(entity.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one reminder row. The date text is a range built from the event date and its interval
     * time in localized minutes. While a state change for the interval is pending, the status is
     * replaced by a spinner, as in bindTask.
     */
    public void bindReminder(int position) {
        try {
            final CalendarEventEntity entity = getEntity(position);

            // reminderView must already be set through setReminderView; otherwise the exception is
            // caught and the row stays unfilled.
            reminderView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), MyTimeUtils.formatMinutesLocalized(entity.getIntervalTime())));
            reminderView.setSubject(entity.getSubject());

            if (intervalSendingIds.contains(entity.getId())) {
                reminderView.showAviLoading();
                reminderView.hideStatus();
            } else {
                reminderView.hideAviLoading();
                reminderView.showStatus();

                if (entity.isState()) {
                    reminderView.done();
                } else {
                    reminderView.undone();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored during a calculation so the filter screen never receives a filter that a running
     * CalculateData is reading.
     */
    void openFilter() {
        if (isCalculating) return;

        getView().startFilterActivity(filter);
    }

    /**
     * A reminder that fires once opens its summary with the reminder id, event id and date. Any
     * repeating type opens the list of its intervals instead.
     */
    public void openReminderDetail(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            if (entity.getIntervalType() == IntervalTypeEnum.ONCE.getType()) {
                getView().startReminderSummery(entity.getReminderId(), entity.getId(), entity.getDate());
            } else {
                getView().startIntervalListActivity(entity.getId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored type code to the enum. Any code that is neither TASK nor REMINDER is
     * reported as MEMO.
     */
    public EventTypeEnum getEventType(int position) {
        CalendarEventEntity entity = getEntity(position);

        if (entity.getType() == EventTypeEnum.TASK.getType()) {
            return EventTypeEnum.TASK;
        } else if (entity.getType() == EventTypeEnum.REMINDER.getType()) {
            return EventTypeEnum.REMINDER;
        } else {
            return EventTypeEnum.MEMO;
        }
    }

    /**
     * Each filter entry stands for one active condition. Selecting it removes that condition and
     * reloads the list. It is refused while a calculation is running, as the filter is read by it.
     */
    public void selectFilterEntity(int position) {
        if (isCalculating) return;

        filter.clearFilter(filterEventEntities.get(position));

        recalculate();
    }

    public void setTaskView(CalendarEventReviewInterface.TaskView taskView) {
        this.taskView = taskView;
    }

    /**
     * Order matters here. recalculate reads userId, today, yesterday and filter, so initDates and
     * restoreFilter must run before it.
     */
    public void initialize(Bundle savedInstanceState) {
        getView().setTitle();

        initDates();

        restoreFilter(savedInstanceState);

        recalculate();
    }

    /**
     * Yesterday is derived by subtracting one day from the same PersianDate and formatting it the
     * same way as today, so both strings share one format.
     */
    private void initDates() {
        try {
            userId = UserUtils.getCurrentUserId();

            PersianDate today = MyCalenderUtils.getToday();
            this.today = MyConvertFormatDate.formatDate(today);
            yesterday = MyConvertFormatDate.formatDate(MyCalenderUtils.subtractDays(today, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no saved state the bundle is null; getSerializable then throws, the exception is
     * caught, and a new default EventFilter is used. A missing "filter" key ends in the same
     * place.
     */
    private void restoreFilter(Bundle savedInstanceState) {
        try {
            filter = (EventFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new EventFilter();
        }
    }

    /**
     * A call made while a calculation is running returns at once, so it is dropped rather than
     * queued.
     */
    private void recalculate() {
        if (isCalculating) {
            return;
        }

        isCalculating = true;

        // The lists and the search are reset and the view is emptied before the thread starts, so
        // no row refers to a position in stale data while the calculation runs.
        data.clear();
        dataSearch.clear();
        search = "";

        getView().showNormalToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();

        // The timer is started here, before the thread, so it measures the whole calculation.
        startCalculatingTimer();

        new Thread() {
            @Override
            public void run() {
                CalculateData calculateData;
                try {
                    calculateData = new CalculateData(userId, filter, today, yesterday);
                    // If CalculateData throws, data ends up empty and the screen shows the empty
                    // state or the empty-search view.
                    data = calculateData.getEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                    data.clear();
                }

                // The result is applied through UiThreadPoster, outside the background thread,
                // because it updates the view.
                UiThreadPoster.post(() -> finishOnUi());
            }

            private void finishOnUi() {
                applyCalculationResult();
            }
        }.start();
    }

    // Shows the calculating layout only when the calculation takes longer than 400 ms.
    private void startCalculatingTimer() {
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the calculation ended within 400 ms, isCalculating is already false and the
                // normal view is never hidden.
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    /**
     * The flag is cleared first so actions that check it are accepted again. applySearch runs last
     * because it rebuilds dataSearch and refreshes the adapter from the new data, together with
     * any search text typed during the calculation.
     */
    private void applyCalculationResult() {
        isCalculating = false;

        getView().hideCalculatingLayout();
        getView().showLayoutNormal();

        loadFilterEntities();

        updateTypeTabs();

        applySearch();
    }

    /**
     * Exactly one of the three tabs is marked active, matching the filter's event type.
     */
    private void updateTypeTabs() {
        switch (filter.getEventType()) {
            case MEMO:
                getView().setInactiveTask();
                getView().setInactiveReminder();
                getView().setActiveMemo();
                break;
            case TASK:
                getView().setActiveTask();
                getView().setInactiveReminder();
                getView().setInactiveMemo();
                break;
            case REMINDER:
                getView().setInactiveTask();
                getView().setActiveReminder();
                getView().setInactiveMemo();
                break;
        }
    }

    /**
     * The general empty-state message appears only when nothing was found with a default filter
     * and no search text. In every other case an empty dataSearch shows the empty-search view. For
     * example, an active filter with zero results shows the empty-search view, not the empty
     * state.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isDefault()) {
            if (search == null || search.isEmpty()) {
                getView().hideViewData();
                getView().hideEmptySearch();
                getView().showViewEmptyState();

                getView().setEmptyState(getStringResource(R.string.calendar_event_review_empty_state));
                return;
            }
        }

        if (dataSearch.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }

        getView().hideViewEmptyState();
    }

    /**
     * With no active conditions the clear-filter layout is hidden; otherwise the chip adapter is
     * refreshed for the new entries.
     */
    private void loadFilterEntities() {
        try {
            filterEventEntities = filter.buildFilterEntries(getContext());

            if (filterEventEntities.size() == 0) {
                getView().hideLayoutClearFilter();
            } else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions from the adapter index dataSearch, not data. A position past its end throws, and
     * the callers catch it.
     */
    private CalendarEventEntity getEntity(int position) {
        return dataSearch.get(position);
    }

    /**
     * Asks for confirmation and then deletes the reminder. position is read again only when the
     * user accepts.
     */
    public void confirmDeleteReminder(int position) {
        showConfirm(getStringResource(R.string.delete_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deleteReminder(position);
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * The interval is looked up by the event id, and both its reminder id and its own id are sent
     * to the delete service. On success the list is reloaded.
     */
    public void deleteReminder(int position) {
        try {
            getView().showDialogSendToServer();

            CalendarEventEntity calendarEventEntity = getEntity(position);

            Interval interval = IntervalUtils.getInterval(calendarEventEntity.getId());

            SendDataHandler deleteIntervalService = new DeleteIntervalService(interval.getReminderId(), interval.getId());
            deleteIntervalService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResults();
                    recalculate();
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(error);
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onChangeState(List intervals) {

                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            deleteIntervalService.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one filter chip. filterEventView must be set and position must fall within
     * filterEventEntities.
     */
    public void setFilterText(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);

        filterEventView.setText(entity.getText());
    }

    /**
     * Opens the editor for the interval's timing with the event id and the date shown in the row.
     */
    public void editIntervalType(int position) {
        try {
            CalendarEventEntity calendarEventEntity = getEntity(position);
            getView().startEditTypeInterval(calendarEventEntity.getId(), calendarEventEntity.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmStopReminder(int position) {
        showConfirm(getStringResource(R.string.stop_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                stopReminder(position);
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Ends the repeating reminder from the row's date onward by passing the stored interval and
     * that date to EndIntervalService, then reloads the list on success.
     */
    public void stopReminder(int position) {
        try {
            getView().showDialogSendToServer();

            CalendarEventEntity calendarEventEntity = getEntity(position);

            Interval interval = IntervalUtils.getInterval(calendarEventEntity.getId());

            SendDataHandler endIntervalService = new EndIntervalService(interval, calendarEventEntity.getDate());
            endIntervalService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResults();
                    recalculate();
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(error.getDisplayMessage(getContext()));
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onChangeState(List intervals) {

                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            endIntervalService.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens subject editing for this interval, keyed by event id and row date.
     */
    public void editSubject(int position) {
        try {
            CalendarEventEntity calendarEventEntity = getEntity(position);
            getView().startEditSubject(calendarEventEntity.getId(), calendarEventEntity.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A memo row shows its memo text in the subject slot and its date in Persian digits.
     */
    public void bindMemo(int position) {
        try {
            CalendarEventEntity calendarEventEntity = getEntity(position);

            memoView.setDate(ShowNumberUtils.toPersianDigits(calendarEventEntity.getDate()));
            memoView.setSubject(calendarEventEntity.getMemoText());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CalendarEventReviewInterface.MemoView memoView;

    public void setMemoView(CalendarEventReviewInterface.MemoView memoView) {
        this.memoView = memoView;
    }

    /**
     * The memo summary is opened with the event id from dataSearch.
     */
    public void openMemoSummary(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            getView().startMemoSummeryActivity(entity.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CalendarEventReviewInterface.ReminderView reminderView;
    private CalendarEventReviewInterface.FilterEventView filterEventView;

    public void setReminderView(CalendarEventReviewInterface.ReminderView reminderView) {
        this.reminderView = reminderView;
    }

    public void setFilterEventView(CalendarEventReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * The list is recalculated only when the selected tab actually changes, so tapping the active
     * tab does nothing. Tapping a tab while a calculation is running does nothing either, as the
     * filter is read by it.
     */
    public void showReminders() {
        if (isCalculating) return;

        if (filter.getEventType() != EventTypeEnum.REMINDER) {
            filter.setEventType(EventTypeEnum.REMINDER);

            recalculate();
        }
    }

    public void showTasks() {
        if (isCalculating) return;

        if (filter.getEventType() != EventTypeEnum.TASK) {
            filter.setEventType(EventTypeEnum.TASK);

            recalculate();
        }
    }

    public void showMemos() {
        if (isCalculating) return;

        if (filter.getEventType() != EventTypeEnum.MEMO) {
            filter.setEventType(EventTypeEnum.MEMO);

            recalculate();
        }
    }

    /**
     * Flags a change through setResults and reloads. Like every reload it is ignored while a
     * calculation is already running.
     */
    void refresh() {
        getView().setResults();
        recalculate();
    }

    /**
     * Search opens only when a calculation is not running and there is at least one shown row.
     * Otherwise an error message explains why.
     */
    void openSearch() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }

        if (dataSearch.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideNormalToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    /**
     * Clears the text and restores the full list through applySearch before the search bar is
     * hidden and the toolbar comes back.
     */
    public void clearSearch() {
        search = "";

        getView().hideKeyboard();

        applySearch();

        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

    /**
     * The text is always stored. During a calculation it is not applied now;
     * applyCalculationResult applies it when the results arrive.
     */
    public void updateSearch(String search) {
        this.search = search;

        if (isCalculating) return;

        applySearch();
    }

    /**
     * The query is normalized into an English form and a Persian form, and an event matches when
     * its search text contains either one. With no query every event in data is shown.
     */
    private void applySearch() {
        dataSearch.clear();

        if (search == null || search.equals("")) {
            dataSearch.addAll(data);
        } else {
            String searchEn = SearchUtils.normalizeToEnglishText(search);
            String searchFa = SearchUtils.normalizeToPersianText(search);

            for (CalendarEventEntity entity : this.data) {
                if (SearchUtils.containsText(entity.getSearchText(), searchEn)
                        || SearchUtils.containsText(entity.getSearchText(), searchFa)) {
                    dataSearch.add(entity);
                }
            }
        }

        // The empty-state views are updated before the adapter is told to refresh, so both reflect
        // the new dataSearch.
        updateEmptyState();

        getView().notifyAdapter();
    }

    /**
     * Back first clears any search text; only with no search text does it finish the activity.
     */
    public void onBack() {
        if (search != null && !search.isEmpty()) {
            clearSearch();
        } else {
            getView().finishActivity();
        }
    }

    /**
     * The toggle menu is built from the task's current done state and from whether the current
     * user created the task.
     */
    public void showTaskMenu(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            List<MenuEntity> menus = MenuUtils.buildDoneToggleMenu(getContext(),
                    entity.isState(),
                    entity.getCreatorId() == userId,
                    false);

            super.showMenu2(menus, v -> onTaskMenuSelected(position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The third argument to buildReminderActionMenu is true only for repeating reminders. A
     * reminder that fires once gets false there.
     */
    public void showReminderMenu(int position) {
        try {
            CalendarEventEntity entity = getEntity(position);

            List<MenuEntity> menus = MenuUtils.buildReminderActionMenu(
                    getContext(),
                    true,
                    entity.getIntervalType() == IntervalTypeEnum.ONCE.getType() ? false : true,
                    true,
                    false,
                    false
            );

            super.showMenu2(menus, v -> onReminderMenuSelected(position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Memo rows always get the same edit/delete menu; the choice is handled by handleMemoMenu.
     */
    public void showMemoMenu(int position) {
        try {
            List<MenuEntity> menus = MenuUtils.buildEditDeleteMenu(getContext());

            super.showMenu2(menus, v -> onMemoMenuSelected(position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit opens the memo editor at once. Delete asks for confirmation, then deleteMemo reads the
     * row position again.
     */
    public void handleMemoMenu(MenuEntity entity, int position) {
        try {
            switch (entity.getMenuType()) {
                case EDIT:
                    getView().getEditMemo(getEntity(position).getId());
                    break;
                case DELETE:
                    super.showConfirm(getStringResource(R.string.delete_memo_confirm), new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deleteMemo(position);
                        }

                        @Override
                        public void onReject() {

                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other delete methods this body has no try/catch, so an invalid position throws to
     * the caller after the progress dialog is shown.
     */
    public void deleteMemo(int position) {
        getView().showDialogSendToServer();

        SendDataHandler handler = new MemoService(getCurrentTimeText(), getEntity(position).getId(), MethodRequest.DELETE);
        handler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResults();
                recalculate();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }
        });

        handler.send();
    }

    private void onMemoMenuSelected(int position, MenuEntity menu) {
        handleMemoMenu(menu, position);
    }


    private void onReminderMenuSelected(int position, MenuEntity menu) {
        handleReminderMenu(menu, position);
    }

    /**
     * Edit does not act directly; it opens a second menu that handleIntervalMenu handles. Delete
     * and stop go through their confirmation dialogs.
     */
    private void handleReminderMenu(MenuEntity menu, int position) {
        try {
            switch (menu.getMenuType()) {
                case EDIT:
                    List<MenuEntity> menus = MenuUtils.buildReminderEditMenu(getContext());

                    super.showMenu2(menus, v -> onIntervalMenuSelected(position, v));
                    break;
                case DELETE:
                    confirmDeleteReminder(position);
                    break;
                case STOP_REMINDER:
                    confirmStopReminder(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onIntervalMenuSelected(int position, MenuEntity menu) {
        handleIntervalMenu(menu, position);
    }

    /**
     * Handles the second-level reminder edit menu: one entry edits the timing, the other edits the
     * subject.
     */
    private void handleIntervalMenu(MenuEntity menu, int position) {
        try {
            switch (menu.getMenuType()) {
                case EDIT_REMINDER_TIME:
                    editIntervalType(position);
                    break;
                case EDIT:
                    editSubject(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a task without a blocking dialog. The task id is marked as sending and the row
     * redrawn with a spinner. The stored relation and the row entity are both flipped before the
     * request goes out. On success the mark is cleared. On either error the entity is flipped back
     * and the mark cleared, so the row shows its old state.
     */
    public void toggleTaskState(int position) {
        try {
            final CalendarEventEntity entity = getEntity(position);

            // A second tap while the first request is pending is ignored, so only one request per
            // task is ever in flight.
            if (taskSendingIds.contains(entity.getId())) {
                return;
            }

            taskSendingIds.add(entity.getId());
            getView().notifyAdapter(position);

            TaskRelation taskRelation = TaskUtils.getTaskRelation(entity.getId());
            taskRelation.getTask().setIsDone(!entity.isState());

            entity.setState(!entity.isState());

            SendDataHandler handler = new TaskService(getContext(), getCurrentTimeText(), userId, taskRelation, MethodRequest.PUT);
            handler.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onSuccess(String message) {
                    notifyTaskSending(entity.getId(), position);
                    getView().setResults();
                }

                @Override
                public void onError(String message) {
                    toggleEntityDone(entity);
                    notifyTaskSending(entity.getId(), position);
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    toggleEntityDone(entity);
                    notifyTaskSending(entity.getId(), position);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            handler.send();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles an interval's done state for the row's date. Unlike toggleTaskState, the entity is
     * flipped only when the server accepts, so errors need only clear the sending mark.
     */
    public void toggleIntervalState(int position) {
        try {
            final CalendarEventEntity entity = getEntity(position);

            if (intervalSendingIds.contains(entity.getId())) {
                return;
            }

            intervalSendingIds.add(entity.getId());

            final Interval interval = IntervalUtils.getInterval(entity.getId());

            getView().notifyAdapter(position);

            // The new state is computed from the entity's current state and sent, while the entity
            // keeps its old value until onSuccess.
            boolean state = !entity.isState();

            SendDataHandler intervalStateService = new IntervalStateService(interval, entity.getDate(), state);
            intervalStateService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        entity.setState(!entity.isState());

                        notifyIntervalSending(entity.getId(), position);
                        getView().setResults();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    notifyIntervalSending(entity.getId(), position);
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    notifyIntervalSending(entity.getId(), position);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            intervalStateService.send();

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the pending mark and redraws the row at the position captured when the request
     * started.
     */
    private void notifyTaskSending(long taskId, int position) {
        try {
            removeTaskSendingId(taskId);

            getView().notifyAdapter(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyIntervalSending(long intervalId, int position) {
        try {
            removeIntervalSendingId(intervalId);

            getView().notifyAdapter(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop breaks right after removing, because continuing a for-each over an ArrayList after
     * a remove throws ConcurrentModificationException. Only the first matching id is removed.
     */
    private void removeTaskSendingId(long taskId) {
        for (Long id : taskSendingIds) {
            if (id.equals(taskId)) {
                taskSendingIds.remove(id);
                break;
            }
        }
    }

    private void removeIntervalSendingId(long intervalId) {
        for (Long id : intervalSendingIds) {
            if (id.equals(intervalId)) {
                intervalSendingIds.remove(id);
                break;
            }
        }
    }

    /**
     * A failure while flipping the state is caught, so the error callbacks that call this method
     * always go on to clear the pending mark.
     */
    private void toggleEntityDone(CalendarEventEntity entity) {
        try {
            entity.setState(!entity.isState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets an explicit done state chosen from the task menu. Unlike toggleTaskState it shows a
     * blocking dialog and, on success, reloads the whole list instead of updating one row.
     */
    private void changeTaskState(Long id, boolean state) {
        try {
            TaskRelation taskRelation = TaskUtils.getTaskRelation(id);

            taskRelation.getTask().setIsDone(state);

            getView().showDialogSendToServer();

            SendDataHandler taskService = new TaskService(getContext(), getCurrentTimeText(), userId, taskRelation, MethodRequest.PUT);
            taskService.setOnResult(new OnResult() {

                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    recalculate();
                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(error);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

            });
            taskService.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the filter with the one stored under key "data", for example on return from the
     * filter screen, then reloads the list.
     */
    public void restoreFilterState(Bundle bundle) {
        try {
            this.filter = (EventFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        recalculate();
    }
}
