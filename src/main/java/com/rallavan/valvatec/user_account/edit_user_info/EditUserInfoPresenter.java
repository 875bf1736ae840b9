/*
 * Loads the current user on start, fills the edit form from it and keeps a clone as the untouched
 * baseline. The field setters write straight into that user object, so the back button compares it
 * with the clone to choose between closing and asking for confirmation. Submit requires a first
 * and last name, then sends the whole edited user through EditUserService. On success it sets the
 * result and closes.
 */
package com.rallavan.valvatec.user_account.edit_user_info;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.EditUserService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoInterface.MainView> {
    private User user;
    /**
     * This copy is taken right after loading and stays null if cloning throws.
     */
    private User userClone;

    public EditUserInfoPresenter(EditUserInfoInterface.MainView view) {
        super(view);
    }

    /**
     * These setters are called from the text listeners, so they rely on onViewCreated having
     * already set user.
     */
    void setEmail2(String email) {
        user.setEmail(email);
    }

    void setFirstName2(String firstName) {
        user.setFirstName(firstName);
        getView().hideErrorName();
    }

    void setLastName2(String lastName) {
        user.setLastName(lastName);
        getView().hideErrorFamily();
    }

    public void onBackClicked() {
        try {
            // Unchanged data closes the screen at once, while any difference asks first and closes
            // only on onAccept. Any exception here also just finishes.
            if (user.isSameUser(userClone))
                getView().finishActivity();
            else {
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

    public void onSubmitClicked() {
        // Both names are checked, so both errors can appear from one press, and the email is not
        // checked at all.
        boolean isValid = true;
        if (!user.hasFirstName()) {
            getView().showErrorName(getStringResource(R.string.first_name_required));
            isValid = false;
        }
        if (!user.hasLastName()) {
            getView().showErrorFamily(getStringResource(R.string.last_name_required));
            isValid = false;
        }
        if (isValid)
            sendEditUserRequest();

    }

    private void sendEditUserRequest() {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new EditUserService(user);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String data) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(data);
                // The result is set before finishing because Android delivers a result only if it
                // was set before finish.
                getView().setResult();
                getView().finishActivity();
            }

            @Override
            public void onChangeState(List list) {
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
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }
        });
        sendDataHandler.send();
    }

    public void onViewCreated() {
        getView().setTitle();
        user = UserUtils.getCurrentUser();
        // With no signed-in user the screen closes, and no field is filled and no clone is taken.
        if (user == null)
            getView().finishActivity();
        else {
            // Null fields are passed as empty strings, so setEmail always receives a value and
            // shows the email row.
            getView().setFirstName(user.getFirstName() == null ? "" : user.getFirstName());
            getView().setLastName(user.getLastName() == null ? "" : user.getLastName());
            getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(user.getPhoneNumber()));
            getView().setEmail(user.getEmail() == null ? "" : user.getEmail());
            // The keyboard opens only for a user with no first name, which puts the cursor where
            // input is required.
            if (!user.hasFirstName()) {
                getView().upKeyboard();
            }
            // The clone is taken after the form is filled, so the loaded values become the
            // baseline for the back check.
            cloneUser();
        }
    }

    private void cloneUser() {
        try {
            this.userClone = (User) user.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
