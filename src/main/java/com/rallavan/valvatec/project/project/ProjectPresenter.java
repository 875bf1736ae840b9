/*
 * Backs a project list screen that shows the current project, pending invitations, active projects
 * and archived projects as one flat adapter list with a header row before each non-empty section.
 * initialize reads the user ids and page mode, then refreshData either runs a two-stage server
 * sync through ManageSync (any mode other than NORMAL) or goes straight to showSyncResult, which
 * reloads from the local repositories. loadData fills the three source lists, and applyFilter
 * copies the name matches into the search lists that getItemCount, getItemViewType and the bind
 * methods index into. Delete, archive and invitation actions send requests through SendDataHandler
 * services and, on success, call finishWithResult, which marks the result OK and reloads the list.
 */
package com.rallavan.valvatec.project.project;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.server.invite.AcceptInvitationService;
import com.rallavan.valvatec.model.server.invite.RejectInvitationService;
import com.rallavan.valvatec.model.server.project.ArchiveProjectService;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.sync.manage_sync.ManageSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSyncPage0;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectPresenter extends BasePresenter<ProjectInterface.MainView> {

    /**
     * Set in initialize from UserUtils.getCurrentUserId; used for repository queries, server
     * services and owner comparisons when binding rows.
     */
    private Long userId;

    /**
     * Set in initialize from UserUtils.getUserId; used to load the current project, its project
     * user and its custodian team, and to clear the detail sync time.
     */
    private Long projectUserId;

    /**
     * NORMAL loads local data at once and shows a current project; any other mode syncs with the
     * server first. SELECT also changes the title and the back behaviour.
     */
    private ActivityPageModeEnum mode = ActivityPageModeEnum.NORMAL;

    /**
     * True from startSync until showSyncResult. While set, a second sync is refused, getItemCount
     * returns 0 and search changes are stored but not applied.
     */
    private boolean isSyncing = false;

    /**
     * Assigned only by loadData in NORMAL mode. When non-null it takes adapter position 0 and
     * shifts every other position by one.
     */
    private ProjectFull currentProject;

    private ProjectUser currentProjectUser;

    private CustodianTeam currentCustodianTeam;

    /**
     * Unfiltered lists from the repositories. loadData replaces them on each run, and applyFilter
     * reads them to build the search lists.
     */
    private List<ProjectFull> dataActive = new ArrayList<>();

    private String search = "";

    /**
     * Filtered lists that the adapter methods index into. They are final, so they are only cleared
     * and refilled and never replaced.
     */
    private final List<ProjectFull> dataSearchActive = new ArrayList<>();

    private List<ProjectFull> dataPending = new ArrayList<>();

    private final List<ProjectFull> dataSearchPending = new ArrayList<>();

    private List<ProjectFull> dataArchive = new ArrayList<>();

    private final List<ProjectFull> dataSearchArchive = new ArrayList<>();

    private ProjectInterface.ItemView activeView;

    private ProjectInterface.ItemArchiveView archiveView;

    /**
     * Reset to the current time text on each refreshData and passed to the ManageSync created by
     * startSync.
     */
    private String uuidValue = "";

    /**
     * Created fresh in each startSync. syncData and syncAndReload use it and run only after the
     * page-0 request started there has succeeded.
     */
    private ManageSync manageSync;

    private ProjectInterface.PendingView pendingView;

    public ProjectPresenter(ProjectInterface.MainView view) {
        super(view);
    }

    /**
     * Shows the progress dialog, then sends a DELETE request for the project. Success hides the
     * dialog, shows the server message and reloads through finishWithResult. Either error callback
     * hides the dialog and shows the error.
     */
    private void deleteProject(ProjectFull projectFull) {
        getView().showDialogSendToServer();
        SendDataHandler send = new ProjectService(
                projectFull.getProject(),
                MethodRequest.DELETE
        );
        send.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(code);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                finishWithResult();
            }

        });

        send.send();
    }

    /**
     * The position is an adapter position, which getPendingItem turns into an index in
     * dataSearchPending. A failure while building or sending the request is only printed.
     */
    private void rejectInvitation(int position) {
        getView().showDialogSendToServer();
        try {
            SendDataHandler send = new RejectInvitationService(userId, getPendingItem(position).getProject());
            send.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List data) {

                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);

                    finishWithResult();
                }
            });

            send.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSyncing is cleared first, so getItemCount counts rows again before the views are switched.
     * An error shows the message in the error view. Success shows the normal view and reloads the
     * list through loadData.
     */
    private void showSyncResult(boolean isError, String message) {
        try {
            isSyncing = false;

            if (isError) {
                getView().hideNormalView();
                getView().showErrorView(message);
                getView().hideLoadingView();
            } else {
                getView().showNormalView();
                getView().hideErrorView();
                getView().hideLoadingView();

                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an adapter position into an index in dataSearchActive by removing the current row, the
     * pending header and pending rows when present, and the active header. Example: current
     * project present, 2 pending, position 5 → 4 → 4-1-2-1 = 0, the first active project. An
     * out-of-range index is caught and null is returned.
     */
    private ProjectFull getActiveItem(int position) {
        try {
            if (currentProject != null) {
                position -= 1;
            }
            if (dataSearchPending.size() > 0) {
                return dataSearchActive.get(position - 1 - dataSearchPending.size() - 1);
            } else {
                return dataSearchActive.get(position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes the current row, each non-empty earlier section with its header, and the archive
     * header. Example: no current project, no pending, 3 active, position 5 → 5-1-3-1 = 0, the
     * first archived project. An out-of-range index gives null.
     */
    private ProjectFull getArchiveItem(int position) {
        try {
            if (currentProject != null) {
                position -= 1;
            }
            if (dataSearchPending.size() > 0) {
                if (dataSearchActive.size() > 0) {
                    return dataSearchArchive.get(position - 1 - dataSearchPending.size() - 1 - dataSearchActive.size() - 1);
                } else {
                    return dataSearchArchive.get(position - 1 - dataSearchPending.size() - 1);
                }
            } else {
                if (dataSearchActive.size() > 0) {
                    return dataSearchArchive.get(position - 1 - dataSearchActive.size() - 1);
                } else {
                    return dataSearchArchive.get(position - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Pending rows come right after the optional current row, so only that row and the pending
     * header are removed. Example: current project present, position 2 → 1 → index 0.
     */
    private ProjectFull getPendingItem(int position) {
        try {
            if (currentProject != null) {
                position -= 1;
            }
            return dataSearchPending.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Compares by project id. It is false when there is no current project, and it expects
     * projectFull to have a project.
     */
    private boolean isCurrentProject(ProjectFull projectFull) {
        return currentProject != null &&
                currentProject.getProject() != null &&
                currentProject.getProject().getId().equals(projectFull.getProject().getId());

    }

    /**
     * The archive item is looked up by position when the menu entry is chosen, not when the menu
     * was opened.
     */
    private void onArchiveMenuSelected(int position, MenuEntity menuEntity) {
        ProjectFull project = getArchiveItem(position);
        handleMenuEntity(menuEntity, project);
    }

    private void onCurrentMenuSelected(ProjectFull projectFull, MenuEntity menuEntity) {
        handleMenuEntity(menuEntity, projectFull);
    }

    private void onActiveMenuSelected(ProjectFull projectFull, MenuEntity menuEntity) {
        handleMenuEntity(menuEntity, projectFull);
    }

    /**
     * Runs after the page-0 request succeeds. The base-sync listener is registered before the base
     * sync starts, so its results reach showSyncResult.
     */
    private void syncAndReload() {
        syncData();
        manageSync.startBaseSync();
    }

    /**
     * Checks the unfiltered lists. It is used to decide whether there is anything to show or to
     * search at all.
     */
    private boolean isListEmpty() {
        return currentProject == null &&
                dataActive.size() + dataPending.size() + dataArchive.size() == 0;
    }

    /**
     * Checks the filtered lists. It is true when data exists but the current search matches
     * nothing and there is no current project.
     */
    private boolean isSearchEmpty() {
        return currentProject == null &&
                dataSearchActive.size() + dataSearchPending.size() + dataSearchArchive.size() == 0;
    }

    /**
     * Called only from the success path of showSyncResult. It ends in applyFilter, which updates
     * the adapter and the empty state.
     */
    private void loadData() {
        dataActive.clear();
        dataPending.clear();
        dataArchive.clear();

        this.dataActive = ProjectRepository.getActiveProjects(userId, true);

        if (mode == ActivityPageModeEnum.NORMAL) {
            currentProject = ProjectRepository.getProjectFull(userId, projectUserId);
            currentProjectUser = ProjectUserRepository.getProjectUser(projectUserId);
            // In NORMAL mode the current project is removed from the active list so it is not
            // shown twice. The loop stops right after the removal, because continuing to iterate
            // over a list after removing from it would fail.
            currentCustodianTeam = CustodianTeamRepository.getTeamByProjectUserId(projectUserId);

            if (dataActive != null) {
                for (ProjectFull model : dataActive) {
                    if (isCurrentProject(model)) {
                        dataActive.remove(model);
                        break;
                    }
                }
            }
        }

        this.dataPending = ProjectRepository.getPendingProjects(userId);
        this.dataArchive = ProjectRepository.getArchivedProjects(userId);

        applyFilter();
    }

    /**
     * An empty or null search copies every project into the search lists. Otherwise only projects
     * whose name matches through SearchUtils are kept, in each of the three sections separately.
     */
    private void applyFilter() {
        dataSearchActive.clear();
        dataSearchPending.clear();
        dataSearchArchive.clear();

        if (search == null || search.equals("")) {
            dataSearchActive.addAll(dataActive);
            dataSearchPending.addAll(dataPending);
            dataSearchArchive.addAll(dataArchive);
        } else {
            for (ProjectFull model : dataActive) {
                if (SearchUtils.isSearchMatch(model.getProject().getName(), search)) {
                    dataSearchActive.add(model);
                }
            }

            for (ProjectFull model : dataPending) {
                if (SearchUtils.isSearchMatch(model.getProject().getName(), search)) {
                    dataSearchPending.add(model);
                }
            }

            for (ProjectFull model : dataArchive) {
                if (SearchUtils.isSearchMatch(model.getProject().getName(), search)) {
                    dataSearchArchive.add(model);
                }
            }
        }

        // The search lists must be complete before the adapter is notified, because getItemCount
        // and getItemViewType read them directly.
        getView().notifyAdapter();

        updateEmptyState();
    }

    /**
     * isArchive true archives the project, false unarchives it. Errors hide the dialog and show
     * the message.
     */
    private void archiveProject(boolean isArchive, ProjectFull model) {
        getView().showDialogSendToServer();
        SendDataHandler send = new ArchiveProjectService(
                model.getProject(),
                isArchive
        );

        send.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(code);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                // If the affected project is the current one, the stored id that initialize reads
                // into projectUserId is cleared and the app restarts instead of reloading this
                // list.
                if (isCurrentProject(model)) {
                    UserUtils.storeUserId(null);

                    getView().showInfoMessage(getStringResource(R.string.archive_current_project));

                    getView().restartApp();
                } else {
                    finishWithResult();
                }
            }
        });

        send.send();
    }

    /**
     * Routes base-sync errors to the error view and success to a reload. The parse and save
     * progress counts are ignored.
     */
    private void syncData() {
        manageSync.setOnResultSyncBase(new OnResultSync() {
            @Override
            public void onError(String message) {
                showSyncResult(true, message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                showSyncResult(true, code.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess() {
                showSyncResult(false, null);
            }

            @Override
            public void updateParsedData(int count) {

            }

            @Override
            public void updateSaveData(int count) {

            }
        });
    }

    /**
     * If nothing exists at all, the empty state text is shown. If data exists but the search
     * matches nothing, the search-empty view is shown and the method returns early, so it is not
     * hidden again at the end. Otherwise both are hidden.
     */
    private void updateEmptyState() {
        if (isListEmpty()) {
            getView().showEmptyState(getStringResource(R.string.projects_empty_state));
        } else if (isSearchEmpty()) {
            getView().hideEmptyState();
            getView().showSearchEmpty();
            return;
        } else {
            getView().hideEmptyState();
        }
        getView().hideSearchEmpty();
    }

    /**
     * Modes other than SELECT and NORMAL leave the title unchanged.
     */
    private void updateTitle() {
        if (mode == ActivityPageModeEnum.SELECT) {
            getView().setTitleSelectProject();
        } else if (mode == ActivityPageModeEnum.NORMAL) {
            getView().setTitleListProject();
        }
    }

    /**
     * Stage one sends the base page-0 request. Its success calls syncAndReload, which starts the
     * base sync. An error at either stage goes through showSyncResult, which clears isSyncing.
     */
    private void startSync() {
        if (isSyncing) {
            return;
        }

        isSyncing = true;

        getView().hideNormalView();
        getView().hideErrorView();
        getView().showLoadingView();

        manageSync = new ManageSync(uuidValue, "", userId, null, getAppVersion());
        manageSync.setOnResultSyncPage0(new OnResultSyncPage0() {
            @Override
            public void onErrorCode(ErrorCodeServer code, boolean status, boolean isSync) {
                showSyncResult(true, code.getDisplayMessage(getContext()));
            }

            @Override
            public void onErrorMessage(String message, boolean status, boolean isSync) {
                showSyncResult(true, message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(int currentPage, DataPageSync pageSync) {
                syncAndReload();
            }
        });

        manageSync.sendBaseRequest();
    }

    /**
     * Marks the screen result as OK, then reloads the list through the success path of
     * showSyncResult.
     */
    void finishWithResult() {
        getView().setResultOK();
        showSyncResult(false, null);
    }

    /**
     * Rejecting the confirmation does nothing. Accepting it starts the delete request.
     */
    void confirmDeleteProject(ProjectFull projectFull) {
        try {
            super.showConfirm(getContext().getString(R.string.project_delete_confirm), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    deleteProject(projectFull);
                }

                @Override
                public void onReject() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the add/edit screen with the project's id. addProject passes 0 and onAddProjectClicked
     * passes -1 instead.
     */
    void editProject(ProjectFull projectFull) {
        try {
            getView().startAddProject(projectFull.getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 while syncing or when every list is empty. Otherwise the current project adds one
     * row and each non-empty section adds its rows plus a header. Example: current project, 2
     * pending, 0 active, 3 archived → 1+3+4 = 8.
     */
    public int getItemCount() {
        try {
            if (isSyncing || isListEmpty()) {
                return 0;
            }

            int result = 0;

            if (currentProject != null) {
                result += 1;
            }

            if (dataSearchPending.size() > 0) {
                result += dataSearchPending.size() + 1;
            }

            if (dataSearchActive.size() > 0) {
                result += dataSearchActive.size() + 1;
            }

            if (dataSearchArchive.size() != 0) {
                result += dataSearchArchive.size() + 1;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Follows the same layout as getItemCount: the optional current row, then pending, active and
     * archive sections, each with a header and skipped when empty. Example with no current
     * project, no pending, 2 active and 1 archived: 0 HEADER_ACTIVE, 1–2 ACTIVE, 3 HEADER_ARCHIVE,
     * 4 ARCHIVE.
     */
    public int getItemViewType(int position) {
        try {
            if (currentProject != null) {
                if (position == 0) {
                    return TypeViewHolderEnum.CURRENT.getType();
                } else {
                    position -= 1;
                }
            }
            if (dataSearchPending.size() > 0) {
                if (position == 0) {
                    return TypeViewHolderEnum.HEADER_PENDING.getType();
                } else if (position < dataSearchPending.size() + 1) {
                    return TypeViewHolderEnum.PENDING.getType();
                } else {
                    //pending داره
                    if (dataSearchActive.size() > 0) {
                        //active داره
                        if (position == dataSearchPending.size() + 1) {
                            return TypeViewHolderEnum.HEADER_ACTIVE.getType();
                        } else if (position < dataSearchPending.size() + 1 + 1 + dataSearchActive.size()) {
                            return TypeViewHolderEnum.ACTIVE.getType();
                        } else {
                            //بهش archive اضافه میکنیم
                            if (dataSearchArchive.size() > 0) {
                                //archive داره
                                if (position == dataSearchPending.size() + 1 + 1 + dataSearchActive.size()) {
                                    return TypeViewHolderEnum.HEADER_ARCHIVE.getType();
                                } else {
                                    return TypeViewHolderEnum.ARCHIVE.getType();
                                }
                            }
                        }
                    } else {
                        if (position == dataSearchPending.size() + 1) {
                            return TypeViewHolderEnum.HEADER_ARCHIVE.getType();
                        } else {
                            return TypeViewHolderEnum.ARCHIVE.getType();
                        }
                    }
                }
            } else {
                if (dataSearchActive.size() > 0) {
                    if (position == 0) {
                        return TypeViewHolderEnum.HEADER_ACTIVE.getType();
                    } else if (position < dataSearchActive.size() + 1) {
                        return TypeViewHolderEnum.ACTIVE.getType();
                    } else {
                        if (dataSearchArchive.size() > 0) {
                            //archive داره
                            if (position == dataSearchActive.size() + 1) {
                                return TypeViewHolderEnum.HEADER_ARCHIVE.getType();
                            } else {
                                return TypeViewHolderEnum.ARCHIVE.getType();
                            }
                        }
                    }
                } else {
                    if (position == 0) {
                        return TypeViewHolderEnum.HEADER_ARCHIVE.getType();
                    } else {
                        return TypeViewHolderEnum.ARCHIVE.getType();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when no branch matched or an exception was caught.
        return TypeViewHolderEnum.HEADER_ACTIVE.getType();
    }

    public boolean isSelectMode() {
        return mode == ActivityPageModeEnum.SELECT;
    }

    /**
     * activeView is also used by bindCurrentProject, so every state that method changes is set
     * again here: open icon, unselected background, clickable, team layout hidden. The share label
     * shows the owner's name when the owner is missing or is not this user.
     */
    public void bindActiveItem(int position) {
        try {
            ProjectFull project = getActiveItem(position);

            activeView.showIcOpen();
            activeView.setOpenProject();
            activeView.setBackgroundUnselect();
            activeView.trueClick();
            activeView.hideLayoutTeam();
            activeView.setProjectName(project.getProject().getName());

            User owner = project.getOwner();

            if (owner == null || !owner.getId().equals(userId)) {
                activeView.showLabelShare(UserUtils.getUserDisplayName(owner));
            } else {
                activeView.hideLabelShare();
            }
            activeView.setBackground(project.getProject().getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current project as selected and not clickable. The team layout appears only when
     * ProjectRepository returns a custodian panel title for the current project, project user and
     * team.
     */
    public void bindCurrentProject() {

        try {
            ProjectFull project = currentProject;

            activeView.hideIcOpen();
            activeView.setTextCurrentProject();
            activeView.setBackgroundSelect();
            activeView.falseClick();

            String custodianTitle = ProjectRepository.getCustodianPanelTitle(getView().getActivity(), project,
                    currentProjectUser, currentCustodianTeam);
            if (custodianTitle == null) {
                activeView.hideLayoutTeam();
            } else {
                activeView.showLayoutTeam();
                activeView.setTeamName(custodianTitle);
            }

            activeView.setProjectName(project.getProject().getName());

            User owner = project.getOwner();

            if (owner == null || !owner.getId().equals(userId)) {
                activeView.showLabelShare(UserUtils.getUserDisplayName(owner));
            } else {
                activeView.hideLabelShare();
            }
            activeView.setBackground(project.getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindArchiveItem(int position) {
        try {
            ProjectFull project = getArchiveItem(position);

            archiveView.setTextNameProject(project.getProject().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the project name, its role text and the owner's display name.
     */
    void bindPendingItem(int position) {
        try {
            ProjectFull project = getPendingItem(position);

            pendingView.setText(
                    project.getProject().getName(),
                    project.getRolesText(getContext(), true));

            pendingView.setOwnerName(project.getOwner().getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addProject() {
        getView().startAddProject(0L);
    }

    /**
     * EDIT, DELETE, ARCHIVE and UNARCHIVE go to their handlers. SYNC clears the saved base and
     * detail sync times for this user and project, then restarts the app. Other menu types are
     * ignored.
     */
    public void handleMenuEntity(MenuEntity menuEntity, ProjectFull projectFull) {
        switch (menuEntity.getMenuType()) {
            case EDIT:
                editProject(projectFull);
                break;
            case DELETE:
                confirmDeleteProject(projectFull);
                break;
            case ARCHIVE:
                archiveProjectConfirm(projectFull);
                break;
            case UNARCHIVE:
                unarchiveProject(projectFull);
                break;
            case SYNC:
                SyncTimeUtils.saveBaseSyncTime(userId, null);
                SyncTimeUtils.saveDetailSyncTime(userId, projectUserId, null);
                getView().restartApp();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the panel for the active project at this adapter position through SwitchPanelUtils and
     * the current activity.
     */
    void openSwitchPanel(int position) {
        try {
            ProjectFull project = getActiveItem(position);

            SwitchPanelUtils switchPanelUtils = new SwitchPanelUtils(
                    getView().getActivity(),
                    project
            );
            switchPanelUtils.switchPanelOnAccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActiveView(ProjectInterface.ItemView activeView) {
        this.activeView = activeView;
    }

    public void setArchiveView(ProjectInterface.ItemArchiveView archiveView) {
        this.archiveView = archiveView;
    }

    void setPendingView(ProjectInterface.PendingView pendingView) {
        this.pendingView = pendingView;
    }

    /**
     * Must run before the other methods, because it sets userId, projectUserId and the mode, which
     * is converted from its int value through fromMode. It then sets the title and loads data.
     */
    public void initialize(int mode) {
        userId = UserUtils.getCurrentUserId();
        projectUserId = UserUtils.getUserId();

        this.mode = ActivityPageModeEnum.fromMode(mode);

        updateTitle();
        refreshData();
    }

    /**
     * The current project's menu is built with the current flag set and is offered whatever the
     * user's role. showProjectMenu instead refuses users who are neither owner nor admin.
     */
    void showCurrentProjectMenu() {
        try {
            ProjectFull project = currentProject;

            boolean isOwner = project.isOwner();
            boolean isAdmin = project.getIsAdmin();

            List<MenuEntity> menuList =
                    MenuUtils.buildProjectMenu(getView().getActivity(), true, isOwner, isAdmin);

            showMenu2(menuList, entity -> onCurrentMenuSelected(project, entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Users who are neither owner nor admin get an error message instead of a menu.
     */
    void showProjectMenu(int position) {
        try {
            ProjectFull project = getActiveItem(position);

            boolean isOwner = project.isOwner();
            boolean isAdmin = project.getIsAdmin();

            if (!isAdmin && !isOwner) {
                String message = getStringResource(R.string.edit_delete_project_not_access);

                getView().showErrorMessage(message);
            } else {
                List<MenuEntity> menuList =
                        MenuUtils.buildProjectMenu(getView().getActivity(), false, isOwner, isAdmin);

                showMenu2(menuList, entity -> onActiveMenuSelected(project, entity));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void archiveProjectConfirm(ProjectFull projectFull) {
        String message = getStringResource(R.string.archive_project_confirm);
        super.showConfirm(message, new ConfirmInterface() {
            @Override
            public void onAccept() {
                archiveProjectConfirmed(projectFull);
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Unarchiving is not confirmed, unlike archiving.
     */
    public void unarchiveProject(ProjectFull projectFull) {
        archiveProject(false, projectFull);
    }

    /**
     * In SELECT mode, going back logs the user out and opens the start page. Otherwise it just
     * closes the screen.
     */
    void onBackPressed() {
        if (mode == ActivityPageModeEnum.SELECT) {
            UserUtils.logout();
            getView().startStartPage();
        } else {
            getView().finishActivity();
        }
    }

    /**
     * The filter is reapplied with an empty search, so every project shows again before the search
     * bar is hidden.
     */
    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        applyFilter();

        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    /**
     * While syncing, the text is only stored. applyFilter reads search again when loadData runs
     * after the sync, so the text still takes effect.
     */
    public void onSearchChanged(String s) {
        search = s;

        if (!isSyncing) {
            applyFilter();
        }
    }

    /**
     * Mirrors rejectInvitation. Success hides the dialog and reloads through finishWithResult, and
     * errors hide the dialog and show the message.
     */
    public void acceptInvitation(int position) {
        getView().showDialogSendToServer();
        try {
            SendDataHandler send = new AcceptInvitationService(userId, getPendingItem(position).getProject());
            send.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List data) {

                }

                @Override
                public void onError(String message) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(message);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);

                    finishWithResult();
                }
            });

            send.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The premium project-count check comes first. A user without a full name is offered the
     * account-name screen instead of project creation. Any exception falls back to opening the add
     * screen.
     */
    void onAddProjectClicked() {
        try {
            if (!checkPremium(PremiumActionType.PROJECT_COUNT)) {
                return;
            }

            if (!UserUtils.getCurrentUser().hasFullName()) {
                String message = getStringResource(R.string.fill_user_information_for_add_project);
                super.showConfirm(message, new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        changeAccountName();
                    }

                    @Override
                    public void onReject() {

                    }
                });
            } else {
                getView().startAddProject(-1L);
            }

        } catch (Exception e) {
            e.printStackTrace();
            getView().startAddProject(-1L);
        }
    }

    public void changeAccountName() {
        getView().startChangeAccountName();
    }

    /**
     * The position is captured in the lambda and resolved to an archived project only when an
     * entry is chosen.
     */
    public void showArchiveMenu(int position) {
        try {
            List<MenuEntity> menuList = MenuUtils.buildArchivedProjectMenu(MyApplication.getContext());
            showMenu2(menuList, entity -> onArchiveMenuSelected(position, entity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before rejecting, using explicit cancel and confirm button texts.
     */
    public void confirmRejectInvitation(final int position) {
        showSimpleConfirmDialog(
                getStringResource(R.string.confirm_reject_invitation),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        rejectInvitation(position);
                    }

                    @Override
                    public void onReject() {
                    }
                });
    }

    /**
     * A new time text is stored for the next ManageSync. The condition amounts to any mode other
     * than NORMAL, which syncs with the server. NORMAL skips the sync and reloads local data
     * directly.
     */
    public void refreshData() {
        uuidValue = super.getCurrentTimeText();

        if (mode == ActivityPageModeEnum.SELECT || mode != ActivityPageModeEnum.NORMAL) {
            startSync();
        } else {
            showSyncResult(false, null);
        }
    }

    /**
     * Search opens only when no sync is running and there is data to search. Each refusal shows
     * its own message.
     */
    void onSearchClicked() {
        if (isSyncing) {
            getView().showErrorMessage(getStringResource(R.string.getting_data_please_wait));
        } else if (!isListEmpty()) {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        } else {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        }
    }

    /**
     * Needs a current project. When there is none, the resulting exception is caught and printed.
     */
    public void selectTeamProject() {
        try {
            getView().startSelectTeamProject(currentProject.getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void archiveProjectConfirmed(ProjectFull projectFull) {
        archiveProject(true, projectFull);
    }

}
