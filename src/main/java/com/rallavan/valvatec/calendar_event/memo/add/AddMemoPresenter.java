/*
 * Holds the memo being added or edited and the business logic of the memo form. loadMemo must run
 * first: it fetches the memo by id, picks add or edit mode, pushes the date and description to the
 * view, and snapshots a clone. Typing and date picks then change the working memo. The clone is
 * compared with it when the user tries to leave, and submit validates the description before
 * sending a POST or PUT through MemoService. A successful send sets RESULT_OK and finishes the
 * screen.
 */
package com.rallavan.valvatec.calendar_event.memo.add;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.model.server.calendar_event.MemoService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.List;

/**
 * Presenter for Memo add/edit screen.
 * Responsible for memo business logic, validation and communication with server.
 */
public class AddMemoPresenter extends BasePresenter<AddMemoInterface.MainView> {

    // --------------------------------------------------
    // Fields
    // --------------------------------------------------

    private Memo memo;

    /**
     * Snapshot taken at load time; onCloseRequested compares the working memo with it to detect
     * unsaved changes.
     */
    private Memo memoClone;
    /**
     * Request identifier created once per load in loadMemo and reused for every submit attempt
     * from this screen.
     */
    private String uuid;

    public AddMemoPresenter(AddMemoInterface.MainView view) {
        super(view);
    }

    // --------------------------------------------------
    // Initialization
    // --------------------------------------------------

    private void initMemo(String currentDay) {
        // A null memo means the id lookup found nothing, so a fresh memo is created (add mode);
        // otherwise the loaded memo is edited in place.
        if (memo == null) {
            // Add mode
            getView().setAddTitle();
            memo = new Memo();

            // Uses the day passed by the caller, falling back to today's formatted date when it is
            // null or empty.
            memo.setDate(
                    currentDay == null || currentDay.isEmpty()
                            ? MyCalenderUtils.getTodayFormatted()
                            : currentDay
            );

            // The keyboard is raised only for new memos, so typing can start at once.
            getView().upKeyboard();
        } else {
            // Edit mode
            getView().setEditTitle();
        }
    }

    private void cloneMemo() {
        try {
            // If clone throws, the exception is printed and memoClone keeps its prior value, null
            // on a first load.
            memoClone = (Memo) memo.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --------------------------------------------------
    // UI Update
    // --------------------------------------------------

    private void updateDateView() {
        // Persian digits are applied only to the displayed text; the memo keeps its stored date
        // format.
        getView().changeDate(
                ShowNumberUtils.toPersianDigits(memo.getDate())
        );
    }

    private void updateDescriptionView() {
        // A null description is shown as an empty field.
        getView().changeDescription(
                memo.getDescription() == null
                        ? ""
                        : memo.getDescription()
        );
    }

    // --------------------------------------------------
    // Server
    // --------------------------------------------------

    private void sendMemoToServer() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler;
        // A memo without a server id has never been saved, so it is created with POST; one with an
        // id is updated with PUT.
        if (memo.getId() == null) {
            sendDataHandler = new MemoService(uuid, memo, MethodRequest.POST);
        }else {
            sendDataHandler = new MemoService(uuid, memo, MethodRequest.PUT);
        }
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(
                        message
                );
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

            // Result is set before finishing so the starting screen's onActivityResult sees
            // RESULT_OK.
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                getView().serResultOK();
                getView().finishActivity();
            }

        });
        sendDataHandler.send();
    }

    // --------------------------------------------------
    // User Actions
    // --------------------------------------------------

    private void onDateSelected(PersianDate persianDate) {
        // The picked date is converted to the memo's stored format, then redisplayed with Persian
        // digits.
        memo.setDate(
                MyConvertFormatDate.formatDate(persianDate)
        );
        updateDateView();
    }

    /**
     * Called when user tries to close the screen.
     */
    public void onCloseRequested() {
        try {
            // Unchanged content closes immediately; any difference from the load-time snapshot
            // requires confirmation to discard.
            if (memo.isContentEqual(memoClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(
                        getStringResource(R.string.back_confirm_text),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                getView().finishActivity();
                            }

                            @Override
                            public void onReject() {
                            }
                        }
                );
            }
        } catch (Exception e) {
            // Any failure during the comparison closes the screen without asking.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * Open calendar dialog to select memo date.
     */
    public void openCalendarDialog() {
        // The picker opens on the memo's current date and reports the chosen date back through
        // onDateSelected.
        getView().startCalendarDialog(
                memo.getDate(),
                this::onDateSelected
        );
    }

    /**
     * Validate form fields and submit memo.
     */
    public void validateAndSubmit() {
        boolean isValid = true;

        // The flag form lets more field checks be added, each one showing its own error before the
        // single submit decision.
        if (!memo.hasDescription()) {
            getView().showErrorDescription(
                    getStringResource(R.string.description_require)
            );
            isValid = false;
        }

        if (isValid) {
            sendMemoToServer();
        }
    }

    /**
     * Load memo by ID or prepare new memo.
     *
     * @param memoId     existing memo id
     * @param currentDay selected day from calendar
     */
    public void loadMemo(Long memoId, String currentDay) {
        // A new identifier is created for every load, then reused by each send in
        // sendMemoToServer.
        uuid = getCurrentTimeText();
        memo = MemoUtils.getMemo(memoId);

        initMemo(currentDay);
        updateDateView();
        updateDescriptionView();

        // Cloning after initMemo makes the default date of a new memo part of the baseline, so
        // opening and closing an untouched new memo does not ask for confirmation.
        cloneMemo();
    }

    /**
     * Update description text while user types.
     */
    public void updateDescription(String text) {
        // Any edit clears a shown "description required" error until the next submit checks again.
        getView().hideErrorDescription();
        memo.setDescription(text);
    }
}
