/*
 * Holds the sub account title being added or edited, plus a snapshot taken on load, and drives the
 * screen through MainView. loadData must run first: it looks the record up by id, picks add or
 * edit mode, fills the fields and takes the snapshot that back handling later compares against.
 * Text edits write straight into the record. submit checks the name and the coding, then sends the
 * record and its coding to the server, and on success either closes the screen or reloads it for
 * the next entry.
 */
package com.rallavan.valvatec.widget.account_title.add_sub_account_title;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.SubAccountTitleService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import java.util.List;

public class AddSubAccountTitlePresenter extends BasePresenter<AddSubAccountTitleInterface.MainView> {

    private AccountTitle subAccountTitle;
    private Coding coding = null;
    /**
     * Snapshots from the last load; isDataUnchanged compares the live values against them.
     */
    private AccountTitle subAccountTitleClone;
    private Coding codingClone = null;
    private ProjectFull projectFull;
    /**
     * Kept so that save-and-new can start the next record under the same parent.
     */
    private Long parentId;

    public AddSubAccountTitlePresenter(AddSubAccountTitleInterface.MainView view) {
        super(view);
    }

    public void loadData(Long parentId, Long id, int pageMode) {
        this.parentId = parentId;
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());

        subAccountTitle = AccountTitleRepository.getAccountTitle(id);

        // Save-and-new is offered only when adding outside SELECT mode. For example, editing an
        // existing record hides it, and so does adding in SELECT mode.
        if (pageMode != ActivityPageModeEnum.SELECT.getMode() && subAccountTitle == null) {
            getView().showAddAndNew();
        } else {
            getView().hideAddAndNew();
        }

        // No record for the id means add mode: a new record under the given parent, with no
        // coding.
        if (subAccountTitle == null) {
            subAccountTitle = new AccountTitle();
            subAccountTitle.setParentId(parentId);
            coding = null;
            getView().setTitleAdd();
            getView().upKeyboard();
        } else {
            // Edit mode loads the single stored coding linked to this account title id.
            coding = CodingRepository.getCoding2(ModelCodingEnum.ACCOUNT_TITLE, id, StorageTypeEnum.SINGLE);
            getView().setTitleEdit();
        }
        getView().updateName(subAccountTitle.getName() != null ? subAccountTitle.getName() : "");
        getView().updateDescription(subAccountTitle.getDescription());
        getView().updateCoding(coding);
        // The snapshot is taken after the fields are filled, so an untouched form counts as
        // unchanged.
        backupData();
    }

    public void onBackRequested() {
        try {
            if (isDataUnchanged()) {
                getView().finishActivity();
            } else {
                // Rejecting the prompt does nothing and leaves the user on the form.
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
            // If the comparison throws, the screen is closed anyway, so back still works.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    void submit(boolean isSaveAndNew) {
        boolean isValid = true;
        // A null or empty name fails, but a name of only spaces passes this check.
        if (subAccountTitle.getName() == null || subAccountTitle.getName().equals("")) {
            isValid = false;
            getView().showErrorName(getStringResource(R.string.sub_account_title_name_required));
        }
        // validCoding is evaluated before isValid, so the coding widget is validated even when the
        // name has already failed.
        if (getView().validCoding() && isValid) {
            saveSubAccountTitle(isSaveAndNew);
        }
    }

    public void updateName2(String name) {
        subAccountTitle.setName(name);
        // Any typing clears the name error, even if the field ends up empty; the error comes back
        // only on the next submit.
        getView().hideErrorName();
    }

    public void updateDescription(String description) {
        subAccountTitle.setDescription(description);
    }

    private void saveSubAccountTitle(boolean isSaveAndNew) {
        getView().showDialogSendToServer();
        coding = getView().getCoding();
        // A record without an id is sent with POST to create it, and one with an id is sent with
        // PUT to update it, under the current project's id.
        SubAccountTitleService service = new SubAccountTitleService(projectFull.getProject().getId(), subAccountTitle, coding, subAccountTitle.getId() != null ? MethodRequest.PUT : MethodRequest.POST);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List uploadState) {

            }

            @Override
            public void onSuccess(String response) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(response);
                // A missing id in the server response is only logged; the screen still closes or
                // resets.
                try {
                    getView().setResults(service.getSubAccountTitleFull().getSubAccountTitle().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isSaveAndNew) {
                    // Reloads with id 0 and NORMAL mode, the same values the intent defaults give,
                    // which also takes a new snapshot for back handling.
                    loadData(parentId, 0L, ActivityPageModeEnum.NORMAL.getMode());
                } else {
                    getView().finishActivity();
                }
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

        service.send();

    }

    private void backupData() {
        try {
            // A failed clone is only logged, so the earlier snapshot stays in place.
            subAccountTitleClone = (AccountTitle) subAccountTitle.clone();
            if (coding != null) {
                codingClone = (Coding) coding.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDataUnchanged() {
        if (!subAccountTitle.isSameAs(subAccountTitleClone)) {
            return false;
        }
        // The coding is read again from the widget, since edits there are not pushed to the
        // presenter as they happen.
        coding = getView().getCoding();
        return CodingRepository.isSameCoding(coding, codingClone);
    }

}
