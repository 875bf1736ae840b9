/*
 * Holds the state of the confirm/reject petty-cash screen and turns a typed description into one
 * of four server requests. initWithBundle must run first: it fixes the action, the current user id
 * and the petty-cash record and sets the screen text, or closes the screen if the record is
 * missing. setDescription tracks the text field, and validateAndSubmit checks it and dispatches by
 * action. Each send method shows a progress dialog and posts the request, and on success reports
 * OK and closes the screen. onBackClick uses the same description to decide whether leaving needs
 * confirmation.
 */
package com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.server.manager.RejectFinalizePettyCashService;
import com.rallavan.valvatec.model.server.manager.RejectPettyCashService;
import com.rallavan.valvatec.model.server.manager.ReturnPettyCashService;
import com.rallavan.valvatec.model.server.petty_cash.RequestReturnPettyCashService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class ConfirmRejectPettyCashPresenter extends BasePresenter<ConfirmRejectPettyCashInterface.MainView> {

    /**
     * Set once in initWithBundle. Both the screen text and the service chosen on submit depend on
     * it.
     */
    private ActionType actionType;
    private Long projectUserId;
    /**
     * Only one of these two is filled: pettyCash for REQUEST_RETURN_PETTY_CASH, and
     * managerPettyCashFull for the other actions, whose services send its id.
     */
    private ManagerPettyCashFull managerPettyCashFull;
    private PettyCash pettyCash;
    /**
     * Latest text from the field, set through setDescription. It stays null until the user first
     * types.
     */
    private String description;

    public ConfirmRejectPettyCashPresenter(ConfirmRejectPettyCashInterface.MainView view) {
        super(view);
    }

    public void initWithBundle(Bundle bundle, int action) {
        projectUserId = UserUtils.getUserId();
        actionType = ActionType.fromAction(action);

        // The record type depends on the action. A null bundle (NullPointerException) or a value
        // of the wrong class (ClassCastException) is caught and leaves the field null, as does a
        // missing key. In those cases the screen closes without setting any text.
        if (actionType == ActionType.REQUEST_RETURN_PETTY_CASH) {
            try {
                pettyCash = (PettyCash) bundle.getSerializable(ConfirmRejectPettyCashActivity.PETTY_CASH_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pettyCash == null) {
                getView().finishActivity();
                return;
            }
        } else {
            try {
                managerPettyCashFull = (ManagerPettyCashFull) bundle.getSerializable(ConfirmRejectPettyCashActivity.PETTY_CASH_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (managerPettyCashFull == null) {
                getView().finishActivity();
                return;
            }
        }
        // Every action except REQUEST_RETURN_PETTY_CASH also applies the admin toolbar colour. The
        // title and hint pair is chosen per action.
        switch (actionType) {
            case REJECT_PETTY_CASH:
                getView().setTitle(getStringResource(R.string.reject_petty_cash));
                getView().setHint(getStringResource(R.string.hint_reject_petty_cash));
                getView().setAdminToolbar();
                break;
            case RETURN_PETTY_CASH:
                getView().setTitle(getStringResource(R.string.return_petty_cash_to_custodian));
                getView().setHint(getStringResource(R.string.hint_return_petty_cash_to_custodian));
                getView().setAdminToolbar();
                break;
            case REJECT_LAST_SIGNATURE:
                getView().setTitle(getStringResource(R.string.reject_last_signature));
                getView().setHint(getStringResource(R.string.hint_reject_last_signature));
                getView().setAdminToolbar();
                break;
            case REJECT_FINALIZED_PETTY_CASH:
                getView().setTitle(getStringResource(R.string.reject_finalized_petty_cash));
                getView().setHint(getStringResource(R.string.hint_reject_finalized_petty_cash));
                getView().setAdminToolbar();
                break;
            case REQUEST_RETURN_PETTY_CASH:
                getView().setTitle(getStringResource(R.string.request_to_return_petty_cash));
                getView().setHint(getStringResource(R.string.hint_request_return_petty_cash));
                break;
        }
        // Opens the keyboard on the description field so the user can type immediately.
        getView().upKeyboard();
    }

    /**
     * Both null and "" count as empty, so a description of only spaces is treated as entered.
     */
    private boolean isDescriptionEmpty() {
        return description == null || description.isEmpty();
    }

    /**
     * Only an empty description blocks submission. It shows the required error on the field, which
     * setDescription clears on the next keystroke. For example, "ok" passes and is sent as is.
     */
    void validateAndSubmit() {
        boolean hasError = false;
        if (description == null || description.equals("")) {
            hasError = true;
            getView().showErrorDescription(getStringResource(R.string.required));
        }
        if (hasError) {
            return;
        }
        submitByActionType();
    }

    private void submitByActionType() {
        // REJECT_PETTY_CASH and REJECT_LAST_SIGNATURE share one request and differ only in the
        // title and hint shown.
        switch (actionType) {
            case REJECT_PETTY_CASH:
            case REJECT_LAST_SIGNATURE:
                sendRejectPettyCash();
                break;
            case RETURN_PETTY_CASH:
                sendReturnPettyCash();
                break;
            case REJECT_FINALIZED_PETTY_CASH:
                sendRejectFinalizedPettyCash();
                break;
            case REQUEST_RETURN_PETTY_CASH:
                sendRequestReturnPettyCash();
                break;
        }
    }

    private void sendRejectPettyCash() {
        // The progress dialog is shown before sending and hidden in onError, onErrorCode and
        // onSuccess.
        getView().showDialogSendToServer();
        // Sends the user id read at init, the manager record id and the description.
        SendDataHandler handler = new RejectPettyCashService(projectUserId, managerPettyCashFull.getId(), description);
        handler.setOnResult(new OnResult() {
            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                // setResults runs before finishActivity, so the calling screen receives RESULT_OK.
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List state) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        // Sending starts only after setOnResult, so the callback is in place when results are
        // reported.
        handler.send();
    }

    /**
     * Same flow as sendRejectPettyCash, but posts through ReturnPettyCashService.
     */
    private void sendReturnPettyCash() {
        getView().showDialogSendToServer();
        SendDataHandler handler = new ReturnPettyCashService(projectUserId, managerPettyCashFull.getId(), description);
        handler.setOnResult(new OnResult() {
            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List state) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        handler.send();
    }

    /**
     * Same flow, posting through RejectFinalizePettyCashService for the manager record.
     */
    private void sendRejectFinalizedPettyCash() {
        getView().showDialogSendToServer();
        SendDataHandler handler = new RejectFinalizePettyCashService(projectUserId, managerPettyCashFull.getId(), description);
        handler.setOnResult(new OnResult() {
            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List state) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        handler.send();
    }

    /**
     * Sends the description with the PettyCash record and no user id. Error codes are passed whole
     * to showErrorCode instead of being turned into a message here.
     */
    public void sendRequestReturnPettyCash() {
        getView().showDialogSendToServer();
        SendDataHandler handler = new RequestReturnPettyCashService(description, pettyCash);
        handler.setOnResult(new OnResult() {
            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List state) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        handler.send();
    }

    /**
     * Closes straight away when nothing was typed. Otherwise it asks for confirmation, closes only
     * on accept and stays on reject. Any exception in this path still closes the screen.
     */
    public void onBackClick() {
        try {
            if (isDescriptionEmpty()) {
                getView().finishActivity();
            } else {
                showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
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

    public void setDescription(String description) {
        // Clearing the error on each change removes the required message as soon as the user edits
        // the field.
        getView().hideErrorDescription();
        this.description = description;
    }
}
