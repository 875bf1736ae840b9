/*
 * Holds the invite screen's state, the typed phone number and the stored invite link, and turns
 * view events into view updates and one server request. loadInviteInfo reads the wallet balance,
 * charge amount and link from SharedPreferencesUser and pushes them to the view. setPhoneNumber
 * records input and clears the error. onSubmit validates the number and sends it through
 * SendReferenceLinkService, whose callbacks close the progress dialog and report the outcome.
 */
package com.rallavan.valvatec.user_account.invitation;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.server.login_register.SendReferenceLinkService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

public class InviteToAppPresenter extends BasePresenter<InviteToAppInterface.MainView> {

    /**
     * Null until the first text-change callback. onSubmit treats null and empty as the same
     * missing case.
     */
    private String phoneNumber;

    /**
     * Set by loadInviteInfo. copyLink passes on whatever value it holds.
     */
    private String link;

    public InviteToAppPresenter(InviteToAppInterface.MainView view) {
        super(view);
    }

    public void onSubmit() {
        // The only check is for non-empty input. No format validation happens here.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            getView().showErrorPhoneNumber(getStringResource(R.string.phone_number_required));

            return;
        }

        sendInvitation();
    }

    public void copyLink() {
        getView().copyLink(link);
    }

    private void sendInvitation() {
        // The dialog shown here is hidden again in onSuccess, onError and onErrorCode.
        getView().showDialogSendToServer();

        SendDataHandler sendReferenceLinkService = new SendReferenceLinkService(phoneNumber);
        // The listener is attached before send() so that results have a target when they arrive.
        sendReferenceLinkService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List stateList) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(message);

                // Clears the input field after a successful send.
                getView().setPhoneNumber("");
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
        });
        sendReferenceLinkService.send();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        getView().hideErrorPhoneNumber();
    }

    public void loadInviteInfo() {
        getView().setTitle();

        long walletSize = SharedPreferencesUser.getWalletUser(getView().getActivity());

        long chargeAmount = SharedPreferencesUser.getReferenceChargeAmount(getView().getActivity());

        link = SharedPreferencesUser.getReferenceLinkUser(getView().getActivity());

        // Integer division truncates before formatting. For example, a stored 125437 becomes
        // 12543, which formatWithSeparators then renders.
        getView().setUserWallet(ShowNumberUtils.formatWithSeparators(walletSize / 10));

        getView().setUserWalletCharge(ShowNumberUtils.formatWithSeparators(chargeAmount / 10));

        getView().setLinkInvite(link);
    }
}
