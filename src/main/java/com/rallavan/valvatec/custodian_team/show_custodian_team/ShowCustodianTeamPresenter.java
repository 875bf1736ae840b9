/*
 * Presenter that loads the current project and the custodian team from local repositories, pushes
 * the title and badge state to the view, and routes section and menu actions. loadTeam must be
 * called first, because it stores the team id that every navigation method reads; loadTeamData
 * runs again after edit or manage results. Widget and edit actions are gated by the custodian team
 * premium check, but opening levels is not. Deletion asks for confirmation and then sends a server
 * request whose callbacks report the outcome and, on success, close the screen with an OK result.
 */
package com.rallavan.valvatec.custodian_team.show_custodian_team;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

public class ShowCustodianTeamPresenter extends BasePresenter<ShowCustodianTeamInterface.MainView> {

    /**
     * Both fields are filled by loadTeamData and read by the edit and delete paths.
     */
    private ProjectFull currentProjectFull;
    private CustodianTeam custodianTeam;
    /**
     * Set only by loadTeam; it stays 0 until then.
     */
    private long custodianTeamId;

    public ShowCustodianTeamPresenter(ShowCustodianTeamInterface.MainView view) {
        super(view);
    }

    /**
     * Same steps as onEditResult: flag the change for the caller first, then refresh from the
     * repositories.
     */
    public void onManageResult() {
        getView().setResults();
        loadTeamData();
    }

    public void onEditResult() {
        getView().setResults();
        loadTeamData();
    }

    public void openAccountTitleWidgets() {
        openWidgetManager(TeamWidgetModelEnum.ACCOUNT_TITLE);
    }

    public void openContactWidgets() {
        openWidgetManager(TeamWidgetModelEnum.CONTACT);
    }

    public void openCostCenterWidgets() {
        openWidgetManager(TeamWidgetModelEnum.COST_CENTER);
    }

    public void openHashtagWidgets() {
        openWidgetManager(TeamWidgetModelEnum.HASHTAG);
    }

    private void openWidgetManager(TeamWidgetModelEnum type) {
        // If the check fails, the widget manager is not opened.
        if (checkPremium(PremiumActionType.CUSTODIAN_TEAM)) {
            // getModel() supplies the int widget type, for example the code of ACCOUNT_TITLE for
            // the account title section.
            getView().startManageCustodianTeamWidgets(custodianTeamId, type.getModel());
        }
    }

    public void openLevels() {
        getView().startManageCustodianTeamLevels(custodianTeamId);
    }

    public void showOptionsMenu() {
        List<MenuEntity> menuItems = MenuUtils
                .buildCustodianTeamMenu(getContext(), checkPremiumAction(PremiumActionType.CUSTODIAN_TEAM, false));

        showMenu2(menuItems, this::onMenuItemSelected);
    }

    public void loadTeam(long teamId) {
        this.custodianTeamId = teamId;
        loadTeamData();
    }

    private void loadTeamData() {
        try {
            // The project is needed for its id, which the edit screen and the delete request both
            // take.
            currentProjectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
            custodianTeam =
                    CustodianTeamRepository.getTeam(
                            custodianTeamId
                    );
            getView().setTitle(custodianTeam.getName());
        } catch (Exception e) {
            // If either lookup throws, the error is printed and execution goes on to the null
            // check, with fields keeping their earlier values.
            e.printStackTrace();
        }

        // If the project or team is still missing, the screen closes and the badges are not
        // updated.
        if (currentProjectFull == null || custodianTeam == null) {
            getView().finishActivity();
            return;
        }

        getView().setTitle(custodianTeam.getName());
        updatePremiumIcons();
    }

    private void onMenuItemSelected(MenuEntity menuEntity) {
        try {
            // Any exception here, such as from a null project or team, is printed and the menu
            // action is dropped.
            switch (menuEntity.getMenuType()) {
                case EDIT:
                    // Edit requires the premium check; delete below does not.
                    if (checkPremium(PremiumActionType.CUSTODIAN_TEAM)) {
                        getView().startEditCustodianTeam(
                                currentProjectFull.getProject().getId(),
                                custodianTeam.getId()
                        );
                    }
                    break;
                case DELETE:
                    showDeleteConfirm();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteConfirm() {
        showSimpleConfirmDialog(
                getStringResource(R.string.confirm_delete_custodian_team),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        ShowCustodianTeamPresenter.this.sendDeleteToServer();
                    }

                    @Override
                    public void onReject() {
                    }
                }
        );
    }

    private void sendDeleteToServer() {
        try {
            // The progress dialog is shown before the request, and each error path below hides it
            // again.
            getView().showDialogSendToServer();
            // Builds a DELETE request carrying the project id and the team, with null and an empty
            // list for the remaining arguments.
            SendDataHandler service = new CustodianTeamService(
                    currentProjectFull.getProject().getId(),
                    custodianTeam,
                    null,
                    new ArrayList<>(),
                    MethodRequest.DELETE
            );
            service.setOnResult(new OnResult() {

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onChangeState(List stateResult) {
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    // Server error codes are turned into display text using the context.
                    getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
                }

                @Override
                public void onSuccess(String message) {
                    // The result is set to OK before finishing, so the caller learns that the team
                    // was removed.
                    getView().hideDialogSendToServer();
                    getView().setResults();
                    getView().showSuccessMessage(message);
                    getView().finishActivity();
                }
            });
            service.send();
        } catch (Exception e) {
            // Failures while building or sending the request show a generic error string instead
            // of a server message.
            e.printStackTrace();
            getView().hideDialogSendToServer();
            getView().showErrorMessage(getStringResource(R.string.error_in_sending_data));
        }
    }

    private void updatePremiumIcons() {
        // Allowed means the badges are hidden; otherwise all four are shown.
        if (checkPremiumAction(PremiumActionType.CUSTODIAN_TEAM, false)) {
            getView().hidePremiumIc();
        } else {
            getView().showPremiumIc();
        }
    }
}
