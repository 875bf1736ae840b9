/*
 * Loads an interval with its days into a working copy, edits that copy in response to screen
 * events, validates it and sends it to the server. init must run first: it loads the interval,
 * fills the views, rebuilds the day list and then takes a snapshot, intervalFullClone. handleBack
 * compares the working copy with that snapshot to decide whether leaving needs confirmation. Most
 * public methods catch and print exceptions, so a failure leaves the screen open and unchanged.
 */
package com.rallavan.valvatec.calendar_event.reminder.update_interval;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.server.calendar_event.UpdateIntervalService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class UpdateIntervalPresenter extends BasePresenter<UpdateIntervalInterface.MainView> {

    /**
     * Set from getCurrentTimeText during init and passed with the interval to
     * UpdateIntervalService.
     */
    private String uuid;

    private Long intervalId;
    private String calendarDate;

    /**
     * The snapshot is taken after init's changes, so the overridden start date and the rebuilt day
     * list count as unchanged for handleBack.
     */
    private IntervalFull intervalFull;
    private IntervalFull intervalFullClone;

    public UpdateIntervalPresenter(UpdateIntervalInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * Replaces the stored start date with the date passed in by the screen. If lookup or access
     * throws, the screen is asked to finish.
     */
    private void loadInterval() {
        try {
            intervalFull = IntervalUtils.getIntervalFull(intervalId);
            intervalFull.getInterval().setStartDate(calendarDate);
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * If intervalFull is null or access throws, this returns a new empty Interval so callers need
     * no null check. Edits made to that fallback are not kept anywhere.
     */
    private Interval getInterval() {
        try {
            return intervalFull.getInterval();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Interval();
    }

    private void cloneInterval() {
        try {
            intervalFullClone = (IntervalFull) intervalFull.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDateView() {
        getView().setDate(ShowNumberUtils.toPersianDigits(getInterval().getStartDate()));
    }

    /**
     * Rebuilds the day list each time the repeat type is applied. WEEKLY gets exactly one day
     * taken from the start date's weekday, and every other type gets an empty list, so any earlier
     * day selection is discarded.
     */
    private void updateRepeat() {
        IntervalTypeEnum typeEnum = getInterval().getType();
        getView().setRepeatName(typeEnum.getDisplayName(getContext()));

        try {
            List<IntervalDay> intervalDays = new ArrayList<>();

            if (typeEnum == IntervalTypeEnum.WEEKLY) {
                PersianDate persianDate = MyConvertFormatDate.parseDate(getInterval().getStartDate());
                // Weekday values 1 to 7 map from Saturday to Friday; for example, 3 gives MONDAY.
                // Any other value leaves the list empty.
                switch (persianDate.getDayOfWeek()) {
                    case 1:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.SATURDAY));
                        break;
                    case 2:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.SUNDAY));
                        break;
                    case 3:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.MONDAY));
                        break;
                    case 4:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.TUESDAY));
                        break;
                    case 5:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.WEDNESDAY));
                        break;
                    case 6:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.THURSDAY));
                        break;
                    case 7:
                        intervalDays.add(new IntervalDay(null, IntervalDayEnum.FRIDAY));
                        break;
                }
            }

            intervalFull.setIntervalDays(intervalDays);
            updateDaysView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For WEEKLY, this checks day values 1 to 7 against the day list and highlights chip value -
     * 1. For example, days {MONDAY} with value 3 select chip 2 and deselect the other six. Other
     * types hide the row.
     */
    private void updateDaysView() {
        try {
            IntervalTypeEnum typeEnum = intervalFull.getInterval().getType();
            if (typeEnum == IntervalTypeEnum.WEEKLY) {
                getView().showLayoutDays();

                for (int i = 1; i <= 7; i++) {

                    boolean isSelected = false;
                    for (IntervalDay day : intervalFull.getIntervalDays()) {
                        if (day.getDay().getDay() == i) {
                            isSelected = true;
                            break;
                        }
                    }

                    if (isSelected) {
                        getView().selectDay(i - 1);
                    } else {
                        getView().deselectDay(i - 1);
                    }
                }
            } else {
                getView().hideLayoutDays();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog and sends the working copy. On success it sets the OK result, shows
     * the server message and finishes. On an error message or error code it hides the dialog and
     * shows the message, and the screen stays open.
     */
    private void sendUpdate() {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new UpdateIntervalService(uuid, intervalFull);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().setResultOK();
                getView().showSuccessMessage(result);
                getView().finishActivity();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onChangeState(List state) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }
        });
        sendDataHandler.send();
    }

    /**
     * A weekly interval needs at least one day. The start date plus start time must also not be in
     * the past. The time check is skipped once the day check fails, so only one message is shown.
     */
    private void validateAndSave() {
        boolean correctData = true;
        if (getInterval().getType() == IntervalTypeEnum.WEEKLY) {
            if (intervalFull.getIntervalDays() == null || intervalFull.getIntervalDays().size() == 0) {
                getView().showErrorMessage(getStringResource(R.string.select_day_required));
                correctData = false;
            }
        }

        long timeNow = System.currentTimeMillis();
        // Combines the start date string with the start time in minutes since midnight into epoch
        // milliseconds for comparison with now.
        long timeReminderMin = MyConvertFormatDate.toTimeInMillis(getInterval().getStartDate(), getInterval().getStartTime());
        if (correctData && timeNow > timeReminderMin) {
            getView().showErrorMessage(getStringResource(R.string.reminder_date_not_correct));
            correctData = false;
        }

        if (correctData) {
            sendUpdate();
        }
    }

    /**
     * Order matters: the snapshot in cloneInterval must come after loading and after updateRepeat
     * has rebuilt the days.
     */
    public void init(Long intervalId, String calendarDate) {
        this.uuid = super.getCurrentTimeText();
        this.intervalId = intervalId;
        this.calendarDate = calendarDate;

        getView().setTitle();
        loadInterval();
        updateDateView();
        updateTimeView();
        updateRepeat();
        updateDaysView();
        cloneInterval();

    }

    public void updateTimeView() {
        // The start time is stored as minutes since midnight and formatted here for display.
        getView().setTime(MyTimeUtils.formatMinutesLocalized(getInterval().getStartTime()));
    }

    public void onTimeSelected(String hh, String mm) {
        // start time is kept as minutes since midnight
        getInterval().setStartTime(Long.parseLong(hh) * 60L + Long.parseLong(mm));
        updateTimeView();
    }

    public void showTimePicker() {
        try {
            if (getInterval() == null) {
                getView().startSelectTime(null);
            } else {
                // Passes the current start time, possibly null, as the picker's initial value.
                getView().startSelectTime(getInterval().getStartTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSubmit() {
        try {
            // Exceptions from validation, such as date parsing, are printed and the screen stays
            // open.
            validateAndSave();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRepeatMenu() {
        // The chosen menu item is handed to onRepeatSelected.
        showMenu2(MenuUtils.buildIntervalMenu(getContext()), item -> onRepeatSelected(item));
    }

    /**
     * i is a chip index from 0 to 6 and is compared with day value i + 1; for example, i = 0
     * toggles value 1, the Saturday chip. The loop breaks right after removing a day, so the list
     * is never iterated again after it changes. When no day matched, the day is added.
     */
    public void toggleDay(int i) {
        try {
            boolean isSelected = false;
            for (IntervalDay intervalDay : intervalFull.getIntervalDays()) {
                if (intervalDay.getDay().getDay() == i + 1) {
                    isSelected = true;
                    intervalFull.getIntervalDays().remove(intervalDay);
                    break;
                }
            }

            if (!isSelected) {
                intervalFull.getIntervalDays().add(new IntervalDay(null, IntervalDayEnum.fromValue(i + 1)));
            }
            updateDaysView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBack() {
        try {
            // If there are no changes since init, the screen finishes at once. Otherwise a confirm
            // dialog is shown, and rejecting it keeps the screen open.
            if (intervalFull.isSameAs(intervalFullClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void showCalendarDialog() {
        // The calendar opens at the current start date, and the picked date goes to
        // onDateSelected.
        getView().startCalendarDialog(getInterval().getStartDate(), persianDate -> onDateSelected(persianDate));
    }

    public void onDateSelected(PersianDate persianDate) {
        getInterval().setStartDate(MyConvertFormatDate.formatDate(persianDate));
        updateDateView();

        // When no start time has been set yet, the time picker opens right after a date is chosen.
        if (getInterval().getStartTime() == null) {
            showTimePicker();
        }
    }

    public void onRepeatSelected(MenuEntity menuEntity) {
        IntervalTypeEnum intervalType = null;
        switch (menuEntity.getMenuType()) {
            case DAILY:
                intervalType = IntervalTypeEnum.DAILY;
                break;
            case WEEKLY:
                intervalType = IntervalTypeEnum.WEEKLY;
                break;
            case MONTHLY:
                intervalType = IntervalTypeEnum.MONTHLY;
                break;
            case END_OF_MONTH:
                intervalType = IntervalTypeEnum.END_OF_MONTH;
                break;
            case YEARLY:
                intervalType = IntervalTypeEnum.YEARLY;
                break;
            case ONCE:
                intervalType = IntervalTypeEnum.ONCE;
                break;
        }

        // Menu types without a case leave intervalType null and change nothing. Re-selecting the
        // current type is also ignored, so updateRepeat resets the days only on a real change, for
        // example DAILY to WEEKLY.
        if (intervalType != null && getInterval().getType() != intervalType) {
            getInterval().setType(intervalType);
            updateRepeat();
        }
    }
}
