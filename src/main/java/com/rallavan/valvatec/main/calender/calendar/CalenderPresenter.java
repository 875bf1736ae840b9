/*
 * Presents a Persian-calendar day view: for the selected date it loads memos, tasks and reminder
 * occurrences from the local store, decides which sections the view shows, and sends the user's
 * edits, deletions and done toggles to the server. initView must run first, because it fills
 * userId, today, the selected date, the date range and the week position that every loader and
 * date formatter reads. After that, date changes go through setDaySelect, which recomputes the
 * week position, syncs the shown month and year, flips the weekly/monthly mode and reloads the
 * lists. Server calls go through SendDataHandler subclasses whose OnResult callbacks either reload
 * everything or clear a per-row "sending" flag so list rows stop showing their spinner. The
 * toolbar look (season, month name, year) is pushed through a static ChangeMainActivity callback
 * shared by every instance.
 */
package com.rallavan.valvatec.main.calender.calendar;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.base.base_activity.OnPermissionPushNotification;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.main.main.MainPresenter;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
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
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the calendar screen; it keeps the selected day, the view mode and the three item
 * lists, and item-row views call back into it by position to bind and act on rows.
 */
public class CalenderPresenter extends BasePresenter<CalenderInterface.MainView> {
    /**
     * Loaded in getDate; setUI reads its user type to pick the weekly strip colours, and a null
     * here is caught there as an exception.
     */
    private ProjectUser currentProjectUser;
    /**
     * Static, so the last callback set through setChangeMainActivity serves every presenter
     * instance; refreshMonthTitle catches the exception if it was never set.
     */
    private static CalenderInterface.ChangeMainActivity changeMainActivity;
    // --- نگهدارها و وضعیت ---------------------------------------------------
    private Long userId;
    private int totalWeek;        // تعداد هفته‌های بین startDate و endDate
    /**
     * With endDate, bounds the navigable range; totalWeek, weeklyPosition and the range checks in
     * detectRangeCalenderOver and setPreviousWeek are all measured from this date.
     */
    private PersianDate startDate;
    private PersianDate endDate;
    /**
     * Row binders set by the adapters; binding, setItemRemider and bindMemo write into whichever
     * row view was set last, so the adapter must set it before asking for a bind.
     */
    private CalenderInterface.TaskItemView taskItemView;
    private CalenderInterface.ReminderItemView reminderItemView;
    private CalenderInterface.MemoItemView memoItemView;
    /**
     * currentDay is today as loaded in getDate; daySelect is the date whose items are listed and
     * is replaced only through setDaySelect.
     */
    private PersianDate currentDay, daySelect;
    /**
     * Index of the week holding daySelect, counted from startDate; the weekly pager scrolls to it.
     */
    private int weeklyPosition;
    /**
     * Month (1..12) and year shown in the toolbar; set from daySelect in initialSelectDayYear or
     * from the monthly pager page in onPageSelected.
     */
    private int showMonth;
    private int showYear;

    // Data lists (با مقدار اولیه خالی شده تا null نشوند)
    private List<Memo> memos = new ArrayList<>();
    /**
     * Final, so findAllReminder clears and refills this list in place instead of replacing it,
     * while memos and taskRelations are swapped for new lists on each reload.
     */
    private final List<IntervalFull> intervalFulls = new ArrayList<>();
    private List<TaskRelation> taskRelations = new ArrayList<>();

    // Sending flags
    private final List<Long> taskSendingIds = new ArrayList<>();
    /**
     * Ids with a done-toggle request in flight; an id in taskSendingIds or reminderSendingIds
     * blocks a second send for that row and makes its bind show a spinner in place of the status.
     */
    private final List<Long> reminderSendingIds = new ArrayList<>();


    // تعریف یک متغیر برای نگهداری حالت فعلی تقویم
    private CalendarType calendarType = null;

    /**
     * Drops one pending reminder id; the break after remove is required because removing during
     * the for-each and then iterating on would throw ConcurrentModificationException.
     */
    private void resetReminderSending(long reminderId) {
        for (Long id : reminderSendingIds) {
            // The long argument is boxed, so equals compares values; remove(id) then removes the
            // Long object, not an element at an index.
            if (id.equals(reminderId)) {
                reminderSendingIds.remove(id);
                break;
            }
        }
    }

    /**
     * Same removal as resetReminderSending, but for the task id set.
     */
    private void resetTaskSending(long noteId) {
        for (Long id : taskSendingIds) {
            if (id.equals(noteId)) {
                taskSendingIds.remove(id);
                break;
            }
        }
    }

    /**
     * Flips the task's done flag back after a failed send, undoing the local flip that sendNote
     * made before the request.
     */
    private void revertNoteToggle(TaskRelation taskRelation) {
        try {
            taskRelation.getTask().setIsDone(!taskRelation.getTask().isDone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CalenderPresenter(CalenderInterface.MainView view) {
        super(view);
    }

    public static void setChangeMainActivity(CalenderInterface.ChangeMainActivity changeMainActivity) {
        CalenderPresenter.changeMainActivity = changeMainActivity;
    }


    /**
     * Decides section visibility from the three list sizes and must run after all three loaders;
     * e.g. 0 memos, 2 tasks and 0 reminders give a total of 2, so the empty state is hidden, only
     * the task section is shown and notified, and the other two are hidden.
     */
    private void applyComputedBackground() {
        try {
            int calSum = memos.size() + taskRelations.size() + intervalFulls.size();

            // With no items at all, the empty state replaces every section and the method returns
            // before any section is notified.
            if (calSum == 0) {
                getView().showEmptyState();
                getView().hideReminderLayout();
                getView().hideTaskLayout();
                getView().hideMemoLayout();
                return;
            }

            getView().hideEmptyState();

            if (intervalFulls.size() > 0) {
                getView().showReminderLayout();
                getView().notifyReminder();
            } else {
                getView().hideReminderLayout();
            }

            if (taskRelations.size() > 0) {
                getView().showTaskLayout();
                getView().notifyTask();
            } else {
                getView().hideTaskLayout();
            }

            if (memos.size() > 0) {
                getView().showMemoLayout();
                getView().notifyMemo();
            } else {
                getView().hideMemoLayout();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the values the rest of the presenter depends on; if any step throws, the later fields
     * stay unset and later calls fail inside their own try blocks.
     */
    private void getDate() {
        try {

            userId = UserUtils.getCurrentUserId();
            currentProjectUser = ProjectUserRepository.getProjectUser(UserUtils.getUserId());
            // --- ۱) زمان جاری & مقداردهی تاریخ‌های اولیه ---------------------------
            currentDay = MyCalenderUtils.getToday();
            // daySelect is built as a separate PersianDate from today's fields, so daySelect and
            // currentDay start equal but are different objects.
            daySelect = new PersianDate(currentDay.getYear(), currentDay.getMonth(), currentDay.getDay(), currentDay.getDayOfWeek());

            startDate = MyCalenderUtils.getStartDate();
            endDate = MyCalenderUtils.getLastDayOfYear();
            // totalWeek is read by the weekly pager through getTotalWeek to size itself across the
            // whole startDate..endDate range.
            totalWeek = MyCalenderUtils.getWeekCount(startDate, endDate);

            weeklyPosition = MyCalenderUtils.getWeekOfMonth(startDate, daySelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the monthly pager and sets its adapter at the page for showYear/showMonth, so those
     * two must already be current.
     */
    private void showMonthlyCalendar() {
        getView().showMonthlyPager();
        getView().setViewPagerAdapter(getViewPagerPosition());
    }

    /**
     * Hides the monthly pager and scrolls the weekly strip to weeklyPosition; there is no separate
     * show call for the weekly view.
     */
    private void showWeeklyCalendar() {
        try {
            getView().hideMonthlyPager();
            getView().setWeeklyPosition(weeklyPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the task's current local state with a PUT under a blocking dialog; callers change the
     * task first (done flag or date), and a success reloads all lists from the store.
     */
    private void sendToServerNote(TaskRelation taskRelation) {
        try {
            getView().getBaseActivity().showDialogSendToServer();
            SendDataHandler sendDataHandler = new TaskService(
                    getContext(),
                    getCurrentTime(),
                    userId,
                    taskRelation,
                    MethodRequest.PUT);
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {

                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showSuccessMessage(message);
                    reloadData();
                }

                @Override
                public void onError(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(message);
                }

                @Override
                public void onInvalidUser() {
                    getView().getBaseActivity().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorCode(errorCodeServer);
                }

                @Override
                public void onChangeState(List serviceErrorList) {

                }
            });
            sendDataHandler.send();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Memo getMemo(int position) {
        return memos.get(position);
    }

    /**
     * Replaces memos with those for the selected day, matched by daySelect's formatted date
     * string.
     */
    private void find() {
        memos = MemoUtils.getMemos(userId, MyConvertFormatDate.formatDate(daySelect));
    }

    /**
     * Fetches the reminders stored for the date, then keeps only those for which
     * IntervalCalculateUtils.occursOn says they occur on that date; an exception part way through
     * leaves the list holding just the matches found so far.
     */
    private void findAllReminder() {
        intervalFulls.clear();
        String date = MyConvertFormatDate.formatDate(daySelect);
        List<IntervalFull> list = IntervalUtils.getByDate(userId, date);
        try {
            for (IntervalFull intervalFull : list) {
                if (IntervalCalculateUtils.occursOn(intervalFull, date)) {
                    intervalFulls.add(intervalFull);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ------------------------------------------------------------------------
    //  Data loaders & refreshers
    // ------------------------------------------------------------------------

    private void findAllThey() {
        // Replaces taskRelations with the calendar tasks for the selected day's formatted date.
        taskRelations = TaskUtils.getCalendarTasks(userId, MyConvertFormatDate.formatDate(daySelect));
    }

    private TaskRelation getItemNote(int position) {
        return taskRelations.get(position);
    }

    /**
     * Sets the week-strip colours by user type (CUSTODIAN or anything else), then registers the
     * toolbar toggle with MainPresenter; that registration sits outside the try, so it still
     * happens when the user type lookup throws.
     */
    private void setUI() {
        try {
            if (currentProjectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {

                getView().setColorWeeklyCustodian();
            } else {
                getView().setColorWeeklyAdmin();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Each call replaces the MainPresenter callback, so the toggle follows the presenter whose
        // setUI ran last.
        MainPresenter.setChangeCalenderFragment(() -> {
            changeCalenderType();
        });


    }

    /**
     * Routes a choice from the create menu; menu types other than TASK, REMINDER and MEMO are
     * ignored.
     */
    private void handlerAddMenu(MenuEntity menu) {
        switch (menu.getMenuType()) {
            case TASK:
                addTask();
                break;
            case REMINDER:
                addReminder();
                break;
            case MEMO:
                addMemo();
                break;
        }
    }

    /**
     * The position-first wrappers below adapt the menu lambda arguments to the menu-first handler
     * signatures.
     */
    private void handlerMemoMenu(int position, MenuEntity menu) {
        handlerMenuMemo(menu, position);
    }

    private void handlerNoteMenu(int position, MenuEntity menu) {
        handlerMenuNote(menu, position);
    }

    private void handlerReminderEditMenu(int position, MenuEntity menu) {
        handlerMenuReminderEdit(menu, position);
    }

    private void handlerReminderMenu(int position, MenuEntity menu) {
        handlerMenuReminder(menu, position);
    }

    /**
     * The static atomic* helpers let the anonymous OnResult callbacks call private members through
     * CalenderPresenter.this.
     */
    static void atomicUpdateFindAllReminder(CalenderPresenter calenderPresenter) {
        calenderPresenter.findAllReminder();
    }

    static void atomicUpdateFind(CalenderPresenter calenderPresenter) {
        calenderPresenter.reloadData();

    }

    /**
     * Toggles the view mode: only WEEKLY switches to MONTHLY, and both null (the first call from
     * initView) and MONTHLY switch to WEEKLY. Callers that want the weekly view on a new date set
     * calendarType to MONTHLY just before setDaySelect, so the toggle inside it lands on WEEKLY.
     */
    private void changeCalenderType() {
        try {
            // بررسی کنیم که آیا نوع تقویم به‌صورت WEEKLY تنظیم شده است
            if (calendarType != null && calendarType == CalendarType.WEEKLY) {
                // در صورتی که حالت فعلی WEEKLY باشد، حالت را به MONTHLY تغییر دهیم
                calendarType = CalendarType.MONTHLY;
                showMonthlyCalendar(); // نمایش تقویم ماهانه
            } else {
                // در غیر اینصورت، نوع تقویم را به WEEKLY تغییر دهیم
                calendarType = CalendarType.WEEKLY;
                showWeeklyCalendar(); // نمایش تقویم هفتگی
            }

            // Runs after the mode change because the toolbar style depends on the new
            // calendarType.
            refreshMonthTitle(); // به‌روزرسانی عنوان ماه‌جاری
        } catch (Exception e) {
            // در صورت بروز خطا، استثناء را چاپ می‌کنیم
            e.printStackTrace();
        }
    }

    static void atomicSendReminder(CalenderPresenter calenderPresenter, IntervalFull intervalFull) {
        calenderPresenter.reminderSendResume(intervalFull);
    }

    /**
     * به‌روزرسانی عنوان ماه/سال جاری بر اساس showMonth/showYear
     */
    private void refreshMonthTitle() {

        // A null calendarType counts as weekly here, which gives the default toolbar and close
        // icon; only the monthly view gets a seasonal toolbar and background.
        try {
            if (calendarType == null || calendarType == CalendarType.WEEKLY) {
                changeMainActivity.setDefaultToolbar();
                changeMainActivity.showCloseIcon();
            } else {
                changeMainActivity.showOpenIcon();
                // Season by month: 1-3 spring, 4-6 summer, 7-9 fall, and any other value,
                // including 10-12, winter; e.g. showMonth 8 picks fall.
                if (showMonth >= 1 && showMonth <= 3) {
                    changeMainActivity.setSpringToolbar();
                    getView().setBackgroundSpring();
                } else if (showMonth >= 4 && showMonth <= 6) {
                    changeMainActivity.setSummerToolbar();
                    getView().setBackgroundSummer();
                } else if (showMonth >= 7 && showMonth <= 9) {
                    changeMainActivity.setFallToolbar();
                    getView().setBackgroundFall();
                } else {
                    changeMainActivity.setWinterToolbar();
                    getView().setBackgroundWinter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so the month name and year are still updated when the seasonal styling
        // fails.
        try {
            changeMainActivity.changeMonthName(showMonth);
            // The year label is hidden when the shown year equals today's year; e.g. showing 1402
            // while today is in 1403 shows "1402" as formatted by ShowNumberUtils.
            if (showYear == currentDay.getYear()) {
                changeMainActivity.hideYear();
            } else {
                changeMainActivity.showYear();
                changeMainActivity.setYearName(ShowNumberUtils.formatNumber(showYear));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void revertTaskToggleState(CalenderPresenter calenderPresenter, TaskRelation taskRelation) {
        calenderPresenter.revertNoteToggle(taskRelation);
    }

    static void atomicSendNote(CalenderPresenter calenderPresenter, TaskRelation taskRelation) {
        calenderPresenter.taskSendResume(taskRelation);
    }

    /**
     * Computes a month index from today's year only, ignoring the month; e.g. year 1403 gives
     * (1403 + 5 - 1390 + 1) * 12 = 19 * 12 = 228, and it returns 0 if currentDay is not loaded
     * yet.
     */
    public int getCurrentMonthIndex() {
        try {
            int currentYear = currentDay.getYear();
            return (currentYear + 5 - 1390 + 1) * 12;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getTotalWeek() {
        return totalWeek;
    }

    /**
     * Binds one reminder row. A reminder with no task id is standalone: it shows the more-menu and
     * takes its title, done state and repeat date from the interval. A reminder tied to a task
     * hides the menu and takes its subject and done flag from that task.
     */
    public void setItemRemider(int position) {
        try {
            IntervalFull intervalFull = getIntervalFull(position);

            Interval interval = intervalFull.getInterval();
            if (intervalFull.getReminder().getTaskId() == null) {
                reminderItemView.showMenuMore();

                reminderItemView.setReminderSubject(interval.getTitle());
                String date = MyConvertFormatDate.formatDate(daySelect);
                // A state recorded for the selected date marks the occurrence done; with no state
                // the row shows undone, whether the date is past or not.
                IntervalState state = IntervalCalculateUtils.findState(intervalFull.getIntervalStates(), date);

                if (state == null) {
                    if (daySelect.compareTo(currentDay) >= 0) {
                        reminderItemView.undone();

                    } else {
                        reminderItemView.undone();
                    }
                } else {
                    reminderItemView.DoneOnTime();
                }

                // When nextOccurrence returns a date after the selected one, the repeat line shows
                // it; a null result, as for a reminder with no later occurrence, hides that line.
                String nextDate = IntervalCalculateUtils.nextOccurrence(intervalFull, date);
                if (nextDate != null) {

                    reminderItemView.showLayoutReminderRepeat();
                    reminderItemView.setReminderRepeatDate(nextDate);
                } else {
                    reminderItemView.hideLayoutReminderRepeat();
                }

            } else {
                reminderItemView.hideMenuMore();

                // Looks up the linked task by id from the store; if it is missing,
                // task.getSubject() throws and the catch leaves the row partly bound.
                Task task = TaskUtils.getTask(userId, intervalFull.getReminder().getTaskId());
                reminderItemView.setReminderSubject(task.getSubject());
                if (task.isDone()) {
                    reminderItemView.DoneOnTime();
                } else {
                    if (daySelect.compareTo(currentDay) >= 0) {
                        reminderItemView.undone();

                    } else {
                        reminderItemView.undone();
                    }
                }
                // Task-linked reminders never show a repeat line.
                reminderItemView.hideLayoutReminderRepeat();
            }
            // Checked for both kinds of reminder, keyed by interval id, so a pending toggle shows
            // the spinner in place of the status.
            if (reminderSendingIds.contains(interval.getId())) {
                reminderItemView.showAviLoading();
                reminderItemView.hideReminderStatus();

            } else {
                reminderItemView.hideAviLoading();
                reminderItemView.showReminderStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PersianDate getCurrentDay() {
        return currentDay;
    }

    public PersianDate getEndDate() {
        return endDate;
    }

    /**
     * Toggles the selected day's done state of a reminder occurrence. The interval id is recorded
     * as sending and the row refreshed so it shows the spinner, then IntervalStateService gets the
     * interval, the date, and whether no state exists yet for that date.
     */
    public void reminderSend(int position) {
        try {
            if (!reminderSendingIds.contains(getIntervalFull(position).getInterval().getId())) {
                reminderSendingIds.add(getIntervalFull(position).getInterval().getId());
                getView().notifyReminderItemChange(position);
                String date = MyConvertFormatDate.formatDate(daySelect);
                IntervalFull intervalFull = getIntervalFull(position);
                IntervalState state = IntervalCalculateUtils.findState(intervalFull.getIntervalStates(), date);


                SendDataHandler sendDataHandler = new IntervalStateService(intervalFull.getInterval(), date, state == null);
                sendDataHandler.setOnResult(new OnResult() {
                    @Override
                    public void onSuccess(String message) {
                        // On success only the reminder list is refiltered (not memos or tasks, and
                        // no layout recompute), then the sending flag is cleared and the reminder
                        // list notified.
                        atomicUpdateFindAllReminder(CalenderPresenter.this);
                        atomicSendReminder(CalenderPresenter.this, intervalFull);
                    }

                    @Override
                    public void onError(String message) {
                        getView().getBaseActivity().showErrorMessage(message);
                        // On error and error-code paths the flag is still cleared so the row
                        // leaves its spinner; no reload happens, so the row keeps its previous
                        // state.
                        atomicSendReminder(CalenderPresenter.this, intervalFull);

                    }

                    @Override
                    public void onInvalidUser() {
                        getView().getBaseActivity().onInvalidUser();
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer errorCodeServer) {
                        getView().getBaseActivity().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getBaseActivity()));
                        atomicSendReminder(CalenderPresenter.this, intervalFull);
                    }

                    @Override
                    public void onChangeState(List serviceErrorList) {

                    }
                });
                sendDataHandler.send();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public IntervalFull getIntervalFull(int position) {
        return intervalFulls.get(position);
    }

    public int getMemoCount() {
        return memos.size();
    }

    /**
     * Opens the add screen for the selected date only when checkPremium allows another memo;
     * addTask and addReminder follow the same check with their own PremiumActionType.
     */
    public void addMemo() {
        if (getView().getActivityPresenter().checkPremium(PremiumActionType.MEMO_COUNT)) {
            getView().startAddMemo(getDaySelectString());
        }

    }

    public void addTask() {
        try {

            if (getView().getActivityPresenter().checkPremium(PremiumActionType.TASK_COUNT)) {
                getView().startAddNote(getDaySelectString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addReminder() {
        try {

            if (getView().getActivityPresenter().checkPremium(PremiumActionType.REMINDER_COUNT)) {
                getView().startAddReminder(getDaySelectString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getIntervalCount() {
        return intervalFulls.size();
    }

    public PersianDate getDaySelect() {
        return daySelect;
    }

    /**
     * Date string in MyConvertFormatDate format; the loaders and add/edit screens use this same
     * format for matching dates.
     */
    public String getDaySelectString() {
        return MyConvertFormatDate.formatDate(daySelect);
    }

    public PersianDate getStartDate() {
        return startDate;
    }

    public int getTaskCount() {
        return taskRelations.size();
    }

    public Long getUserId() {
        return userId;
    }

    public void openMemoSummary(int position) {
        Memo memo = getMemo(position);
        getView().startMemoSummeryActivity(memo.getId());
    }

    /**
     * Used in weekly mode only: if the day after daySelect falls outside startDate..endDate, it
     * moves to that day through setDaySelect, whose toggle turns the MONTHLY set here into WEEKLY.
     */
    public void detectRangeCalenderOver() {
        try {
            if (calendarType == CalendarType.WEEKLY) {
                PersianDate obj = MyCalenderUtils.nextDay(daySelect);

                boolean isInRange = !MyCalenderUtils.isOutsideRange(obj, startDate, endDate);
                if (!isInRange) {
                    calendarType = CalendarType.MONTHLY;
                    setDaySelect(obj);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Memo rows show only the memo's first line as their subject.
     */
    public void bindMemo(int position) {
        try {


            Memo memo = getMemo(position);
            memoItemView.setMemoSubject(memo.getFirstLine());


        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the task id is in taskSendingIds, the done/undone status is hidden and only the
     * spinner shows.
     */
    public void binding(int position) {


        try {
            TaskRelation taskRelation = getItemNote(position);
            Task task = taskRelation.getTask();

            taskItemView.setSubject(task.getSubject());
            // The done/undone state is bound only when no request is pending, so the spinner never
            // shows alongside a stale status.
            if (taskSendingIds.contains(task.getId())) {

                taskItemView.showAviLoading();
                taskItemView.hideNoteStatus();
            } else {
                taskItemView.hideAviLoading();
                taskItemView.showNoteStatus();
                if (task.isDone()) {
                    taskItemView.done();
                } else {
                    taskItemView.undone();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters: getDate fills userId and the dates; initialSelectDayYear copies daySelect's
     * year and month; setUI colours the strip and hooks the toolbar; changeCalenderType turns the
     * initial null into WEEKLY; reloadData loads items for the selected day; the notification
     * prompt comes last.
     */
    public void initView() {
        getDate();
        initialSelectDayYear();
        setUI();
        changeCalenderType();
        reloadData();
        checkPermissionNotification();

    }

    /**
     * Runs only when push permission is missing; the permission listener is registered before the
     * prompt so a grant after "activation" can trigger showPinCalendar. Choosing "later" or
     * rejecting does nothing, so the prompt returns on each initView while permission is missing.
     */
    private void checkPermissionNotification() {
        try {
            if (!getView().getBaseActivity().checkPoshNotificationsPermission()) {
                getView().getBaseActivity().getActivity().setOnPermissionPushNotification(new OnPermissionPushNotification() {
                    @Override
                    public void acceptPermissionPushNotification() {
                        try {
                            getView().getActivityPresenter().showPinCalendar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void rejectPermissionPushNotification() {

                    }
                });
                getView().getActivityPresenter().showSimpleConfirmDialog(getView().getBaseActivity().getString(R.string.push_notifications_access_text), true, getView().getBaseActivity().getString(R.string.later), getView().getBaseActivity().getString(R.string.activation), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        try {
                            getView().getBaseActivity().requestPoshNotificationsPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReject() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMemoMenuMore(int position) {
        try {
            getView().getActivityPresenter().showMenu2(MenuUtils.buildEditDeleteMenu(getView().getBaseActivity()), entity -> handlerMemoMenu(position, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the task menu: isDone decides which toggle entry appears, and editing is allowed when
     * the current user created the task or is owner or admin of its project.
     */
    public void showTaskMenuMore(int position) {
        try {
            TaskRelation taskRelation = getItemNote(position);
            ProjectFull projectFull = new ProjectFull(userId, taskRelation.getProject());
            BaseActivity baseActivity = getView().getBaseActivity();
            boolean isDone = taskRelation.getTask().isDone();
            boolean canEdit = taskRelation.isCreatedBy(userId) || projectFull.isOwnerOrAdmin();
            getView().getActivityPresenter().showMenu2(MenuUtils.buildDoneToggleMenu(baseActivity, isDone, canEdit, true), entity -> handlerNoteMenu(position, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DELETE asks for confirmation before deleteMemo; EDIT opens the memo editor by id at once.
     */
    public void handlerMenuMemo(MenuEntity menuEntity, int memoPosition) {
        switch (menuEntity.getMenuType()) {
            case DELETE:
                getActivityPresenter2().showConfirm(getView().getBaseActivity().getString(R.string.delete_memo_confirm), new ConfirmInterface() {
                    @Override
                    public void onReject() {

                    }

                    @Override
                    public void onAccept() {
                        deleteMemo(memoPosition);
                    }
                });
                break;
            case EDIT:
                getView().getEditMemo(getMemo(memoPosition).getId());
                break;
        }
    }

    /**
     * Maps a monthly pager page to year and month; e.g. page 148 gives 148 / 12 + 1390 = 1402 and
     * (148 + 1) % 12 = 5, the inverse of getViewPagerPosition for 1402/5.
     */
    public void onPageSelected(int position) {
        try {
            showYear = getYearOfIndex(position);
            showMonth = getMonthOfIndex(position);
            refreshMonthTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In monthly mode the week position is left unchanged, so a later switch to weekly still uses
     * the position set by setDaySelect or the last weekly swipe.
     */
    public void weeklySelectDate(int position) {

        try {
            // بررسی مجدد نوع نمایش: اگر calendarType نال است یا به‌صورت WEEKLY تنظیم شده باشد، اجرای منطق لازم است
            // اگر calendarType نال باشد یا برابر با WEEKLY باشد، ادامه منطق اجرا می‌شود.
            if (calendarType == null || calendarType == CalendarType.WEEKLY) {
                // ذخیره موقعیت جدید برای نمایش در ViewPager
                weeklyPosition = position;

                // به‌روزرسانی عنوان ماه/سال جاری در Toolbar (اگر نیاز به نمایش ماه/سال برای WEEKLY باشد)
                refreshMonthTitle();
            }

        } catch (Exception e) {
            // در صورت بروز استثنا، خطا چاپ می‌شود و اجرای منطق متوقف می‌شود
            e.printStackTrace();
        }
    }

    /**
     * Routes a task menu choice. The toggle and move cases change the in-memory task first and
     * then send it with a PUT through sendToServerNote, which reloads on success.
     */
    public void handlerMenuNote(MenuEntity menuEntity, int position) {

        try {
            TaskRelation taskRelation;
            switch (menuEntity.getMenuType()) {
                case DELETE:
                    getActivityPresenter2().showConfirm(getView().getBaseActivity().getString(R.string.delete_task_confirm), new ConfirmInterface() {
                        @Override
                        public void onReject() {

                        }

                        @Override
                        public void onAccept() {
                            deleteTask(position);
                        }
                    });
                    break;
                case EDIT:
                    getView().startTaskEdit(getItemNote(position).getTask().getId());
                    break;
                case CHANGE_TO_UNDONE:
                    taskRelation = getItemNote(position);
                    taskRelation.getTask().setIsDone(false);
                    sendToServerNote(taskRelation);
                    break;
                case CHANGE_TO_DONE:
                    taskRelation = getItemNote(position);
                    taskRelation.getTask().setIsDone(true);
                    sendToServerNote(taskRelation);

                    break;
                // Moves the task one day after its own stored date, not after daySelect: the date
                // string is parsed, advanced by nextDay and formatted back before sending.
                case MOVE_TO_TOMORROW:
                    taskRelation = getItemNote(position);
                    PersianDate persianDate = MyCalenderUtils.nextDay(MyConvertFormatDate.parseDate(taskRelation.getTask().getDate()));
                    taskRelation.getTask().setDate(MyConvertFormatDate.formatDate(persianDate));
                    sendToServerNote(taskRelation);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the interval time editor for the interval id together with the selected date.
     */
    public void reminderEditType(int position) {
        try {
            /*
date to string
             */
            String date = MyConvertFormatDate.formatDate(daySelect);
            getView().startEditTypeInterval(getIntervalFull(position).getInterval().getId(), date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the second-level edit menu: EDIT opens the subject editor, EDIT_REMINDER_TIME the
     * time editor.
     */
    private void handlerMenuReminderEdit(MenuEntity menu, int position) {
        try {
            switch (menu.getMenuType()) {
                case EDIT:
                    editSubject(position);
                    break;

                case EDIT_REMINDER_TIME:
                    reminderEditType(position);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the subject editor with the interval id and the selected date.
     */
    public void editSubject(int position) {
        try {
            /*
date to string
             */
            String date = MyConvertFormatDate.formatDate(daySelect);
            getView().startEditSubject(getIntervalFull(position).getInterval().getId(), date);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void openEventReview() {
        getView().startEventReview();
    }

    /**
     * Moves to a date and shows it in the weekly view: setting MONTHLY here makes the toggle
     * inside setDaySelect switch to WEEKLY.
     */
    public void switchOnMonthlyMode(PersianDate persianDate) {
        try {
            calendarType = CalendarType.MONTHLY;
            setDaySelect(persianDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second menu flag is true only for intervals whose type is not ONCE.
     */
    public void showReminderMenuMore(int position) {
        try {
            getView().getActivityPresenter().showMenu2(MenuUtils.buildReminderActionMenu(getView().getBaseActivity(), true, getIntervalFull(position).getInterval().getType() != IntervalTypeEnum.ONCE, true, false, false), entity -> handlerReminderMenu(position, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EDIT opens a nested menu instead of acting directly; DELETE and STOP_REMINDER each go
     * through their own confirm dialog.
     */
    private void handlerMenuReminder(MenuEntity entity, int position) {

        try {
            switch (entity.getMenuType()) {
                case DELETE:
                    showDeleteReminderConfirm(position);
                    break;
                case EDIT:
                    getView().getActivityPresenter().showMenu2(MenuUtils.buildReminderEditMenu(getView().getBaseActivity()), entity1 -> handlerReminderEditMenu(position, entity1));
                    break;
                case STOP_REMINDER:
                    showStopReminderConfirm(position);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is captured when the dialog opens; deleteReminder reads the list at that index
     * only after the user accepts.
     */
    public void showDeleteReminderConfirm(int position) {
        getActivityPresenter2().showConfirm(getView().getBaseActivity().getString(R.string.delete_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onReject() {

            }

            @Override
            public void onAccept() {
                deleteReminder(position);
            }
        });
    }

    /**
     * Confirms, then stops the reminder from the selected date on through stopReminder.
     */
    public void showStopReminderConfirm(int position) {
        getActivityPresenter2().showConfirm(getView().getBaseActivity().getString(R.string.stop_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onReject() {

            }

            @Override
            public void onAccept() {
                stopReminder(position);
            }
        });
    }

    /**
     * Each create entry gets the result of checkPremiumAction for its action type with the second
     * argument false, and that result is passed to the menu builder.
     */
    public void openMenuAdd() {
        try {
            getView().getActivityPresenter().showMenu2(MenuUtils.buildCreateItemMenu(getView().getBaseActivity(), getView().getActivityPresenter().checkPremiumAction(PremiumActionType.TASK_COUNT, false), getView().getActivityPresenter().checkPremiumAction(PremiumActionType.REMINDER_COUNT, false), getView().getActivityPresenter().checkPremiumAction(PremiumActionType.MEMO_COUNT, false)), entity -> handlerAddMenu(entity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reminder tied to a task opens that task's summary; a standalone one opens the reminder
     * summary with reminder id, interval id and the selected date.
     */
    public void openNote(int position) {

        try {
            IntervalFull intervalFull = getIntervalFull(position);
            if (intervalFull.getReminder().getTaskId() != null) {
                getView().startTaskSummery(intervalFull.getReminder().getTaskId());
            } else {
                String date = MyConvertFormatDate.formatDate(daySelect);

                getView().startReminderSummery(intervalFull.getInterval().getReminderId(), intervalFull.getInterval().getId(), date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTaskSummery(int position) {
        try {
            TaskRelation taskRelation = getItemNote(position);
            getView().startTaskSummery(taskRelation.getTask().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optimistic toggle: the task id is marked as sending, the row refreshed to show the spinner,
     * the done flag flipped in memory and the task sent with a PUT. E.g. an undone task is set to
     * done; if the request fails, revertTaskToggleState sets it back to undone.
     */
    public void sendNote(int position) {
        try {
            if (!taskSendingIds.contains(getItemNote(position).getTask().getId())) {
                taskSendingIds.add(getItemNote(position).getTask().getId());
                getView().notifyTaskItemChange(position);

                TaskRelation taskRelation = getItemNote(position);
                taskRelation.getTask().setIsDone(!getItemNote(position).getTask().isDone());
                SendDataHandler sendDataHandler = new TaskService(
                        getContext(),
                        getCurrentTime(),
                        userId,
                        taskRelation,
                        MethodRequest.PUT);
                sendDataHandler.setOnResult(new OnResult() {
                    @Override
                    public void onSuccess(String message) {
                        // Success only clears the sending flag and notifies the task list; there
                        // is no reload, since the in-memory flag already holds the new value.
                        atomicSendNote(CalenderPresenter.this, taskRelation);
                    }

                    @Override
                    public void onError(String message) {
                        // Unlike sendToServerNote, no error message is shown here; the flip is
                        // undone and the spinner cleared.
                        revertTaskToggleState(CalenderPresenter.this, taskRelation);
                        atomicSendNote(CalenderPresenter.this, taskRelation);
                    }

                    @Override
                    public void onInvalidUser() {
                        getView().getBaseActivity().onInvalidUser();
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer errorCodeServer) {
                        revertTaskToggleState(CalenderPresenter.this, taskRelation);
                        atomicSendNote(CalenderPresenter.this, taskRelation);
                    }

                    @Override
                    public void onChangeState(List serviceErrorList) {

                    }
                });
                sendDataHandler.send();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setMemoItemView(CalenderInterface.MemoItemView memoItemView) {
        this.memoItemView = memoItemView;
    }

    public void setReminderItemView(CalenderInterface.ReminderItemView reminderItemView) {
        this.reminderItemView = reminderItemView;
    }

    public void resumeInfo() {
        reloadData();
    }

    /**
     * Loads memos, reminders and tasks for daySelect, and only then computes the layout, because
     * applyComputedBackground reads all three sizes.
     */
    private void reloadData() {
        find();
        findAllReminder();
        findAllThey();
        applyComputedBackground();


    }

    public void setTaskItemView(CalenderInterface.TaskItemView taskItemView) {
        this.taskItemView = taskItemView;
    }

    /**
     * Deletes the task with a DELETE through TaskService under a blocking dialog, then reloads all
     * lists on success.
     */
    public void deleteTask(int position) {
        try {
            getView().getBaseActivity().showDialogSendToServer();
            TaskRelation taskRelation = getItemNote(position);
            SendDataHandler sendDataHandler = new TaskService(
                    getContext(),
                    getCurrentTime(),
                    userId,
                    taskRelation,
                    MethodRequest.DELETE);
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showSuccessMessage(message);
                    reloadData();
                }

                @Override
                public void onError(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(message);
                }

                @Override
                public void onInvalidUser() {
                    getView().getBaseActivity().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getBaseActivity()));
                }

                @Override
                public void onChangeState(List serviceErrorList) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null calendarType, before the first toggle, is not monthly.
     */
    public boolean isMonthly() {
        return calendarType != null && calendarType == CalendarType.MONTHLY;
    }


    /**
     * Copies daySelect's year and month into the shown year and month used for the toolbar and
     * pager page.
     */
    private void initialSelectDayYear() {
        try {
            showYear = daySelect.getYear();
            showMonth = daySelect.getMonth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends both the reminder id and the interval id to DeleteIntervalService; success reloads
     * every list so the deleted row disappears.
     */
    public void deleteReminder(int position) {
        try {
            getView().getBaseActivity().showDialogSendToServer();
            SendDataHandler sendDataHandler = new DeleteIntervalService(getIntervalFull(position).getInterval().getReminderId(), getIntervalFull(position).getInterval().getId());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showSuccessMessage(message);
                    reloadData();
                }

                @Override
                public void onError(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(message);
                }

                @Override
                public void onInvalidUser() {
                    getView().getBaseActivity().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorCode(errorCodeServer);

                }

                @Override
                public void onChangeState(List serviceErrorList) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the interval with the selected date to EndIntervalService, then reloads on success.
     */
    public void stopReminder(int position) {
        try {
            getView().getBaseActivity().showDialogSendToServer();
            String date = MyConvertFormatDate.formatDate(daySelect);
            SendDataHandler sendDataHandler=new EndIntervalService(getIntervalFull(position).getInterval(),date);
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showSuccessMessage(message);
                    reloadData();
                }

                @Override
                public void onError(String message) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(message);
                }

                @Override
                public void onInvalidUser() {
                    getView().getBaseActivity().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().getBaseActivity().hideDialogSendToServer();
                    getView().getBaseActivity().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getBaseActivity()));
                }

                @Override
                public void onChangeState(List serviceErrorList) {

                }
            });
            sendDataHandler.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry to the mode toggle for callers outside this presenter.
     */
    public void triggerCalenderTypeChange() {
        try {
            // فراخوانی متد برای تغییر نوع تقویم
            changeCalenderType();
        } catch (Exception e) {
            // در صورت بروز خطا، استثنا چاپ می‌شود
            e.printStackTrace();
        }
    }

    /**
     * Month from pager index: e.g. index 0 gives 1 % 12 = 1, and index 11 gives 12 % 12 = 0, which
     * maps to 12.
     */
    private int getMonthOfIndex(int index) {
        // بدست آوردن شماره ماه (1 تا 12) با محاسبه مقدار index
        int month = (index + 1) % 12;
        return (month == 0) ? 12 : month;  // اگر ماه برابر با صفر باشد، ماه 12 را باز می‌گرداند
    }

    /**
     * Monthly pager page for showYear/showMonth, counted from year 1390; e.g. 1402 month 5 gives
     * (12 * 12) + 5 - 1 = 148.
     */
    private int getViewPagerPosition() {
        // بدست آوردن موقعیت ماه در ViewPager بر اساس سال و ماه
        return (showYear - 1390) * 12 + showMonth - 1;
    }

    /**
     * Year from pager index by whole twelves from 1390; e.g. 23 gives 1 + 1390 = 1391.
     */
    private int getYearOfIndex(int position) {
        return (position / 12) + 1390;
    }

    /**
     * بازگشت به تاریخ قبلی (در حالت هفتگی).
     */
    public void setPreviousWeek() {
        // Acts only in weekly mode and only when the day before daySelect is out of range; a date
        // still inside the range is not applied here.
        try {
            if (calendarType == CalendarType.WEEKLY) {
                // ایجاد یک انشعاب جدید از تاریخ فعلی
                PersianDate obj = MyCalenderUtils.addDays(daySelect, -1);

                // بررسی اگر تاریخ جدید در محدوده معتبر باشد
                boolean isInRange = !MyCalenderUtils.isOutsideRange(obj, startDate, endDate);
                if (!isInRange) {
                    // اگر خارج از محدوده باشد، تقویم را به حالت ماهانه تغییر داده و تاریخ جدید را تنظیم می‌کنیم
                    calendarType = CalendarType.MONTHLY;
                    setDaySelect(obj);
                }
            }
        } catch (Exception e) {
            // در صورت بروز خطا، استثنا چاپ می‌شود
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for changing the selected date. The week index is recomputed from
     * startDate before the mode toggle, so showWeeklyCalendar scrolls to the new week; reloadData
     * then lists that date's items.
     */
    public void setDaySelect(PersianDate persianDate) {
        try {
            // تنظیم تاریخ جدید
            daySelect = persianDate;

            // محاسبه موقعیت جدید برای نمایش ViewPager
            weeklyPosition = MyCalenderUtils.getWeekOfMonth(startDate, daySelect);

            // بروزرسانی سال و ماه بر اساس تاریخ جدید
            initialSelectDayYear();

            // تغییر نوع تقویم (مثلاً تغییر به نمایش ماهانه یا هفتگی)
            changeCalenderType();

            // بارگذاری داده‌های جدید
            reloadData();
        } catch (Exception e) {
            // در صورت بروز خطا، استثنا چاپ می‌شود
            e.printStackTrace();
        }
    }

    /**
     * Deletes the memo through MemoService with DELETE; unlike the other delete calls it has no
     * try block, so a bad position throws to the caller.
     */
    public void deleteMemo(int position) {
        getView().getBaseActivity().showDialogSendToServer();
        SendDataHandler sendDataHandler = new MemoService("", getMemo(position), MethodRequest.DELETE);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().getBaseActivity().hideDialogSendToServer();
                getView().getBaseActivity().showSuccessMessage(message);
                reloadData();
            }

            @Override
            public void onError(String message) {
                getView().getBaseActivity().hideDialogSendToServer();
                getView().getBaseActivity().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().getBaseActivity().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().getBaseActivity().hideDialogSendToServer();
                getView().getBaseActivity().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getBaseActivity()));
            }

            @Override
            public void onChangeState(List serviceErrorList) {

            }
        });
        sendDataHandler.send();
    }

    /**
     * Ends a reminder send: removes the interval id from the sending set, then notifies the whole
     * reminder list so the row drops its spinner.
     */
    private void reminderSendResume(IntervalFull intervalFull) {
        try {
            resetReminderSending(intervalFull.getInterval().getId());
            getView().notifyReminder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a task send the same way: removes the task id and notifies the whole task list.
     */
    private void taskSendResume(TaskRelation taskRelation) {
        try {
            resetTaskSending(taskRelation.getTask().getId());
            getView().notifyTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
