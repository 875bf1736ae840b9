/*
 * Holds the current project and the user's role in it, and turns taps on the settings screen into
 * calls on the view. loadProject must run first, as the fragment does on each resume. It fills
 * projectFull and projectUser, which openTeamManagement, openSwitchPanel and openProjectMembers
 * read. It then refreshes the view: the project name, whether the switch-panel, backup and
 * project-manager rows show, the switch-panel text, and the icon tint for the user's type. Most
 * other open* methods forward straight to a start* call on the view.
 */
package com.rallavan.valvatec.main.setting;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.project.project.SwitchPanelUtils;

public class SettingPresenter extends BasePresenter<SettingInterface.MainView> {

    /**
     * Both stay null until loadProject succeeds, and they are replaced on each later call.
     */
    private ProjectFull projectFull;
    private ProjectUser projectUser;

    public SettingPresenter(SettingInterface.MainView view) {
        super(view);
    }

    /**
     * Handles a choice from the team menu shown by openTeamManagement; menu types other than these
     * two are ignored.
     */
    private void onMenuEntitySelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case MY_TEAM_MEMBER_IN_MY_PROJECT:
                getView().startMyTeamMemberManagement();
                break;
            case MY_TEAM_MEMBER_IN_OTHER_PROJECT:
                getView().startSharedProjectWithMe();
                break;
            default:
                break;
        }
    }

    void openUserAccount() {
        getView().startUserAccount();
    }

    void openTeamManagement() {
        try {
            // If the user has an active admin manager, a two-choice menu is shown: team members in
            // the user's own projects or in other projects. Otherwise the team screen opens
            // directly. A null projectUser is caught below, and then nothing opens.
            final boolean isAccessToMyTeam = ProjectUserRepository.hasActiveAdminManager(projectUser.getUserId());
            if (isAccessToMyTeam) {
                getActivityPresenter2().showMenu2(
                        MenuUtils.buildMyTeamMemberMenu(getView().getBaseActivity()),
                        this::onMenuEntitySelected
                );
            } else {
                getView().startMyTeamMemberManagement();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void openSwitchPanel() {
        // Uses the project and role loaded by the last loadProject, so it needs that call to have
        // run first.
        new SwitchPanelUtils(getView().getBaseActivity(), projectFull).switchCustodian(projectUser);
    }

    void openProjectList() {
        try {
            getView().startProjectListActivity();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void openCheckUpdate() {
        getView().startCheckUpdate();
    }

    public void openAppSetting() {
        getView().startAppSetting();
    }

    public void openBackup() {
        getView().startBackup();
    }

    public void openProjectMembers() {
        try {
            getView().startProjectMemberActivity(projectFull.getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openProjectSetting() {
        getView().startProjectSetting();
    }

    public void openAccountTitle() {
        getView().startAccountTitle();
    }

    public void openCostCenters() {
        getView().startCostCenter();
    }

    public void openContact() {
        getView().startContact();
    }

    public void openHashtag() {
        getView().startHashtag();
    }

    public void loadProject() {
        try {
            final Long userId = UserUtils.getCurrentUserId();
            // The value from getUserId is used as the project id for both lookups below.
            final Long projectId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(userId, projectId);
            projectUser = ProjectUserRepository.getProjectUser(projectId);
            // refreshProjectView runs only if both lookups succeed; any failure is printed and the
            // view stays unchanged.
            refreshProjectView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void refreshProjectView() {
        // Project setting name
        try {
            // The text is the localized project_settings string, a space, then the project name;
            // if it fails, the failure is printed and the rest of the refresh still runs.
            getView().setProjectSettingName(getContext().getString(R.string.project_settings) + " " + projectFull.getProject().getName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Runs before the check below, so the backup visibility set there is the one that stays.
        // For example, a custodian who is also owner, admin or manager has backup hidden by
        // updatePanelLayout and shown again here.
        updatePanelLayout();

        // A null projectFull throws here, outside this method's own try; the exception reaches the
        // catch in loadProject.
        if (projectFull.isOwnerOrAdminOrManager()) {
            getView().showLayoutBackUp();
            getView().showLayoutProjectManager();
        } else {
            getView().hideLayoutBackUp();
            getView().hideLayoutProjectManager();
        }
    }

    private void updatePanelLayout() {
        try {
            // Switch Panel
            if (projectFull.getActiveProjectUsers().size() > 1 && projectFull.isOwnerOrAdminOrManager()) {
                getView().showLayoutSwitch();
            } else {
                getView().hideLayoutSwitch();
            }

            // Custodians are offered the manager panel with the custodian tint. Every other type
            // is offered the custodian panel with the manager tint and has backup shown.
            if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                getView().setTextGoToManagerPanel();
                getView().hideLayoutBackUp();
                getView().setCustodianColor();
            } else {
                getView().setTextGoToCustodianPanel();
                getView().showLayoutBackUp();
                getView().setManagerColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
