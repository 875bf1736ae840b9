/*
 * Builds one new reminder and sends it to the server. All edits go to the single IntervalFull at
 * index 0 of reminderFull. initialize creates the defaults: a one-time reminder on the given date
 * or today, at the next whole hour. It shows those defaults, then stores a clone, and handleBack
 * compares against that clone to ask for confirmation only when something changed. Choosing WEEKLY
 * resets the selected days to the weekday of the start date, and toggleDay adds or removes days
 * after that. validateAndSave checks the title, the weekly days and that the time is still in the
 * future before AddReminderService sends the reminder.
 */
package com.rallavan.valvatec.calendar_event.reminder.add;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.server.calendar_event.AddReminderService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class AddReminderPresenter extends BasePresenter<AddReminderInterface.MainView> {

    /**
     * Set once in initialize from getCurrentTimeText and passed to AddReminderService with the
     * reminder.
     */
    private String uuid;
    private ReminderFull reminderFull;
    /**
     * A snapshot of the reminder right after the defaults are built. If cloning throws, it stays
     * null and handleBack decides through its catch branch.
     */
    private ReminderFull reminderFullClone;

    public AddReminderPresenter(AddReminderInterface.MainView view) {
        super(view);
    }

    public void initialize(String defaultDay) {
        uuid = super.getCurrentTimeText();
        getView().setTitle();
        createNewReminder(defaultDay);
        showDate();
        showTime();
        updateRepeat();
        // Cloned only after all defaults are set, so a user who edits nothing can leave without a
        // confirm dialog.
        cloneReminder();
        getView().upKeyboard();
    }

    public void handleBack() {
        try {
            // Any exception while comparing, for example with no clone, falls to the catch and
            // closes the screen without asking.
            if (reminderFull.isContentEqual(reminderFullClone)) {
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

    public void setSubject(String text){
        // Typing clears a title error shown earlier by validateAndSave.
        getView().hideErrorTitle();
        getCurrentInterval().setTitle(text);
    }

    public void setDescription(String text){
        getCurrentInterval().setDescription(text);
    }

    public void openDatePicker() {
        getView().startCalendarDialog(getCurrentInterval().getStartDate(), this::onDateSelected);
    }

    /**
     * The picked date is stored as a formatted string and shown again. The time picker then opens
     * on its own only when no start time is stored yet.
     */
    public void onDateSelected(PersianDate date) {
        getCurrentInterval().setStartDate(MyConvertFormatDate.formatDate(date));
        showDate();
        if (getCurrentInterval().getStartTime() == null) {
            openTimePicker();
        }
    }

    public void openTimePicker() {
        try {
            if (getCurrentInterval() == null) {
                getView().startSelectTime(null);
            } else {
                getView().startSelectTime(getCurrentInterval().getStartTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTime2(String hour, String minute) {
        // Stores minutes since midnight, for example "7" and "5" give 425. Text that is not a
        // number throws NumberFormatException to the caller.
        getCurrentInterval().setStartTime(
                (Long.parseLong(hour) * 60) + Long.parseLong(minute));
        showTime();
    }

    public void openRepeatMenu() {
        showMenu2(MenuUtils.buildIntervalMenu(getContext()), this::onRepeatSelected);
    }

    public void onRepeatSelected(MenuEntity menuEntity) {
        IntervalTypeEnum typeEnum = null;

        // Maps the menu item type to the interval type. Any menu type not listed leaves typeEnum
        // null and the reminder unchanged.
        switch (menuEntity.getMenuType()) {
            case DAILY:
                typeEnum = IntervalTypeEnum.DAILY;
                break;
            case WEEKLY:
                typeEnum = IntervalTypeEnum.WEEKLY;
                break;
            case MONTHLY:
                typeEnum = IntervalTypeEnum.MONTHLY;
                break;
            case END_OF_MONTH:
                typeEnum = IntervalTypeEnum.END_OF_MONTH;
                break;
            case YEARLY:
                typeEnum = IntervalTypeEnum.YEARLY;
                break;
            case ONCE:
                typeEnum = IntervalTypeEnum.ONCE;
                break;
        }

        // The type is updated only when it actually changes. Picking WEEKLY again therefore does
        // not reset days the user already chose.
        if (typeEnum != null && getCurrentInterval().getType() != typeEnum) {
            getCurrentInterval().setType(typeEnum);
            updateRepeat();
        }
    }

    /**
     * index is the chip position 0 to 6, and the stored day value is index + 1. If the day is
     * present it is removed, otherwise it is added, so each tap flips it. The break right after
     * remove is required, because continuing the for-each over the modified list would throw
     * ConcurrentModificationException.
     */
    public void toggleDay(int index) {
        try {
            boolean remove = false;
            for (IntervalDay intervalDay : reminderFull.getIntervalFulls().get(0).getIntervalDays()) {
                if (intervalDay.getDay().getDay() == (index + 1)) {
                    remove = true;
                    reminderFull.getIntervalFulls().get(0).getIntervalDays().remove(intervalDay);
                    break;
                }
            }
            if (!remove) {
                reminderFull.getIntervalFulls().get(0).getIntervalDays().add(new IntervalDay(null,
                        IntervalDayEnum.fromValue(index + 1)));
            }

            updateDaySelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and weekly-day checks both run, so both errors can show at once. The past-time
     * check runs only if those two passed, so the user gets one message at a time.
     */
    public void validateAndSave() {
        boolean valid = true;

        if (!getCurrentInterval().hasTitle()) {
            getView().showErrorTitle(getStringResource(R.string.reminder_title_required));
            valid = false;
        }

        if (getCurrentInterval().getType() == IntervalTypeEnum.WEEKLY &&
                (getCurrentIntervalFull().getIntervalDays() == null
                        || getCurrentIntervalFull().getIntervalDays().size() == 0)) {
            getView().showErrorMessage(getStringResource(R.string.select_day_required));
            valid = false;
        }

        long now = System.currentTimeMillis();
        // Combines the start date string with the start time in minutes, for example 900 for
        // 15:00, into epoch milliseconds and compares it with now.
        long reminderTime = MyConvertFormatDate.toTimeInMillis(
                getCurrentInterval().getStartDate(), getCurrentInterval().getStartTime());

        if (valid && now > reminderTime) {
            getView().showErrorMessage(getStringResource(R.string.reminder_date_not_correct));
            valid = false;
        }

        if (valid) {
            sendReminder();
        }
    }

    public void showTime() {
        // The stored value stays in minutes. Only the text shown in the view is localized.
        String timeFormatString = MyTimeUtils.formatMinutesLocalized(getCurrentInterval().getStartTime());
        getView().setTime(timeFormatString);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────────

    private void createNewReminder(String defaultDay) {
        // Every new reminder starts as ONCE. With a non-empty defaultDay the string is used as the
        // start date without any checks.
        Interval interval = new Interval();
        interval.setType(IntervalTypeEnum.ONCE);

        if (defaultDay != null && !defaultDay.isEmpty()) {
            interval.setStartDate(defaultDay);
        } else {
            interval.setStartDate(MyCalenderUtils.getTodayFormatted());
        }

        IntervalFull intervalFull = new IntervalFull();
        intervalFull.setInterval(interval);

        reminderFull = new ReminderFull();
        reminderFull.setReminder(new Reminder());
        reminderFull.setIntervalFulls(new ArrayList<>());
        reminderFull.getIntervalFulls().add(intervalFull);

        // setTime2 also calls showTime, so the view shows the default time. The next line then
        // stores nextHour * 60 directly, for example 15 gives 900, or 15:00.
        setTime2(String.valueOf(MyTimeUtils.getNextHour()), "0");
        getCurrentInterval().setStartTime(MyTimeUtils.getNextHour() * 60L);
    }

    /**
     * On any exception this returns a fresh Interval that is not attached to reminderFull, so
     * changes made through it are not kept.
     */
    private Interval getCurrentInterval() {
        try {
            return reminderFull.getIntervalFulls().get(0).getInterval();
        } catch (Exception e) {
            e.printStackTrace();
            return new Interval();
        }
    }

    private IntervalFull getCurrentIntervalFull() {
        try {
            return reminderFull.getIntervalFulls().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return new IntervalFull();
        }
    }

    private void cloneReminder() {
        try {
            reminderFullClone = (ReminderFull) reminderFull.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Digits are converted to Persian only for display. The stored start date string is not
     * changed.
     */
    private void showDate() {
        getView().setDate(ShowNumberUtils.toPersianDigits(getCurrentInterval().getStartDate()));
    }

    /**
     * Shows the repeat name, then replaces the day list. WEEKLY gets a single day taken from the
     * start date's day of week, where 1 is Saturday and 7 is Friday; every other type gets an
     * empty list. For example, day of week 3 gives MONDAY, which highlights chip index 2. A value
     * outside 1 to 7 leaves the weekly list empty.
     */
    private void updateRepeat() {
        IntervalTypeEnum typeEnum = getCurrentInterval().getType();
        getView().setRepeatName(typeEnum.getDisplayName(getContext()));

        try {
            List<IntervalDay> newList;
            if (typeEnum == IntervalTypeEnum.WEEKLY) {
                int day = MyConvertFormatDate.parseDate(getCurrentInterval().getStartDate()).getDayOfWeek();
                newList = new ArrayList<>();
                switch (day) {
                    case 1:
                        newList.add(new IntervalDay(null, IntervalDayEnum.SATURDAY));
                        break;
                    case 2:
                        newList.add(new IntervalDay(null, IntervalDayEnum.SUNDAY));
                        break;
                    case 3:
                        newList.add(new IntervalDay(null, IntervalDayEnum.MONDAY));
                        break;
                    case 4:
                        newList.add(new IntervalDay(null, IntervalDayEnum.TUESDAY));
                        break;
                    case 5:
                        newList.add(new IntervalDay(null, IntervalDayEnum.WEDNESDAY));
                        break;
                    case 6:
                        newList.add(new IntervalDay(null, IntervalDayEnum.THURSDAY));
                        break;
                    case 7:
                        newList.add(new IntervalDay(null, IntervalDayEnum.FRIDAY));
                        break;
                }
            } else {
                newList = new ArrayList<>();
            }

            reminderFull.getIntervalFulls().get(0).setIntervalDays(newList);
            updateDaySelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For WEEKLY it checks day values 1 to 7 against the stored days and marks chip value - 1 as
     * selected or not, so every chip is redrawn each time. Other types just hide the day row.
     */
    private void updateDaySelection() {
        try {
            if (getCurrentInterval().getType() == IntervalTypeEnum.WEEKLY) {
                getView().showLayoutDays();

                for (int index = 1; index <= 7; index++) {
                    boolean isContain = false;
                    for (IntervalDay intervalDay : reminderFull.getIntervalFulls().get(0).getIntervalDays()) {
                        if (intervalDay.getDay().getDay() == index) {
                            isContain = true;
                            break;
                        }
                    }

                    if (isContain) {
                        getView().selectDay(index - 1);
                    } else {
                        getView().deselectDay(index - 1);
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
     * A progress dialog shows while sending. The error and success callbacks close it, and on
     * success the screen shows the message, sets RESULT_OK and closes, in that order.
     */
    private void sendReminder() {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new AddReminderService(uuid, reminderFull);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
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
        // The result listener is attached before send() is called.
        sendDataHandler.send();
    }
}
