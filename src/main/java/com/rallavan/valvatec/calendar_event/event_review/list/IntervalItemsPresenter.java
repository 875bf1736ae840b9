/*
 * Shows one recurring interval as a list: a header row, one row per occurrence date, and a finish
 * row when the interval has no end date. loadInterval stores the id and today's date, then
 * startCalculation reloads the interval and computes its dates on a worker thread into loaded
 * copies. onCalculationFinished then swaps those copies into the displayed state on the UI thread.
 * Row binding, done/undone toggling and the end, delete and edit actions all read that displayed
 * state and map adapter positions to dates through getItemEntity. Server calls report back through
 * OnResult callbacks, which update the view and may start a fresh calculation.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.calendar_event.event_review.entity.IntervalItemEntity;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.server.calendar_event.DeleteIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.EndIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.IntervalStateService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class IntervalItemsPresenter extends BasePresenter<IntervalItemsInterface.MainView> {

    /**
     * Occurrence rows currently shown. It is only replaced on the UI thread, and once an interval
     * is loaded it sits one position behind the adapter because of the header row.
     */
    private final List<IntervalItemEntity> data = new ArrayList<>();
    private Long intervalId;
    /**
     * Keeps calculations from overlapping and tells the delay timer whether to show the
     * calculating layout. It is cleared only when a loaded interval is displayed.
     */
    private boolean isCalculating = false;
    /**
     * Today's formatted date, set in loadInterval. generateItems compares occurrence dates against
     * it as strings to count the upcoming ones.
     */
    private String today;
    /**
     * Dates whose done-state request is still in flight. A date listed here shows a loader instead
     * of its status, and further taps on it are ignored.
     */
    private final List<String> intervalSendingDate = new ArrayList<>();
    /**
     * Filled in by the setters below. Binding methods use these views without null checks, so an
     * unset view only makes binding print an exception.
     */
    private IntervalItemsInterface.HeaderView headerView;
    private IntervalItemsInterface.ItemView itemView;
    private IntervalFull intervalFull;
    /**
     * Filled by the background recalculation and handed to intervalFull and data on the UI thread
     * in onCalculationFinished.
     */
    private IntervalFull loadedIntervalFull;
    /**
     * Worker-thread output of generateItems. It is cleared at the start of each calculation and
     * copied into data in onCalculationFinished.
     */
    private final List<IntervalItemEntity> loadedData = new ArrayList<>();

    public IntervalItemsPresenter(IntervalItemsInterface.MainView view) {
        super(view);
    }

    /**
     * An occurrence counts as done when IntervalUtils holds a stored state for its date and this
     * interval's id. Any failure reads as not done.
     */
    private boolean isItemDone(int position) {
        try {
            if (IntervalUtils.getIntervalState(getItemEntity(position).getDate(), intervalFull.getInterval().getId()) != null) return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the summary reminder screen with the interval's reminder id, the interval id and the
     * row's date.
     */
    public void onSummaryReminderClick(int position) {
        try {
            IntervalItemEntity item = getItemEntity(position);
            getView().startSummeryReminder(intervalFull.getInterval().getReminderId(), intervalFull.getInterval().getId(), item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the loading state of one row after its request returns, whatever the outcome, and
     * redraws only that row.
     */
    private void finishSendingState(String date, int position) {
        try {
            removeSendingDate(date);
            getView().notifyAdapter(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The third menu flag is true only when the interval's type is not ONCE. The chosen entry
     * reaches handleItemMenu through onItemMenuClick.
     */
    public void onMoreMenuClick(int position) {
        try {
            List<MenuEntity> menuItemEntities = MenuUtils.buildReminderActionMenu(
                    getContext(),
                    true,
                    intervalFull.getInterval().getType() != IntervalTypeEnum.ONCE,
                    true,
                    false,
                    false
            );

            showMenu2(menuItemEntities, entity -> {
                onItemMenuClick(position, entity);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the done state of the row's date on the server. The date is marked as sending first,
     * so the redraw shows a loader and a second tap is ignored until a result arrives. The
     * requested state is the opposite of the locally stored one.
     */
    public void toggleItemState(int position) {
        try {
            IntervalItemEntity item = getItemEntity(position);
            if (intervalSendingDate.contains(item.getDate())) return;

            intervalSendingDate.add(item.getDate());
            Interval interval = intervalFull.getInterval();
            getView().notifyAdapter(position);
            SendDataHandler request = new IntervalStateService(interval, item.getDate(), !isItemDone(position));
            request.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List state) {

                }

                @Override
                public void onSuccess(String message) {
                    // Only a success sets the result OK; errors just restore the row's status.
                    getView().setResultOK();
                    finishSendingState(item.getDate(), position);
                }

                @Override
                public void onError(String errorMessage) {
                    finishSendingState(item.getDate(), position);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    finishSendingState(item.getDate(), position);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

            });
            request.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemMenuClick(int position, MenuEntity entity) {
        handleItemMenu(entity, position);
    }

    /**
     * Shows the calculating layout only if the calculation is still running 400 ms later, so quick
     * recalculations never switch layouts.
     */
    private void startCalculatingTimer() {
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    private void onReviewMenuClick(int position, MenuEntity entity) {

        handleReviewMenu(entity, position);
    }

    /**
     * EDIT opens a second menu whose choice goes to handleReviewMenu. STOP_REMINDER and DELETE
     * both ask for confirmation first, and any other menu type does nothing.
     */
    private void handleItemMenu(MenuEntity menuEntity, int position) {
        try {
            switch (menuEntity.getMenuType()) {
                case EDIT -> {
                    List<MenuEntity> menuItemEntities = MenuUtils.buildReminderEditMenu(getContext());

                    showMenu2(menuItemEntities, entity -> {
                        onReviewMenuClick(position, entity);
                    });
                }
                case STOP_REMINDER -> {
                    confirmStopReminder(position);
                }
                case DELETE -> {
                    confirmDeleteInterval();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subject edit and reminder-time edit both open their screens with the interval id and the
     * chosen row's date.
     */
    private void handleReviewMenu(MenuEntity entity, int position) {
        try {
            switch (entity.getMenuType()) {
                case EDIT -> {
                    editIntervalSubject(position);
                }
                case EDIT_REMINDER_TIME -> {
                    editIntervalType(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A call made while a calculation is running is ignored.
     */
    private void startCalculation() {
        if (isCalculating) return;

        isCalculating = true;
        // The list is emptied and redrawn before the thread starts, so stale rows are not shown
        // during the recalculation.
        data.clear();
        loadedData.clear();
        getView().notifyAdapter();
        startCalculatingTimer();

        // The worker writes only loadedIntervalFull and loadedData. The finish step is posted to
        // the UI thread even after an exception, so the screen still leaves the calculating state.
        new Thread() {
            @Override
            public void run() {
                try {
                    loadedIntervalFull = IntervalUtils.getIntervalFull(intervalId);
                    if (loadedIntervalFull != null) generateItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UiThreadPoster.post(IntervalItemsPresenter.this::onCalculationFinished);
            }
        }.start();
    }

    /**
     * Breaks right after removing, because continuing a for-each over a modified ArrayList would
     * throw ConcurrentModificationException.
     */
    private void removeSendingDate(String date) {
        for (String x : intervalSendingDate) {
            if (x.equals(date)) {
                intervalSendingDate.remove(x);
                break;
            }
        }
    }

    /**
     * Marks each of the seven day slots, 0 to 6. Slot i is active when some IntervalDay has day
     * value i + 1, so a day value of 3 lights slot 2. A null day list leaves all seven slots
     * inactive.
     */
    private void updateDayHeaders() {
        try {
            for (int i = 0; i < 7; i++) {
                boolean isActive = intervalFull.getIntervalDays() != null;

                if (isActive) {
                    isActive = false;
                    for (IntervalDay intervalDay : intervalFull.getIntervalDays()) {
                        if (i + 1 == intervalDay.getDay().getDay()) {
                            isActive = true;
                            break;
                        }
                    }
                }

                if (isActive) {
                    headerView.setActiveDay(i);
                } else {
                    headerView.setInactiveDay(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The day row is shown and filled only for WEEKLY intervals.
     */
    private void updateRepeatHeader() {
        try {
            IntervalTypeEnum intervalTypeEnum = intervalFull.getInterval().getType();
            headerView.setRepeatName(intervalTypeEnum.getDisplayName(getContext()));

            if (intervalTypeEnum == IntervalTypeEnum.WEEKLY) {
                headerView.showDaysLayout();
                updateDayHeaders();

            } else {
                headerView.hideDaysLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The locals intervalFull and data point to loadedIntervalFull and loadedData, so everything
     * built here lands in the loaded copies, not in the displayed list. The start date is added
     * only if the interval occurs on it, and later dates come from nextOccurrence, each step
     * starting from the previous date. i counts only dates strictly after today.
     */
    private void generateItems() {
        IntervalFull intervalFull = loadedIntervalFull;
        List<IntervalItemEntity> data = loadedData;
        int i = 0;
        if (IntervalCalculateUtils.occursOn(intervalFull, intervalFull.getInterval().getStartDate())) {
            IntervalItemEntity item = new IntervalItemEntity();
            item.setDate(intervalFull.getInterval().getStartDate());
            data.add(item);

            if ((item.getDate().compareTo(today)) > 0) i++;
        }

        String date = intervalFull.getInterval().getStartDate();
        // With an end date, the loop ends only when nextOccurrence returns null or the date limit
        // is reached. Without one, i reaching 50 also ends it. For a start date in the past, that
        // means every occurrence up to today plus exactly 50 later ones.
        while (true) {
            date = IntervalCalculateUtils.nextOccurrence(intervalFull, date);
            // Never go past 1406/01/01; without an end date, stop after 50 upcoming occurrences
            if (date == null || (date == null || (intervalFull.getInterval().getEndDate() == null || intervalFull.getInterval().getEndDate().isEmpty()) && i >= 50 || date.compareTo("1406/01/01") >= 0)
                    && ((intervalFull.getInterval().getEndDate() == null || intervalFull.getInterval().getEndDate().isEmpty()) || date.compareTo("1406/01/01") >= 0)) {
                break;
            }

            IntervalItemEntity item = new IntervalItemEntity();
            item.setDate(date);
            data.add(item);

            if ((item.getDate().compareTo(today)) > 0) i++;
        }
    }

    /**
     * Runs on the UI thread and swaps in the loaded interval and rows. If no interval was found,
     * it sets the result OK and closes the screen; otherwise it hides the calculating layout and
     * redraws the whole list.
     */
    private void onCalculationFinished() {
        intervalFull = loadedIntervalFull;
        data.clear();
        data.addAll(loadedData);
        if (intervalFull == null) {
            getView().setResultOK();
            getView().finishActivity();

        } else {
            isCalculating = false;
            getView().hideCalculatingLayout();
            getView().showLayoutNormal();
            getView().notifyAdapter();
        }
    }

    /**
     * Position 0 is the header and position data.size() + 1 is the finish row. getItemCount makes
     * that last position exist only when there is no end date. Before an interval is loaded, every
     * position is an ITEM.
     */
    public ViewHolderType getItemViewType(int position) {
        try {
            if (intervalFull != null) {
                if (position == 0) return ViewHolderType.HEADER;
                if (position == (data.size() + 1)) return ViewHolderType.FINISH;
            }

            return ViewHolderType.ITEM;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ViewHolderType.ITEM;
    }

    public void setHeaderView(IntervalItemsInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setItemView(IntervalItemsInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Needs setHeaderView and a loaded interval first; otherwise the exception is caught and
     * printed.
     */
    public void bindReminderHeader() {
        try {
            headerView.setReminderTitle(intervalFull.getInterval().getTitle());
            headerView.setReminderTime(MyTimeUtils.formatMinutesLocalized(intervalFull.getInterval().getStartTime()));
            updateRepeatHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the date in Persian digits. Below it goes either the loader, while a toggle for that
     * date is in flight, or the done/undone status.
     */
    public void bindItem(int position) {
        try {
            IntervalItemEntity entity = getItemEntity(position);
            itemView.setDate(ShowNumberUtils.toPersianDigits(entity.getDate()));

            if (intervalSendingDate.contains(entity.getDate())) {
                itemView.showAviLoading();
                itemView.hideStatus();

            } else {
                itemView.hideAviLoading();
                itemView.showStatus();

                if (isItemDone(position))
                    itemView.done();

                else itemView.undone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * today is stored before startCalculation because generateItems compares every date against
     * it.
     */
    public void loadInterval(Long intervalId) {
        getView().setTitle();
        this.intervalId = intervalId;
        today = MyCalenderUtils.getTodayFormatted();
        startCalculation();
    }

    public void confirmDeleteInterval() {
        super.showConfirm(getStringResource(R.string.delete_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deleteInterval();
            }

            @Override
            public void onReject() {
            }
        });
    }

    /**
     * On accept, endInterval runs with the chosen row's date.
     */
    public void confirmStopReminder(int position) {
        super.showConfirm(getStringResource(R.string.stop_reminder_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                endInterval(position);
            }

            @Override
            public void onReject() {
            }
        });
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void editIntervalType(int position) {
        try {
            IntervalItemEntity item = getItemEntity(position);
            getView().startEditTypeInterval(intervalFull.getInterval().getId(), item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editIntervalSubject(int position) {
        try {
            IntervalItemEntity item = getItemEntity(position);
            getView().startEditSubject(intervalFull.getInterval().getId(), item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole interval on the server behind a progress dialog. Success closes the screen
     * with result OK, while errors leave it open.
     */
    public void deleteInterval() {
        try {
            getView().showDialogSendToServer();
            SendDataHandler request = new DeleteIntervalService(intervalFull.getInterval().getReminderId(), intervalFull.getInterval().getId());
            request.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List state) {

                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResultOK();
                    getView().finishActivity();
                }

                @Override
                public void onError(String errorMessage) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(errorCode);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

            });
            request.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the interval at the chosen row's date. On success the rows are recomputed from a fresh
     * load rather than edited in place, and an error code is shown as its display text.
     */
    public void endInterval(int position) {
        try {
            getView().showDialogSendToServer();
            String date = getItemEntity(position).getDate();
            SendDataHandler request = new EndIntervalService(intervalFull.getInterval(), date);
            request.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List state) {

                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResultOK();
                    startCalculation();
                }

                @Override
                public void onError(String errorMessage) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            request.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the result OK and recomputes the list from a fresh load.
     */
    public void onResultSaved() {
        getView().setResultOK();
        startCalculation();
    }

    /**
     * Maps an adapter position to a row, skipping the header once an interval is loaded, so
     * position 1 gives data[0]. An out-of-range position, such as the header or the finish row,
     * prints the exception and returns null.
     */
    public IntervalItemEntity getItemEntity(int position) {
        try {
            return data.get(position - (intervalFull == null ? 0 : 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts the occurrences plus a header and, without an end date, a finish row. For example, 10
     * dates give 12 rows without an end date and 11 with one. Before an interval is loaded only
     * the occurrences count, and an exception gives 0.
     */
    public int getItemCount() {
        int footer = 0, header;
        try {
            footer = intervalFull != null ? (intervalFull.getInterval().getEndDate() == null || intervalFull.getInterval().getEndDate().isEmpty() ? 2 : 1) : 0;
            header = data.size();
            return header + footer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
