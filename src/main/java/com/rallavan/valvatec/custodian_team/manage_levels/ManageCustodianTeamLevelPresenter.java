/*
 * Shows the levels of one custodian team and the users in each level, and sends edit, delete,
 * add-user and reorder actions to other screens or to the server. initWithTeamId must be called
 * first: it reads the project and team from local repositories, then loadLevels fetches the level
 * list from the server into the shared entities field. The bind and count methods read that field
 * by list position, and rows are drawn through a LevelView and a UserLevelView that are set before
 * binding. Each action that changes data first passes a premium check, and each successful delete
 * clears results and reloads the list. The last level in the list is treated as the finalized one
 * and is left out of menus, user editing and sorting.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelEntity;
import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelUserEntity;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelService;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelUsersService;
import com.rallavan.valvatec.model.server.custodian_team.GetCustodianTeamService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageCustodianTeamLevelPresenter extends BasePresenter<ManageCustodianTeamLevelInterface.MainView> {
    /**
     * Supplies the project id for every server request and every screen start. It stays null if
     * loadTeamAndProject fails, and initWithTeamId then finishes the activity.
     */
    private ProjectFull currentProjectFull;
    private CustodianTeam custodianTeam;
    private long custodianTeamId;
    /**
     * Levels in display order as last returned by the server. It starts empty, so the counts
     * return zero before the first load. Each successful load replaces the list rather than
     * merging into it, so a position captured earlier may point at a different level after a
     * reload.
     */
    private List<CustodianTeamLevelEntity> entities = new ArrayList<>();
    /**
     * The bind methods write to whichever row view was set most recently, so each setter call must
     * come before the bind call for the same row.
     */
    private ManageCustodianTeamLevelInterface.LevelView levelView;
    private ManageCustodianTeamLevelInterface.UserLevelView userLevelView;


    public void setUserLevelView(ManageCustodianTeamLevelInterface.UserLevelView userLevelView) {
        this.userLevelView = userLevelView;
    }

    public void setLevelView(ManageCustodianTeamLevelInterface.LevelView levelView) {
        this.levelView = levelView;
    }


    public ManageCustodianTeamLevelPresenter(ManageCustodianTeamLevelInterface.MainView view) {
        super(view);
    }

    /**
     * Every later request reads currentProjectFull and custodianTeam, so this must run before
     * anything else. If either lookup failed, the activity is closed and no request is sent.
     */
    public void initWithTeamId(long custodianTeamId) {
        this.custodianTeamId = custodianTeamId;

        loadTeamAndProject();

        if (currentProjectFull == null || custodianTeam == null) {
            getView().getActivity().finish();
            return;
        }
        loadLevels();
    }

    /**
     * Exceptions are only logged. If getTeam returns null, setTitle throws, the catch logs it and
     * custodianTeam stays null, which initWithTeamId detects. The project is assigned first, so it
     * can be loaded even when the team lookup fails.
     */
    private void loadTeamAndProject() {
        try {
            currentProjectFull = ProjectRepository.getProjectFull(
                    UserUtils.getCurrentUserId(),
                    UserUtils.getUserId()
            );

            custodianTeam = CustodianTeamRepository.getTeam(custodianTeamId);

            getView().setTitle(custodianTeam.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful delete. setResults tells the calling screen that the data changed,
     * and the list is then fetched again.
     */
    public void reloadAfterChange() {
        getView().setResults();
        loadLevels();
    }

    /**
     * Refreshes only the local team and project, which also resets the title. The levels are not
     * fetched again.
     */
    public void reloadTeamInfo() {
        getView().setResults();
        loadTeamAndProject();
    }

    /**
     * Null for both the level id and the name opens the add screen with no level. The EDIT branch
     * of handleLevelMenu instead passes the level's id and name.
     */
    public void onAddLevelClick() {
        if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
            return;
        }

        getView().startAddCustodianTeamLevel(
                currentProjectFull.getProject().getId(),
                custodianTeam.getId(),
                null,
                null
        );
    }

    /**
     * With three levels, positions 0 and 1 get the menu and add buttons and position 2 gets
     * neither. The shown number is position + 1 in Persian digits. An out-of-range position is
     * caught and logged, and the row is left unbound.
     */
    public void bindLevelView(int position) {
        try {
            CustodianTeamLevelEntity entity = entities.get(position);

            // The last level is the finalized one and offers no menu or add action
            if (position == entities.size() - 1) {
                levelView.hideMenu();
                levelView.hideAdd();
            } else {
                levelView.showMenu();
                levelView.showAdd();

                // The result only chooses between the plain add indicator and the premium add
                // indicator. The actual add action is checked again in startAddUsers.
                if (super.checkPremiumAction(PremiumActionType.CUSTODIAN_TEAM_LEVEL, false)) {
                    levelView.hidePremiumAdd();
                } else {
                    levelView.showPremiumAdd();
                }
            }

            levelView.setName(
                    ShowNumberUtils.toPersianNumber(position + 1) + ". " + entity.getName()
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the user by level position, then by position within that level's user list. A bad
     * index at either step is caught and logged.
     */
    public void bindUserLevelView(int positionLevel, int positionUser) {
        try {
            CustodianTeamLevelUserEntity user =
                    entities.get(positionLevel)
                            .getCustodianTeamLevelUserEntities()
                            .get(positionUser);

            userLevelView.setUserName(user.getUser().getFullName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the ids of the users already in the level and passes them to the add screen. For
     * example, a level holding users with ids 7 and 9 passes [7, 9]. If the premium check fails,
     * nothing opens.
     */
    public void startAddUsers(int positionLevel) {
        try {
            if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
                return;
            }

            CustodianTeamLevelEntity level = entities.get(positionLevel);
            long[] currentUserIds = new long[level.getCustodianTeamLevelUserEntities().size()];
            for (int i = 0; i < level.getCustodianTeamLevelUserEntities().size(); i++) {
                currentUserIds[i] = level.getCustodianTeamLevelUserEntities().get(i).getUser().getId();
            }

            getView().startAddLevelUser(
                    currentProjectFull.getProject().getId(),
                    custodianTeam.getId(),
                    level.getId(),
                    currentUserIds
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The premium flag only changes how the menu is built. The chosen item is checked again with
     * checkPremium in handleLevelMenu. The lambda keeps the position from the moment the menu was
     * opened.
     */
    public void showLevelMenu(int positionLevel) {
        try {
            boolean premium = super.checkPremiumAction(PremiumActionType.CUSTODIAN_TEAM_LEVEL, false);

            showMenu2(
                    MenuUtils.buildTeamLevelMenu(getContext(), premium),
                    menuItem -> onLevelMenuSelected(positionLevel, menuItem)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Users of the finalized last level cannot be changed, so a message is shown instead of a
     * menu.
     */
    public void showUserMenu(int positionLevel, int positionUser) {
        try {
            if (positionLevel == entities.size() - 1) {
                showMessageDialog(
                        getStringResource(R.string.edit_finalized_level_users)
                );
                return;
            }

            boolean premium = super.checkPremiumAction(
                    PremiumActionType.CUSTODIAN_TEAM_LEVEL,
                    false
            );

            showMenu2(
                    MenuUtils.buildDeleteUserTeamLevelMenu(getContext(), premium),
                    menuItem -> onUserMenuSelected(positionLevel, positionUser, menuItem)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting is offered only when there are more than two levels, because the last level is left
     * out of sorting. With two levels only one level could be sorted, while with three levels two
     * remain.
     */
    public void showSortMenu() {
        boolean showSort = entities.size() > 2;

        boolean premium = super.checkPremiumAction(
                PremiumActionType.CUSTODIAN_TEAM_LEVEL,
                false
        );

        showMenu2(
                MenuUtils.buildTeamLevelSortMenu(getContext(), showSort, premium),
                this::handleSortMenu
        );
    }

    /**
     * Uses the same more-than-two threshold as showSortMenu, so the toolbar menu appears only when
     * sorting is possible.
     */
    private void updateMenuVisibility() {
        try {
            if (entities.size() > 2) {
                getView().showMenu();
            } else {
                getView().hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arrays hold size - 1 entries and leave out the last, finalized level. For example,
     * levels A, B, C give names [A, B], with their ids at the same indexes.
     */
    private void startSortLevels() {
        String[] levelNames = new String[entities.size() - 1];
        long[] levelIds = new long[entities.size() - 1];

        for (int i = 0; i < entities.size() - 1; i++) {
            levelNames[i] = entities.get(i).getName();
            levelIds[i] = entities.get(i).getId();
        }

        getView().startSortTeamLevels(
                currentProjectFull.getProject().getId(),
                custodianTeam.getId(),
                levelNames,
                levelIds
        );
    }

    private void onLevelMenuSelected(int positionLevel, MenuEntity menuEntity) {
        handleLevelMenu(positionLevel, menuEntity);
    }

    private void onUserMenuSelected(int positionLevel,
                                    int positionUser,
                                    MenuEntity menuEntity) {
        handleUserMenu(positionLevel, positionUser, menuEntity);
    }

    /**
     * Only EDIT_SORT_LEVEL acts, and only after the premium check passes. Any other item is
     * ignored.
     */
    private void handleSortMenu(MenuEntity menuEntity) {
        try {
            if (menuEntity.getMenuType() == MenuType.EDIT_SORT_LEVEL) {
                if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
                    return;
                }

                startSortLevels();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The level is read from entities when the item is selected, using the position captured when
     * the menu opened. Menu types other than EDIT and DELETE fall through and do nothing.
     */
    private void handleLevelMenu(int positionLevel, MenuEntity menuEntity) {
        try {
            CustodianTeamLevelEntity level = entities.get(positionLevel);

            switch (menuEntity.getMenuType()) {
                case EDIT:
                    if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
                        return;
                    }

                    getView().startAddCustodianTeamLevel(
                            currentProjectFull.getProject().getId(),
                            custodianTeam.getId(),
                            level.getId(),
                            level.getName()
                    );
                    break;

                case DELETE:
                    if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
                        return;
                    }

                    confirmDeleteLevel(level);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Premium is checked before the menu type, so a non-premium user is stopped whatever item they
     * chose. The level and user objects are captured for the dialog, so a reload before confirming
     * does not change which user is deleted.
     */
    private void handleUserMenu(int positionLevel,
                                int positionUser,
                                MenuEntity menuEntity) {
        try {
            if (!super.checkPremium(PremiumActionType.CUSTODIAN_TEAM_LEVEL)) {
                return;
            }

            CustodianTeamLevelEntity level = entities.get(positionLevel);
            CustodianTeamLevelUserEntity user =
                    level.getCustodianTeamLevelUserEntities().get(positionUser);

            if (menuEntity.getMenuType() == MenuType.DELETE) {
                showSimpleConfirmDialog(
                        getStringResource(R.string.confirm_delete_custodian_team_level_user),
                        true,
                        getStringResource(R.string.cancel),
                        getStringResource(R.string.yes_i_am_sure),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                sendDeleteLevelUser(level, user);
                            }

                            @Override
                            public void onReject() {
                            }
                        }
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent unless the user accepts. Rejecting closes the dialog with no action.
     */
    private void confirmDeleteLevel(CustodianTeamLevelEntity level) {
        showSimpleConfirmDialog(
                getStringResource(R.string.confirm_delete_custodian_team_level),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        sendDeleteLevel(level);
                    }

                    @Override
                    public void onReject() {
                    }
                }
        );
    }

    /**
     * The menu is hidden first and comes back only through updateMenuVisibility after a successful
     * load, and a loading view shows while the request runs. On error, entities keeps its previous
     * contents and only the error view changes.
     */
    private void loadLevels() {
        getView().hideMenu();
        getView().hideNormalView();
        getView().showSendingView();
        getView().hideErrorView();

        GetCustodianTeamService service =
                new GetCustodianTeamService(
                        currentProjectFull.getProject().getId(),
                        custodianTeam.getId()
                );

        service.setOnResult(new OnResult() {

            @Override
            public void onChangeState(List data) {
            }

            @Override
            public void onError(String error) {
                try {
                    getView().hideNormalView();
                    getView().hideSendingView();
                    getView().showErrorView(error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideNormalView();
                    getView().hideSendingView();
                    getView().showErrorView(
                            errorCodeServer.getDisplayMessage(getView().getActivity())
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Passed straight to the view without touching the loading or error views.
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String error) {
                try {
                    getView().showNormalView();
                    getView().hideSendingView();
                    getView().hideErrorView();

                    // Assigned before updateMenuVisibility and notifyData, because both of them
                    // read the new size.
                    entities = service.getEntities();
                    updateMenuVisibility();
                    getView().notifyData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        service.send();
    }

    /**
     * Sends a DELETE for the level with no body. On success the progress dialog is hidden, the
     * server's message is shown and the list reloads. On any error the dialog is hidden and a
     * message is shown, and the list is left as it was.
     */
    private void sendDeleteLevel(CustodianTeamLevelEntity level) {
        try {
            getView().showDialogSendToServer();

            SendDataHandler service =
                    new CustodianTeamLevelService(
                            currentProjectFull.getProject().getId(),
                            custodianTeam.getId(),
                            level.getId(),
                            null,
                            MethodRequest.DELETE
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
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    // The error code is turned into text here with the presenter's context, unlike
                    // sendDeleteLevelUser, which passes the code object to the view.
                    getView().showErrorMessage(
                            errorCodeServer.getDisplayMessage(getContext())
                    );
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String success) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(success);
                    reloadAfterChange();
                }
            });

            service.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as sendDeleteLevel, but the request names a single user within a level
     * through both the level id and the user id.
     */
    private void sendDeleteLevelUser(CustodianTeamLevelEntity level,
                                     CustodianTeamLevelUserEntity user) {
        try {
            getView().showDialogSendToServer();

            SendDataHandler service =
                    new CustodianTeamLevelUsersService(
                            currentProjectFull.getProject().getId(),
                            custodianTeam.getId(),
                            level.getId(),
                            user.getId(),
                            null,
                            MethodRequest.DELETE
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
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    // Passes the error code object itself, so the view decides how to show it.
                    getView().showErrorCode(errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String success) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(success);
                    reloadAfterChange();
                }
            });

            service.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the full load, including the reset of the view state, so the error view is hidden
     * while the new request runs.
     */
    public void retryLoadLevels() {
        loadLevels();
    }

    /**
     * Returns zero until the first successful load, because entities starts empty.
     */
    public int getLevelCount() {
        return entities.size();
    }

    /**
     * Unlike the bind methods, this method has no try/catch, so an invalid level position throws
     * to the caller.
     */
    public int getUserCount(int positionLevel) {
        return entities.get(positionLevel)
                .getCustodianTeamLevelUserEntities()
                .size();
    }
}
