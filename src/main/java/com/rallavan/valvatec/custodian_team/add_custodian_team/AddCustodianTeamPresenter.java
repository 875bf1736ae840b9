/*
 * Loads a project and an optional existing custodian team, fills the add or edit screen, warns
 * about unsaved changes on close, and sends the team to the server. init must run first: it closes
 * the screen when the project is missing, picks add or edit mode by whether the team exists, and
 * snapshots the name, coding and selected teams through backupState. Name edits update
 * custodianTeam directly, while coding and team selection are pulled from the view only when
 * closing or submitting. The server call uses POST for a team without an id and PUT otherwise.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class AddCustodianTeamPresenter extends BasePresenter<AddCustodianTeamInterface.MainView> {

    /**
     * In add mode a new team with no id; setName edits it in place.
     */
    private CustodianTeam custodianTeam;

    private Coding coding = null;

    /**
     * In add mode it starts with every team of the project, and it is replaced by the view's list
     * on close or submit.
     */
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>();

    private Project project;

    /**
     * Snapshots from backupState that hasNoChanges compares against; they are filled once, at the
     * end of init.
     */
    private CustodianTeam custodianTeamClone;
    private final List<CustodianTeam> selectCustodianTeamsClone = new ArrayList<>();
    private Coding codingClone = null;

    public AddCustodianTeamPresenter(AddCustodianTeamInterface.MainView mainView) {
        super(mainView);
    }

    private void backupState() {
        try {
            custodianTeamClone = (CustodianTeam) custodianTeam.clone();
            selectCustodianTeamsClone.clear();
            // Each selected team is cloned, so the snapshot holds its own objects rather than the
            // live ones.
            for (CustodianTeam team : selectCustodianTeams) selectCustodianTeamsClone.add((CustodianTeam) team.clone());

            // codingClone stays null when there is no coding, as for a new team.
            if (coding != null) codingClone = (Coding) coding.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when custodianTeam.isSameName(custodianTeamClone) is true and the
     * view's coding and teams match the snapshot. As a side effect, it overwrites coding and
     * selectCustodianTeams with the view's values.
     */
    private boolean hasNoChanges() {
        // The name is checked first; only when it is unchanged are coding and teams read from the
        // view and compared.
        if (custodianTeam.isSameName(custodianTeamClone)) {
            coding = getView().getCoding();
            selectCustodianTeams = getView().getSelectCustodianTeams();
            return CodingRepository.isSameCoding(coding, codingClone) && CustodianTeamWidgetRepository.sameTeams(selectCustodianTeams, selectCustodianTeamsClone);
        }
        return false;
    }

    public void onCloseRequested() {
        try {
            // If the change check throws, the catch below closes the screen anyway. Rejecting the
            // confirm keeps the user on the form.
            if (hasNoChanges()) getView().finishActivity();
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

    public void setName(String name) {
        custodianTeam.setName(name);
        getView().hideErrorName();
    }

    public void init(Long idProject, Long idCustodianTeam) {
        // Both lookups happen before the project check, so a missing project finishes the screen
        // with nothing shown.
        project = ProjectRepository.getProject(idProject);
        custodianTeam = CustodianTeamRepository.getTeam(idCustodianTeam);
        if (project == null) {
            getView().finishActivity();
            return;
        }
        if (custodianTeam == null) {
            custodianTeam = new CustodianTeam();
            coding = null;
            getView().setTitleAdd();
            getView().upKeyboard();
        } else {
            // An existing team loads its single stored coding by the team id.
            coding = CodingRepository.getCoding2(ModelCodingEnum.CUSTODIAN_TEAM, idCustodianTeam, StorageTypeEnum.SINGLE);
            getView().setTitleEdit();
        }
        // A null name is shown as an empty field.
        getView().updateName(custodianTeam.getName() != null ? custodianTeam.getName() : "");

        loadSelectCustodianTeams();

        getView().updateCoding(coding);
        // The snapshot is taken last, after the view is filled, so closing straight away counts as
        // no change.
        backupState();
    }

    private void loadSelectCustodianTeams() {
        try {
            // In edit mode the team already has an id and the selection is hidden. In add mode
            // every project team is preselected; for example, a project with 3 teams starts with
            // all 3 selected.
            if (custodianTeam.getId() != null) {
                getView().hideSelectCustodianTeams();
            } else {
                List<CustodianTeam> teams = CustodianTeamRepository.getCustodianTeamsByProject(project.getId());
                selectCustodianTeams.addAll(teams);
                getView().showSelectCustodianTeams();
                getView().startSelectCustodianTeams(teams, selectCustodianTeams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void validateAndSubmit() {
        boolean valid = true;
        if (custodianTeam.getName() == null || custodianTeam.getName().equals("")) {
            getView().showErrorName(getStringResource(R.string.insert_custodian_team_name));
            valid = false;
        }
        // validCoding runs before valid is checked, so coding errors appear even when the name is
        // also missing.
        if (getView().validCoding() && valid) {
            sendToServer();
        }
    }

    private void sendToServer() {
        try {
            getView().showDialogSendToServer();
            // The latest coding and team choice are read from the view just before building the
            // request.
            coding = getView().getCoding();
            selectCustodianTeams = getView().getSelectCustodianTeams();

            CustodianTeamService custodianTeamService = new CustodianTeamService(project.getId(), custodianTeam, coding, selectCustodianTeams,
                    custodianTeam.getId() != null ? MethodRequest.PUT : MethodRequest.POST);
            custodianTeamService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    try {
                        // The saved id comes from the service's response. If reading it fails, the
                        // result is skipped and the screen still closes.
                        getView().setResults(custodianTeamService.getCustodianTeamFull().getCustodianTeam().getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getView().finishActivity();
                }

                @Override
                public void onError(String errorMessage) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    // On either error the dialog is closed and the form stays open, so the user
                    // can retry.
                    getView().showErrorCode(errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List serverResponseData) {

                }
            });

            custodianTeamService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
