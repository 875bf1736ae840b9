/*
 * Presenter that edits a project's accounting-software link and its two coding lists. initialize
 * loads the project and the entity, builds the coding editors, keeps a clone as a snapshot and
 * fills the views. Picker results and clear actions change the working entity and redraw the
 * software fields. Back and cancel copy the editors' lists into the entity and compare it with the
 * snapshot to decide whether to confirm. validateAndSubmit runs every check and, when all pass,
 * posts the entity to the server and returns the server's copy to the caller.
 */
package com.rallavan.valvatec.project.accounting_setting;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.project.AccountingSoftwareSettingService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;
import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountingSettingPresenter extends BasePresenter<AccountingSettingInterface.MainView> {

    // ==================== Fields ====================

    private AccountingSettingEntity accountingSettingEntity;
    /**
     * Snapshot taken right after loading; handleBack compares the working copy against it to
     * detect unsaved edits.
     */
    private AccountingSettingEntity accountingSettingEntityClone;
    /**
     * Supplies the owner flag for the editors and the project id for the server request.
     */
    private ProjectFull projectFull;

    // ==================== Constructor ====================

    public AccountingSettingPresenter(AccountingSettingInterface.MainView view) {
        super(view);
    }

    // ==================== Public Methods ====================

    public void initialize(Bundle bundle) {
        getView().setTitle();
        loadData(bundle);

        // loadData catches its own exceptions, so a failed lookup or missing extra shows up here
        // as null, and the screen closes before any view that needs the data is built.
        if (projectFull == null || accountingSettingEntity == null) {
            getView().finishActivity();
            return;
        }

        getView().createCodingLayout(projectFull.isOwner());

        // Cloned before any user action, so the snapshot holds the state the screen opened with.
        cloneEntity();

        updateSoftwareViews();
        updateCodingViews();
    }

    public void onSelectSoftwareClick() {
        getView().startSelectSoftware();
    }

    public void onSelectSubSoftwareClick() {
        try {
            getView().startSelectSubSoftware(
                    accountingSettingEntity.getSoftware().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSoftwareResult(Bundle bundle) {
        try {
            AccountingSoftwareEntity item = (AccountingSoftwareEntity) bundle.getSerializable(AccountingSettingActivity.DATA);

            // Picking a different software drops the sub-system, which belonged to the old one.
            // For example, with software 3 and a sub-system set, choosing software 3 again keeps
            // both, while choosing 5 sets software 5 and clears the sub-system.
            if(accountingSettingEntity.getSoftware() == null ||
                    accountingSettingEntity.getSoftware().getId() != item.getId()) {
                accountingSettingEntity.setSoftware(item);
                accountingSettingEntity.setSubSoftware(null);
                updateSoftwareViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSubSoftwareResult(Bundle bundle) {
        try {
            SubAccountingSoftwareEntity item = (SubAccountingSoftwareEntity) bundle.getSerializable(AccountingSettingActivity.DATA);
            // Replaces the sub-system unconditionally; no id comparison is made here.
            accountingSettingEntity.setSubSoftware(item);
            updateSoftwareViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSoftwareSelection() {
        accountingSettingEntity.setSoftware(null);
        accountingSettingEntity.setSubSoftware(null);
        updateSoftwareViews();
    }

    public void handleBack() {
        try {
            // The editors' current lists are copied in before the comparison, so edits made only
            // in the coding editors still count as changes.
            accountingSettingEntity.setTemplate((ArrayList) getView().getCodings());
            accountingSettingEntity.setVatCoding((ArrayList) getView().getVatCodings());

            // With no changes the screen closes at once; otherwise a confirm dialog appears, and
            // rejecting it keeps the user on the screen.
            if (accountingSettingEntity.isSameAs(accountingSettingEntityClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.back_confirm_text),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                getView().finishActivity();
                            }

                            @Override
                            public void onReject() {}
                        });
            }
        } catch (Exception e) {
            // Any failure here, such as a cast or a null entity, closes the screen without asking.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void validateAndSubmit() {
        boolean isValid = true;

        // A software without a sub-system is an error; having no software at all passes this
        // check.
        if (accountingSettingEntity.getSoftware() != null &&
                accountingSettingEntity.getSubSoftware() == null) {
            getView().showSubSoftwareError(getStringResource(R.string.error_select_sub_software));
            isValid = false;
        }

        // validCoding() is the left operand, so it runs even when isValid is already false and
        // every editor shows its errors at once. For example, a missing sub-system sets isValid to
        // false, yet both validators still run.
        isValid = getView().validCoding() && isValid;

        isValid = getView().validVatCoding() && isValid;

        if (isValid) {
            sendToServer();
        }
    }

    // ==================== Private Methods ====================

    private void loadData(Bundle bundle) {
        try {
            // The project is looked up from the two ids UserUtils returns.
            projectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId());
            // A null bundle throws here, is caught, and leaves the entity null for initialize to
            // handle.
            accountingSettingEntity = (AccountingSettingEntity) bundle.getSerializable(AccountingSettingActivity.DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cloneEntity() {
        try {
            accountingSettingEntityClone = (AccountingSettingEntity) accountingSettingEntity.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToServer() {
        // The progress dialog stays up until the error or success callbacks hide it.
        getView().showDialogSendToServer();

        // The lists are copied again because the user may have edited the coding editors after
        // opening the screen.
        accountingSettingEntity.setTemplate((ArrayList) getView().getCodings());
        accountingSettingEntity.setVatCoding((ArrayList) getView().getVatCodings());

        AccountingSoftwareSettingService service =
                new AccountingSoftwareSettingService(
                        projectFull.getProject().getId(),
                        accountingSettingEntity,
                        MethodRequest.POST);

        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List uploadEntityList) {
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // The caller receives the entity the service holds after the request, not the
                // local working copy. The result is set before finishing so it reaches the caller.
                getView().setResults(service.getAccountingSettingEntity());
                getView().finishActivity();
            }
        });

        // Sent only after the listener is attached, so no callback can be missed.
        service.send();
    }

    private void updateSoftwareViews() {
        try {
            AccountingSoftwareEntity accountingSoftwareEntity = accountingSettingEntity.getSoftware();

            // The sub-system field appears only when a software is chosen, and its text is blanked
            // when no sub-system is set.
            if (accountingSoftwareEntity != null) {
                getView().showSubSoftware();

                if (accountingSettingEntity.getSubSoftware() != null) {
                    getView().setSubSoftwareName(
                            accountingSettingEntity.getSubSoftware().getName());
                } else {
                    getView().setSubSoftwareName("");
                }
            } else {
                getView().hideSubSoftware();
            }

            getView().setSoftwareName(
                    accountingSettingEntity.getSoftware() != null ?
                            accountingSettingEntity.getSoftware().getName() : "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCodingViews() {
        // Loads the entity's template and VAT lists into the editors created by
        // createCodingLayout, which initialize calls first.
        getView().updateCoding(accountingSettingEntity.getTemplate());
        getView().updateVatCoding(accountingSettingEntity.getVatCoding());
    }
}
