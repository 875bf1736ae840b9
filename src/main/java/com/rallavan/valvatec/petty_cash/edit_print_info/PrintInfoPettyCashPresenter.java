/*
 * Holds the petty cash record being edited on the print-info screen and mediates every change to
 * it. loadPettyCash must run first: it fetches the record, fills the view and snapshots a clone,
 * which exitWithConfirm later compares against to detect unsaved edits. Date picks and description
 * edits change the record in place. submit checks the date order and then sends the record through
 * PettyCashUpdateInfoService, closing the screen with RESULT_OK on success.
 */
package com.rallavan.valvatec.petty_cash.edit_print_info;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashUpdateInfoService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.List;

public class PrintInfoPettyCashPresenter extends BasePresenter<PrintInfoPettyCashInterface.MainView> {
    /**
     * pettyCash is the working copy that edits write into; pettyCashClone is the unmodified
     * snapshot taken at load time.
     */
    private PettyCash pettyCash, pettyCashClone;

    public PrintInfoPettyCashPresenter(PrintInfoPettyCashInterface.MainView view) {
        super(view);
    }

    private void clonePettyCash() {
        try {
            // If cloning throws, the exception is only printed and the snapshot stays unset.
            pettyCashClone = (PettyCash) pettyCash.clone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void exitWithConfirm() {
        try {
            // Unchanged records close at once. Otherwise a confirm dialog is shown: accepting
            // closes the screen, and rejecting leaves it open with the edits intact.
            if (pettyCash.isSameAs(pettyCashClone))
                getView().finishActivity();
            else
                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }
                });
        } catch (Exception e) {
            // Any failure here still closes the screen. For example, if pettyCash is null because
            // the load never found a record, the isSameAs call throws and ends up in this path.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    void showStartDatePicker() {
        // The stored date is passed as the dialog's initial value, and the chosen date comes back
        // through updateStartDate.
        getView().startCalendarDialog(
                pettyCash.getStartDate(),
                this::updateStartDate
        );
    }

    void showEndDatePicker() {
        getView().startCalendarDialog(
                pettyCash.getEndDate(),
                this::updateEndDate
        );
    }

    private void updateStartDate(PersianDate persianDate) {
        updateDate(persianDate, true);
    }

    private void updateEndDate(PersianDate persianDate) {
        updateDate(persianDate, false);
    }

    /**
     * The model stores the output of formatDate, while the view gets that same string with its
     * digits converted to Persian digits. The stored form is what submit later compares.
     */
    void updateDate(PersianDate persianDate, boolean isStartDate) {
        if (isStartDate) {
            pettyCash.setStartDate(MyConvertFormatDate.formatDate(persianDate));
            getView().setFromDate(ShowNumberUtils.toPersianDigits(pettyCash.getStartDate()));
        } else {
            pettyCash.setEndDate(MyConvertFormatDate.formatDate(persianDate));
            getView().setToDate(ShowNumberUtils.toPersianDigits(pettyCash.getEndDate()));
        }
    }

    public void updateDescription(String text) {
        pettyCash.setDescription(text);
    }

    public void submit() {
        boolean canCallServer = true;

        // A positive comparison means the start string sorts after the end string. In that case an
        // error is shown and nothing is sent.
        if (MyCalenderUtils.compareStrings(pettyCash.getStartDate(), pettyCash.getEndDate()) > 0) {
            getView().showErrorMessage(getStringResource(R.string.compare_petty_cash_date));
            canCallServer = false;
        }

        if (canCallServer)
            sendToServer();
    }

    private void sendToServer() {
        // The progress dialog opened here is hidden in onSuccess, onError and onErrorCode. It is
        // not hidden in onInvalidUser or onChangeState.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new PettyCashUpdateInfoService(pettyCash);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // The result is set before finishing so the caller receives RESULT_OK.
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {

            }
        });
        sendDataHandler.send();
    }

    public void loadPettyCash(long idPettyCash) {
        pettyCash = PettyCashUtils.getPettyCash(idPettyCash);
        // An unknown id closes the screen before any view update or clone, so the rest of this
        // method never runs with a null record.
        if (pettyCash == null) {
            getView().finishActivity();
            return;
        }

        getView().setTitle();
        // Missing dates show as an empty string instead of a converted date.
        getView().setFromDate(pettyCash.hasStartDate() ? ShowNumberUtils.toPersianDigits(pettyCash.getStartDate()) : "");
        getView().setToDate(pettyCash.hasEndDate() ? ShowNumberUtils.toPersianDigits(pettyCash.getEndDate()) : "");
        getView().setDescription(pettyCash != null ? pettyCash.getDescription() : "");
        // The snapshot is taken last so it matches exactly what was just shown. Every later edit
        // makes the record differ from it.
        clonePettyCash();

    }
}
