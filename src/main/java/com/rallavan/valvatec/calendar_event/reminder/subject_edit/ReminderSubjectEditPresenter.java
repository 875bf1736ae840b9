/*
 * Drives the subject edit screen. initialize loads the interval by id, fills the view and keeps a
 * clone as the baseline for unsaved-change checks. Text edits change the loaded interval directly,
 * and onClose compares it with the clone before allowing changes to be discarded. onSubmit
 * requires a title, then sends an UpdateIntervalTitleService request. A one-time interval sends it
 * at once; otherwise the user first picks whether to edit all occurrences or from this date on.
 * Only a successful response sets RESULT_OK and closes the screen. The other public methods assume
 * initialize found an interval.
 */
package com.rallavan.valvatec.calendar_event.reminder.subject_edit;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.calendar_event.entity.UpdateReminderSubjectTypeEnum;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.server.calendar_event.UpdateIntervalTitleService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class ReminderSubjectEditPresenter extends BasePresenter<ReminderSubjectEditInterface.MainView> {

    /**
     * interval entity
     * */
    private Interval interval;

    /**
     * interval clone entity
     * */
    private Interval intervalClone;

    /**
     * calendar date
     * */
    private String calendarDate;

    public ReminderSubjectEditPresenter(ReminderSubjectEditInterface.MainView view) {
        super(view);
    }

    /**
     * clone reminder
     * */
    private void cloneInterval() {
        try {
            // Cloned after loading, so it holds the stored values; if clone throws, intervalClone
            // stays null.
            intervalClone = (Interval) interval.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load description
     * */
    private void loadDescription() {
        try {
            // An interval without a description leaves the field as the layout set it.
            if (interval.hasDescription()) {
                getView().setDescription(interval.getDescription());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load subject
     * */
    private void loadSubject() {
        try {
            if (interval.hasTitle()) {
                getView().setSubject(interval.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * on edit type selected
     */
    private void onEditTypeSelected(MenuEntity item) {
        try {
            Integer typeEdit;

            // Only the two scope choices lead to a request; any other menu type returns without
            // sending.
            switch (item.getMenuType()) {
                case EDIT_ALL:
                    typeEdit = UpdateReminderSubjectTypeEnum.ALL.getType();
                    break;
                case EDIT_FROM_HERE:
                    typeEdit = UpdateReminderSubjectTypeEnum.FROM_HERE.getType();
                    break;
                default:
                    return;
            }

            sendTitleUpdate(typeEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * send data to server for update
     * */
    private void sendTitleUpdate(Integer typeEdit) {
        // The progress dialog is hidden in onError, onErrorCode and onSuccess, but not in
        // onInvalidUser or onChangeState.
        getView().showDialogSendToServer();

        // The request carries the edited interval, the chosen scope value and the date the screen
        // was opened with.
        SendDataHandler sendHandler = new UpdateIntervalTitleService(interval, typeEdit, calendarDate);
        sendHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List changeState) {

            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String msg) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(msg);
                // Result is set before finishing so it is delivered to the launching screen.
                getView().setResultOK();
                getView().finishActivity();
            }
        });
        sendHandler.send();
    }

    /**
     * close activity, asking for confirmation if there are unsaved changes
     * */
    public void onClose() {
        try {
            // Unchanged content finishes at once. Any edit since initialize asks for confirmation
            // first, and rejecting keeps the screen open with the edits.
            if (interval.isContentEqual(intervalClone)) {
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
        } catch (Exception ex) {
            // If the comparison throws, for example because no interval was loaded, the screen
            // finishes without asking.
            ex.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * on submit
     * */
    public void onSubmit() {
        boolean isValid = true;

        // Validation checks only hasTitle; the error is cleared again on the next subject change.
        if (!interval.hasTitle()) {
            isValid = false;
            getView().showErrorTitle(getStringResource(R.string.reminder_title_required));
        }

        if (isValid) {
            // A one-time interval has a single occurrence, so no scope is asked and ALL is sent.
            if (interval.getType() == IntervalTypeEnum.ONCE) {
                // send to server
                sendTitleUpdate(UpdateReminderSubjectTypeEnum.ALL.getType());

                return;
            }

            try {
                // show dialog for select edit type
                showTitledMenu(MenuUtils.buildEditScopeMenu(getContext()), getStringResource(R.string.select_reminder_edit), this::onEditTypeSelected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * set description value
     * */
    public void setDescriptionValue(String value) {
        // Changes only the in-memory interval; nothing is saved until onSubmit's request succeeds.
        interval.setDescription(value);
    }

    /**
     * start presenter
     *
     * @param intervalId       interval id
     * @param calendarDate calendar date
     */
    public void initialize(Long intervalId, String calendarDate) {
        getView().setTitle();

        this.calendarDate = calendarDate;

        interval = IntervalUtils.getInterval(intervalId);

        // A missing interval closes the screen before loading or cloning, leaving interval and
        // intervalClone null.
        if (interval == null) {
            getView().finishActivity();
            return;
        }

        loadSubject();
        loadDescription();

        // Cloned last, after the view is filled, so the baseline matches what the user first sees.
        cloneInterval();
    }

    /**
     * set subject value
     * */
    public void setSubjectValue(String value) {
        // Each edit clears the required-subject error shown by onSubmit before storing the new
        // title.
        getView().hideErrorTitle();
        interval.setTitle(value);
    }
}
