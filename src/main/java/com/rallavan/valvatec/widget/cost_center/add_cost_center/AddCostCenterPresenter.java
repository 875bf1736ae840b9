/*
 * Holds the state of a cost center being added or edited and decides what the form shows.
 * loadCostCenter fetches the project and the cost center, configures the view, then snapshots the
 * cost center, coding and selected teams. handleBack compares the current state with these
 * snapshots, and validateAndSave checks the name and coding before saveToServer sends the request.
 * Name and description live in the cost center as typed, while the coding and teams are pulled
 * from the view only when needed.
 */
package com.rallavan.valvatec.widget.cost_center.add_cost_center;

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
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.widget.CostCenterService;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import java.util.ArrayList;
import java.util.List;

public class AddCostCenterPresenter extends BasePresenter<AddCostCenterInterface.MainView> {

    /**
     * costCenter is edited in place by the change methods. costCenterClone is the snapshot taken
     * at the end of loading and is what handleBack compares against.
     */
    private CostCenter costCenter, costCenterClone;
    /**
     * Coding is null for a new cost center and is refreshed from the view before comparing or
     * saving.
     */
    private Coding coding = null, codingClone = null;
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>();
    private final List<CustodianTeam> selectCustodianTeamsClone = new ArrayList<>();
    private ProjectFull projectFull;
    private Long currentCustodianProjectUserId;

    public AddCostCenterPresenter(AddCostCenterInterface.MainView view) {
        super(view);
    }

    public void loadCostCenter(Long idEdit, Long custodianProjectUserId, int pageMode) {
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
        // Kept only when adding with a positive id. For example, idEdit 0 with 7 gives 7, while
        // idEdit 5 with 7, or idEdit 0 with -1, gives null.
        currentCustodianProjectUserId = (custodianProjectUserId == null || custodianProjectUserId <= 0 || idEdit > 0) ? null : custodianProjectUserId;

        costCenter = CostCenterRepository.getCostCenter(idEdit);

        // Save-and-new is hidden in SELECT mode and when an existing cost center is being edited.
        if (pageMode == ActivityPageModeEnum.SELECT.getMode() || costCenter != null)
            getView().hideAddAndNew();
        else
            getView().showAddAndNew();

        if (costCenter == null) {
            costCenter = new CostCenter();
            coding = null;

            getView().setTitleAdd();
            getView().upKeyboard();
        } else {
            // An existing cost center loads its single coding by model type and the edited id.
            coding = CodingRepository.getCoding2(ModelCodingEnum.COST_CENTER, idEdit, StorageTypeEnum.SINGLE);

            getView().setTitleEdit();
        }

        getView().updateName(costCenter.getName() != null ? costCenter.getName() : "");

        refreshDescription();

        loadCustodianTeams();

        getView().updateCoding(coding);

        // Must run last so the clones capture the state the form was just filled with; any later
        // difference counts as an unsaved change.
        createClones();
    }

    private void loadCustodianTeams() {
        // Any exception is printed and swallowed, so loadCostCenter still goes on to set the
        // coding and take the clones.
        try {
            List<CustodianTeam> allTeams = projectFull.getCustodianTeamsByAccess(null, true, null, null);

            selectCustodianTeams = CustodianTeamWidgetRepository.filterTeamsByWidget(costCenter.getId(), TeamWidgetModelEnum.COST_CENTER, allTeams);

            // The picker is hidden when a new cost center has exactly one team, or when an
            // existing one has a single team that is the default; in every other case it is shown.
            if(costCenter.getId() == null && allTeams.size() == 1){
                getView().hideSelectCustodianTeams();
            } else if(costCenter.getId() != null && allTeams.size() == 1 && allTeams.get(0).isDefault()){
                getView().hideSelectCustodianTeams();
            } else {
                getView().showSelectCustodianTeams();
            }

            getView().startSelectCustodianTeams(allTeams, selectCustodianTeams, currentCustodianProjectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDescription() {
        // A null or empty description hides the field; otherwise the field is shown with the
        // stored text.
        if (costCenter.getDescription() != null && !costCenter.getDescription().isEmpty()) {
            getView().showDescription();
            getView().updateDescription(costCenter.getDescription());
        } else {
            getView().hideDescription();
        }
    }

    public void handleBack() {
        try {
            if (hasNoChanges()) {
                getView().finishActivity();
            } else {
                super.showConfirm(super.getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {
                        // no action
                    }
                });
            }
        } catch (Exception e) {
            // If the change check throws, the screen closes without asking for confirmation.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    private void createClones() {
        try {
            costCenterClone = (CostCenter) costCenter.clone();

            if (coding != null) {
                codingClone = (Coding) coding.clone();
            }

            // Cleared first so that a save-and-new reload does not keep teams from the previous
            // cost center.
            selectCustodianTeamsClone.clear();
            for (CustodianTeam team : selectCustodianTeams) {
                selectCustodianTeamsClone.add((CustodianTeam) team.clone());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasNoChanges() {
        // Cost center fields are compared first. The coding and teams are then read from the view,
        // overwriting the fields, and compared with their clones.
        if (!costCenter.isSameAs(costCenterClone)) return false;

        coding = getView().getCoding();

        selectCustodianTeams = getView().getSelectCustodianTeams();

        if (!CodingRepository.isSameCoding(coding, codingClone)) return false;

        if (!CustodianTeamWidgetRepository.sameTeams(selectCustodianTeams, selectCustodianTeamsClone))
            return false;

        return true;
    }

    public void changeDescription(String value) {
        costCenter.setDescription(value);
    }

    public void changeName(String value) {
        costCenter.setName(value);
        // Typing in the name clears any required-name error shown earlier.
        getView().hideErrorName();
    }

    public void validateAndSave(boolean isSaveAndNew) {

        boolean isValid = true;

        // The name is checked without trimming, and the coding is validated even when the name
        // fails, so both errors can show at once.
        if (costCenter.getName() == null || costCenter.getName().equals("")) {
            getView().showErrorName(getStringResource(R.string.cost_center_name_required));
            isValid = false;
        }

        if (!getView().validCoding()) isValid = false;

        if (!isValid) return;

        saveToServer(isSaveAndNew);

    }

    private void saveToServer(boolean isSaveAndNew) {
        getView().showDialogSendToServer();

        coding = getView().getCoding();

        selectCustodianTeams = getView().getSelectCustodianTeams();

        // A cost center without an id has not been stored yet and is sent with POST; one with an
        // id is updated with PUT.
        CostCenterService service = new CostCenterService(
                projectFull.getProject().getId(),
                costCenter,
                coding,
                selectCustodianTeams,
                costCenter.getId() == null ? MethodRequest.POST : MethodRequest.PUT
        );

        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                // A failure while reading the id is printed and does not stop the reset or finish
                // below.
                try {

                    getView().setResults(service.getCostCenterFull().getCostCenter().getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Save-and-new reloads with id 0 and NORMAL mode, which resets the form to an
                // empty cost center and takes fresh clones; otherwise the screen closes.
                if (isSaveAndNew) {
                    loadCostCenter(0L, currentCustodianProjectUserId, ActivityPageModeEnum.NORMAL.getMode());
                } else {
                    getView().finishActivity();
                }
            }

        });

        service.send();
    }

}
