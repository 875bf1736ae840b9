/*
 * Keeps the editable FormSetting for the current user's project, applies toggles and the typed
 * percentage to it, and re-renders the view from it after each toggle. initialize must run first:
 * it loads the project and its setting, fills the view, and takes a clone as a baseline so
 * handleBack can tell whether anything changed. submit checks that the percentage is positive,
 * then uploads the setting and, on success, finishes the screen with an OK result.
 */
package com.rallavan.valvatec.project.form_setting;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.project.FormSettingService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

public class FormSettingPresenter extends BasePresenter<FormSettingInterface.MainView> {

    /**
     * The live copy that every toggle and text change writes to; it is also the object sent to the
     * server.
     */
    private FormSetting formSetting;
    /**
     * Snapshot taken at load time and compared against formSetting on back to detect unsaved
     * edits.
     */
    private FormSetting formSettingClone;
    private ProjectFull projectFull;

    public FormSettingPresenter(FormSettingInterface.MainView view) {
        super(view);
    }

    private void cloneFormSetting() {
        try {
            // If cloning throws, the error is only printed and formSettingClone keeps its previous
            // value.
            formSettingClone = (FormSetting) formSetting.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFormSetting() {
        // The project is looked up with both user ids from UserUtils; when none is found,
        // formSetting stays null and initialize closes the screen.
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        if (projectFull != null)
            formSetting = FormSettingUtils.getFormSetting(projectFull.getProject().getId());
    }

    private void sendToServer() {
        // The progress dialog is hidden again in the error, error-code and success callbacks.
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new FormSettingService(projectFull.getProject().getId(), formSetting);

        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // The result is set before finishing so the caller receives RESULT_OK.
                getView().setResults();
                getView().finishActivity();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List states) {

            }

        });

        sendDataHandler.send();
    }

    private void updateView() {
        getView().setShowImage(formSetting.isShowImage());
        getView().setShowInvoiceNumber(formSetting.isShowInvoiceNumber());
        getView().setShowContact(formSetting.isShowContact());
        getView().setShowHashtag(formSetting.isShowHashtag());
        getView().setShowAddedValue(formSetting.isShowAddedValue());
        // A null percentage shows as an empty field; otherwise the float's text, for example 9.0,
        // goes through toPersianDigits.
        getView().setAddedValue(formSetting.getAddedValuePercent() == null
                ? "" : ShowNumberUtils.toPersianDigits(String.valueOf(formSetting.getAddedValuePercent())));
    }

    public void updateAddedValue(String value) {
        // The error is cleared on each edit. Text is converted with toEnglishDigits and then
        // parsed, so "9" stores 9.0. An empty or null value stores 0, which submit later rejects.
        // Text that Float.valueOf cannot parse is ignored and the previous percentage is kept.
        getView().hideErrorAddedValue();
        try {
            if (value != null && !value.isEmpty()) {
                String valueEnglish = ShowNumberUtils.toEnglishDigits(value);
                formSetting.setAddedValuePercent(Float.valueOf(valueEnglish));
            } else {
                formSetting.setAddedValuePercent(0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBack() {
        try {
            // When the setting equals the snapshot there is nothing to lose, so the screen closes
            // without asking.
            if (formSetting.isSameAs(formSettingClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.back_confirm_text),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                closeScreen();
                            }

                            // Rejecting leaves the screen open with the edits intact.
                            @Override
                            public void onReject() {

                            }
                        });
            }
        } catch (Exception e) {
            // Any exception during the comparison or the dialog still closes the screen, so back
            // keeps working.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void showVatAmountInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_vat_amount_info));
    }

    public void showVatInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_vat_info));
    }

    public void showContactInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_contact_info));
    }

    public void showHashtagInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_hashtag_info));
    }

    public void showImageInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_image_info));
    }

    public void showInvoiceNumberInfo() {
        showMessageDialog(getStringResource(R.string.form_setting_invoice_number_info));
    }

    public void toggleShowAddedValue() {
        // Each toggle flips one flag on the live setting and then re-renders every control from
        // the model.
        formSetting.setShowAddedValue(!formSetting.isShowAddedValue());
        updateView();
    }

    public void toggleShowContact() {
        formSetting.setShowContact(!formSetting.isShowContact());
        updateView();
    }

    public void toggleShowHashtag() {
        formSetting.setShowHashtag(!formSetting.isShowHashtag());
        updateView();
    }

    public void toggleShowImage() {
        formSetting.setShowImage(!formSetting.isShowImage());
        updateView();
    }

    public void toggleShowInvoiceNumber() {
        formSetting.setShowInvoiceNumber(!formSetting.isShowInvoiceNumber());
        updateView();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void initialize() {
        getView().setTitle();
        loadFormSetting();
        // The clone is taken after updateView, so the baseline is the setting exactly as loaded;
        // if either object is missing, the screen is finished.
        if (projectFull != null && formSetting != null) {
            updateView();
            cloneFormSetting();
        } else {
            getView().finishActivity();
        }
    }

    void submit() {
        boolean isSave = true;

        // The percentage is required even when the added-value flag is off: a cleared field stores
        // 0, which fails here with the vat_required error, and nothing is sent.
        if (formSetting.getAddedValuePercent() <= 0) {
            getView().showErrorAddedValue(getStringResource(R.string.vat_required));
            isSave = false;
        }

        if (isSave) {
            sendToServer();
        }
    }

}
