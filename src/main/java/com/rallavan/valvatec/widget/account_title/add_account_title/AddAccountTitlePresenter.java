/*
 * Presenter behind the account title screen. loadAccountTitle reads the project, the title, its
 * codings and its custodian teams from local repositories, pushes them to the view and then
 * snapshots them. Name and description edits are written straight onto the held AccountTitle,
 * while codings and teams are read from the view only when saving or closing. handleClose compares
 * the current state with the snapshot and asks before discarding changes. submit validates the
 * form and sends it through AccountTitleService as a POST or PUT, then either closes or reloads a
 * fresh form for submit-and-new.
 */
package com.rallavan.valvatec.widget.account_title.add_account_title;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.AccountTitleService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import java.util.ArrayList;
import java.util.List;

public class AddAccountTitlePresenter extends BasePresenter<AddAccountTitleInterface.MainView> {
    /**
     * The clone fields hold the baseline taken by backupState; isDataUnchanged compares the live
     * values against them.
     */
    private AccountTitle accountTitle, accountTitleClone;
    private List<Coding> codingList = new ArrayList<>(), codingListClone = new ArrayList<>();
    private ProjectFull projectFull;
    private Long currentCustodianProjectUserId;
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>(), selectCustodianTeamsClone = new ArrayList<>();

    public AddAccountTitlePresenter(AddAccountTitleInterface.MainView view) {
        super(view);
    }

    public void loadAccountTitle(Long id, Long currentCustodianProjectUserId, int pageMode) {
        // projectFull supplies the multi-user flag, the team list and the project id that the save
        // uses.
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        // The custodian is only preselected when a new account title is being added
        this.currentCustodianProjectUserId = (currentCustodianProjectUserId == null || currentCustodianProjectUserId <= 0 || id > 0 ? null : currentCustodianProjectUserId);
        accountTitle = AccountTitleRepository.getAccountTitle(id);
        // Add-and-new appears only for a new title outside select mode; for example, SELECT mode
        // with no stored title still hides it.
        if (pageMode == ActivityPageModeEnum.SELECT.getMode() || accountTitle != null) {
            getView().hideAddAndNew();
        } else {
            getView().showAddAndNew();
        }
        if (accountTitle == null) {
            // No stored title means add mode: a blank title with an empty coding list.
            accountTitle = new AccountTitle();
            codingList = new ArrayList<>();
            getView().setTitleAdd();
            getView().upKeyboard();
        } else {
            codingList = CodingRepository.getCodings2(ModelCodingEnum.ACCOUNT_TITLE, id, StorageTypeEnum.SERIAL);
            getView().setTitleEdit();
        }
        // The coding layout must exist before updateCoding runs, because that call writes into the
        // widget created here.
        getView().createCodingLayout(projectFull.hasMultipleUsers());
        getView().updateName(accountTitle.getName() != null ? accountTitle.getName() : "");
        bindDescription();
        loadCustodianTeams();
        getView().updateCoding(codingList);
        // Snapshot taken last, so it matches exactly what was loaded; the reload after
        // submit-and-new takes a new one.
        backupState();
    }

    private void loadCustodianTeams() {
        try {
            List<CustodianTeam> custodianTeamList = projectFull.getCustodianTeamsByAccess(true, null, null, null);
            selectCustodianTeams = CustodianTeamWidgetRepository.filterTeamsByWidget(accountTitle.getId(), TeamWidgetModelEnum.ACCOUNT_TITLE, custodianTeamList);
            // The team picker is hidden when there is exactly one team and either the title is
            // new, or the title exists and that team is the default. Editing with one non-default
            // team, or having two teams, shows it.
            if ((accountTitle.getId() == null && custodianTeamList.size() == 1) || (accountTitle.getId() != null && custodianTeamList.size() == 1 && custodianTeamList.get(0).isDefault())) {
                getView().hideSelectCustodianTeams();
            } else {
                getView().showSelectCustodianTeams();
            }
            getView().startSelectCustodianTeams(custodianTeamList, selectCustodianTeams, currentCustodianProjectUserId);
        } catch (Exception e) {
            // Any failure while loading teams is logged and the rest of the load carries on.
            e.printStackTrace();
        }
    }

    private void bindDescription() {
        // A null or empty description hides the field; in that case updateDescription is not
        // called.
        if (accountTitle.getDescription() == null || accountTitle.getDescription().isEmpty()) {
            getView().hideDescription();
        } else {
            getView().showDescription();
            getView().updateDescription(accountTitle.getDescription());
        }
    }

    void submit(boolean isAddAndNew) {
        boolean isValidName = true;
        if (accountTitle.getName() == null || accountTitle.getName().equals("")) {
            getView().showErrorName(getStringResource(R.string.account_title_name_required));
            isValidName = false;
        }
        // validCoding runs before the name check is consulted, so coding errors are shown even
        // when the name is missing; the form is sent only if both pass.
        if (getView().validCoding() && isValidName) {
            saveToServer(isAddAndNew);
        }
    }

    public void handleClose() {
        try {
            if (isDataUnchanged()) {
                getView().finishActivity();
            } else {
                // Rejecting does nothing, so the screen stays open with its edits.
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
            // Any failure during the comparison closes the screen without asking.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    // Snapshot of the loaded state, compared on close to detect unsaved changes
    private void backupState() {
        try {
            // Each item is cloned individually, so the baseline does not share list references
            // with the live lists.
            accountTitleClone = (AccountTitle) accountTitle.clone();
            codingListClone.clear();
            for (Coding coding : codingList) {
                codingListClone.add((Coding) coding.clone());
            }
            selectCustodianTeamsClone.clear();
            for (CustodianTeam team : selectCustodianTeams) {
                selectCustodianTeamsClone.add((CustodianTeam) team.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDataUnchanged() {
        // The title is compared first, and the check stops before reading the view if it differs.
        if (!accountTitle.isSameAs(accountTitleClone)) return false;
        // This overwrites the presenter's lists with the view's current values, as a side effect
        // of the check.
        codingList = getView().getCodings();
        selectCustodianTeams = getView().getSelectCustodianTeams();
        return CodingRepository.areCodingListsEqual(codingList, codingListClone) && CustodianTeamWidgetRepository.sameTeams(selectCustodianTeams, selectCustodianTeamsClone);
    }

    private void saveToServer(boolean isAddAndNew) {
        // The progress dialog is hidden on success and on both error callbacks, but not on
        // onInvalidUser.
        getView().showDialogSendToServer();
        codingList = getView().getCodings();
        selectCustodianTeams = getView().getSelectCustodianTeams();
        // A title with no id is new and is sent as POST; one with an id is sent as PUT.
        AccountTitleService accountTitleService = new AccountTitleService(projectFull.getProject().getId(), accountTitle, codingList, selectCustodianTeams, accountTitle.getId() != null ? MethodRequest.PUT : MethodRequest.POST);
        accountTitleService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                try {
                    // The saved id comes from the service's response; if reading it fails, the
                    // error is logged and no result is set.
                    getView().setResults(accountTitleService.getAccountTitleFull().getAccountTitle().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isAddAndNew) {
                    // Reloads with id 0 and NORMAL mode, keeping the same preselected custodian
                    // and taking a new snapshot for the next entry.
                    loadAccountTitle(0L, currentCustodianProjectUserId, ActivityPageModeEnum.NORMAL.getMode());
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
        // Sent only after the listener is attached, so every callback reaches this presenter.
        accountTitleService.send();
    }

    public void onDescriptionChanged(String description) {
        // The description is written onto the live title as it changes, so the close check and the
        // save see it without asking the view.
        accountTitle.setDescription(description);
    }

    public void onNameChanged(String name) {
        accountTitle.setName(name);
        // Any edit clears the "name required" error that submit set.
        getView().hideErrorName();
    }
}
