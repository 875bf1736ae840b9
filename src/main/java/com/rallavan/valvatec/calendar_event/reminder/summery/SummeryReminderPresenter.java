/*
 * Loads one reminder, picks the interval that occurs on the requested calendar date, and pushes
 * its title, time, status, repeat rule, weekdays and description to the summary view. initialize
 * and refresh share one path: loadReminder fills reminderFull and intervalFull, then renderDetails
 * reads them, so the load must come first. Menu choices, the done button and confirmations lead to
 * server calls that change the state, stop the interval or delete it. Their callbacks hide the
 * progress dialog and then show an error, refresh, or close the screen. Each render step catches
 * and prints its own exceptions, so one failed section does not stop the others.
 */
package com.rallavan.valvatec.calendar_event.reminder.summery;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.calendar_event.DeleteIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.EndIntervalService;
import com.rallavan.valvatec.model.server.calendar_event.IntervalStateService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SummeryReminderPresenter extends BasePresenter<SummeryReminderInterface.MainView> {
    /**
     * Set by initialize. selectInterval may overwrite intervalId with the id of the first interval
     * that occurs on the date.
     */
    private long reminderId;
    private ReminderFull reminderFull;
    private long intervalId;
    private boolean fromNotification;
    private IntervalFull intervalFull;
    /**
     * Date of the occurrence being viewed. It is compared as an exact string with interval state
     * dates and passed to the server services.
     */
    private String calendarDate = "";

    public SummeryReminderPresenter(SummeryReminderInterface.MainView view) {
        super(view);
    }

    /**
     * ONCE shows only the type name. Other types append the end date in Persian digits when one is
     * set, and show the name alone when the end date is null or empty. Only WEEKLY shows the
     * weekday strip.
     */
    private void showRepeatInfo() {
        try {
            IntervalTypeEnum type = getCurrentInterval().getType();

            if (type == IntervalTypeEnum.ONCE) {
                getView().setRepeatName(type.getDisplayName(getContext()));
            } else if (getCurrentInterval().getEndDate() != null && !getCurrentInterval().getEndDate().equals("")) {
                getView().setRepeatName(
                        type.getDisplayName(getContext()),
                        ShowNumberUtils.toPersianDigits(getCurrentInterval().getEndDate())
                );
            } else {
                getView().setRepeatName(type.getDisplayName(getContext()));
            }

            if (type == IntervalTypeEnum.WEEKLY) {
                getView().showDaysLayout();
                updateDays();
            } else {
                getView().hideDaysLayout();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A state recorded for calendarDate means done: the view shows that state's done date and
     * hides the done button. No state means undone, and the button is shown.
     */
    private void showStatus() {
        try {
            IntervalState state = findStateForDate();

            if (state != null) {
                getView().setStatusDone(ShowNumberUtils.toPersianDigits(state.getDoneDate()));
                getView().hideDoneBtn();
            } else {
                getView().setStatusUndone();
                getView().showDoneBtn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after loadReminder. Status, repeat and description each have their own try, so a
     * failure in one still lets the others render.
     */
    private void renderDetails() {
        try {
            getView().setTitle(getStringResource(R.string.reminder_details));

            getView().setReminderTitle(getCurrentInterval().getTitle());
            // The date shown is the requested calendar date, not a field of the interval.
            getView().setReminderDate(ShowNumberUtils.toPersianDigits(calendarDate));
            getView().setReminderTime(
                    MyTimeUtils.formatMinutesLocalized(getCurrentInterval().getStartTime())
            );

            showStatus();
            showRepeatInfo();
            updateDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the intervals that IntervalCalculateUtils.occursOn reports for calendarDate. Any
     * exception yields an empty list, which makes loadReminder close the screen.
     */
    private List filterIntervalsForDate() {
        try {
            List result = new ArrayList();

            for (IntervalFull entity : reminderFull.getIntervalFulls()) {
                if (IntervalCalculateUtils.occursOn(entity, calendarDate)) {
                    result.add(entity);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Reloads the reminder from storage on every call, so a refresh picks up edits made elsewhere.
     */
    private void loadReminder() {
        try {
            reminderFull = ReminderUtils.getReminderFull(reminderId);

            // Reset first, so a failed selection cannot leave the previously chosen interval in
            // place.
            intervalFull = null;

            List reminderFulls = filterIntervalsForDate();
            if (reminderFulls.size() > 0) {

                selectInterval(reminderFulls);

                // The reminder's interval list is then cut down to the chosen interval alone.
                reminderFull.getIntervalFulls().clear();
                reminderFull.getIntervalFulls().add(intervalFull);

            } else {
                // No interval occurs on this date, so the screen is closed. renderDetails still
                // runs afterwards and works on a blank Interval.
                getView().finishActivity();
            }

        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * When intervalFull is null the call throws, and a new empty Interval is returned, so callers
     * get an object instead of an exception.
     */
    private Interval getCurrentInterval() {
        try {
            return intervalFull.getInterval();
        } catch (Exception e) {
            e.printStackTrace();
            return new Interval();
        }
    }

    /**
     * Returns the first state whose date equals calendarDate exactly. It returns null when nothing
     * matches, when the list is null, or when an error occurs.
     */
    private IntervalState findStateForDate() {
        try {
            if (intervalFull.getIntervalStates() != null) {
                for (IntervalState s : intervalFull.getIntervalStates()) {
                    if (s.getDate().equals(calendarDate)) return s;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prefers the interval whose id equals intervalId. Otherwise the first occurring interval is
     * used and intervalId is overwritten, so a later delete targets it. For example, the -1
     * default from a missing extra matches no id, and the first interval is chosen.
     */
    private void selectInterval(List reminderFulls) {
        try {
            for (IntervalFull entity : (List<IntervalFull>) reminderFulls) {
                if (entity.getInterval().getId().equals(intervalId)) {
                    intervalFull = entity;
                    return;
                }
            }

            intervalFull = (IntervalFull) reminderFulls.get(0);
            intervalId = intervalFull.getInterval().getId();
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * EDIT opens a second menu instead of editing directly. Menu types not listed here are
     * ignored.
     */
    private void handleMenuAction(MenuEntity menu) {
        try {
            switch (menu.getMenuType()) {
                case EDIT:
                    showMenu2(
                            MenuUtils.buildReminderEditMenu(getContext()),
                            editMenu -> handleEditAction(editMenu)
                    );
                    break;

                case STOP_REMINDER:
                    confirmStop();
                    break;

                case DELETE:
                    confirmDelete();
                    break;

                case CHANGE_TO_DONE:
                    changeState(true);
                    break;

                case CHANGE_TO_UNDONE:
                    changeState(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the edit submenu, EDIT opens the subject editor and EDIT_REMINDER_TIME opens the interval
     * editor.
     */
    private void handleEditAction(MenuEntity menu) {
        try {
            switch (menu.getMenuType()) {
                case EDIT:
                    openEditSubject();
                    break;

                case EDIT_REMINDER_TIME:
                    openEditTypeInterval();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index i is active when any IntervalDay has day value i + 1. For example, days with values 1
     * and 3 light indices 0 and 2 and leave the other five inactive. An exception breaks the loop
     * and leaves the later labels as they were.
     */
    private void updateDays() {
        for (int i = 0; i < 7; i++) {
            try {
                boolean statusDay = false;

                if (intervalFull.getIntervalDays() != null) {
                    for (IntervalDay day : intervalFull.getIntervalDays()) {
                        if (i + 1 == day.getDay().getDay()) {
                            statusDay = true;
                            break;
                        }
                    }
                }

                if (statusDay) {
                    getView().setActiveDay(i);
                } else {
                    getView().setInactiveDay(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void updateDescription() {
        try {
            // The description section is hidden entirely when the interval reports no description.
            if (getCurrentInterval().hasDescription()) {
                getView().showDescriptionLayout();
                getView().setDescription(getCurrentInterval().getDescription());
            } else {
                getView().hideDescriptionLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------public functions-------------------------------------------------------------

    public void confirmDelete() {
        // Deletion runs only after the user accepts; rejecting does nothing.
        super.showConfirm(
                getStringResource(R.string.delete_reminder_confirm),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deleteReminder();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    public void confirmStop() {
        // Stopping also needs confirmation before stopReminder runs; rejecting does nothing.
        super.showConfirm(
                getStringResource(R.string.stop_reminder_confirm),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        stopReminder();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    public void handleBack() {
        // Opened from a notification, the view restarts the app; otherwise it only finishes the
        // screen.
        if (fromNotification) {
            getView().restartApp();
        } else {
            getView().finishActivity();
        }
    }

    /**
     * true marks the current interval done for calendarDate, false marks it undone. On success a
     * refresh redraws the status and the done button.
     */
    public void changeState(boolean status) {
        try {
            // The progress dialog is hidden again in the success and error callbacks.
            getView().showDialogSendToServer();

            SendDataHandler service = new IntervalStateService(
                    getCurrentInterval(),
                    calendarDate,
                    status
            );
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List descriptionState) {

                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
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

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    // refresh also sets RESULT_OK, so the caller of this screen sees the change.
                    refresh();
                }
            });
            service.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEditTypeInterval() {
        try {
            // The id passed is the current interval's id; it is -1-safe only as far as
            // getCurrentInterval returns some Interval.
            getView().startEditTypeInterval(getCurrentInterval().getId(), calendarDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEditSubject() {
        try {
            getView().startEditSubject(getCurrentInterval().getId(), calendarDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu() {
        try {
            // The third flag is true only for repeating intervals. The last two are opposite
            // values, computed from whether a state exists for calendarDate.
            showMenu2(
                    MenuUtils.buildReminderActionMenu(
                            getContext(),
                            true,
                            getCurrentInterval().getType() != IntervalTypeEnum.ONCE,
                            true,
                            findStateForDate() == null,
                            findStateForDate() != null
                    ),
                    menu -> handleMenuAction(menu)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteReminder() {
        try {
            getView().showDialogSendToServer();
            // intervalId may be the fallback chosen in selectInterval rather than the value from
            // the intent.
            SendDataHandler service = new DeleteIntervalService(reminderId, intervalId);
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List descriptionState) {

                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    // Here the error code is turned into text with getDisplayMessage before it is
                    // shown.
                    getView().showErrorMessage(
                            errorCode.getDisplayMessage(getContext())
                    );
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    // On success the caller is given RESULT_OK and this screen closes.
                    getView().setResultOK();
                    getView().finishActivity();
                }
            });
            service.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopReminder() {
        try {
            getView().showDialogSendToServer();
            // Ends the current interval relative to calendarDate. Success reports RESULT_OK and
            // closes the screen, just as delete does.
            SendDataHandler service = new EndIntervalService(getCurrentInterval(), calendarDate);
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List descriptionState) {

                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(
                            errorCode.getDisplayMessage(getContext())
                    );
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResultOK();
                    getView().finishActivity();
                }
            });
            service.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // RESULT_OK is set before reloading, so it stays set even if loadReminder then closes the
        // screen.
        getView().setResultOK();
        loadReminder();
        renderDetails();
    }

    public void initialize(
            long reminderId,
            long intervalId,
            String calendarDate,
            boolean fromNotification
    ) {
        // Stored before loading, because loadReminder and every render step read these fields.
        this.reminderId = reminderId;
        this.intervalId = intervalId;
        this.fromNotification = fromNotification;
        this.calendarDate = calendarDate;

        loadReminder();
        renderDetails();
    }
}
