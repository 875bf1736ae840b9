/*
 * Loads a project's active users for the current user, puts non-custodians ahead of custodians,
 * and serves them to the adapter by position. The adapter sets itemView before each bindItemView,
 * and loadProject tells the view to refresh after it replaces the list. Choosing a row closes the
 * screen when it is the user id already stored. Otherwise it stores the chosen id and restarts the
 * app.
 */
package com.rallavan.valvatec.project.select_panel;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPanelPresenter extends BasePresenter<SelectPanelInterface.MainView> {

    /**
     * The list starts empty, so the count is 0 before loading; loadProject replaces it with the
     * list from ProjectFull.
     */
    private List<ProjectUser> projectUsers = new ArrayList<>();

    public SelectPanelPresenter(SelectPanelInterface.MainView view) {
        super(view);
    }

    void closeView() {
        getView().finishActivity();
    }

    private ProjectUser getProjectUser(int position) {
        return projectUsers.get(position);
    }

    /**
     * If the list is null, size throws; the exception is caught and the count reads 0, so the list
     * shows empty.
     */
    public int getProjectUserCount() {
        try {
            return projectUsers.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A single shared target for row output, replaced on every bind; it stays null until the
     * adapter first sets it.
     */
    private SelectPanelInterface.ItemView itemView;

    /**
     * Writes into whichever ItemView was set last, so setItemView must be called for the same row
     * just before. A custodian with no team shows the panel name alone. Any exception is only
     * printed, and the row keeps what it showed.
     */
    public void bindItemView(int position) {
        try {

            ProjectUser user = getProjectUser(position);

            if (user.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {

                itemView.setCustodianIcon();

                CustodianTeam team = CustodianTeamRepository.getTeamByProjectUserId(user.getId());

                // For example, a team named North gives the custodian_panel string, then " -
                // North".
                itemView.setName(team != null
                        ? getStringResource(R.string.custodian_panel) + " - " + team.getName()
                        : getStringResource(R.string.custodian_panel));

            } else {
                itemView.setManagerIcon();
                itemView.setName(getStringResource(R.string.manager_panel));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-custodians come before custodians; users of the same kind compare equal.
     */
    private static int compareUsers(ProjectUser user1, ProjectUser user2) {
        // Boolean.compare puts false before true. A non-custodian (false) against a custodian
        // (true) gives -1, so it sorts first.
        return Boolean.compare(user1.getUserType() == ProjectUserTypeEnum.CUSTODIAN,
                user2.getUserType() == ProjectUserTypeEnum.CUSTODIAN);
    }

    private void sortProjectUsers() {
        // Collections.sort is stable, so users of the same kind keep the order in which
        // getActiveProjectUsers returned them.
        Collections.sort(projectUsers, SelectPanelPresenter::compareUsers);
    }

    void onItemClicked(int position) {
        try {

            ProjectUser selectedUser = getProjectUser(position);

            Long currentUserId = UserUtils.getUserId();

            // Long.equals returns false for a null currentUserId, so in that case the else branch
            // runs. A null selected id throws, and the catch leaves the screen open.
            if (selectedUser.getId().equals(currentUserId)) {
                getView().finishActivity();
            } else {

                // Any exception while storing or restarting is only printed, and the screen stays
                // as it was.
                UserUtils.storeUserId(getProjectUser(position).getId());

                getView().restartApp();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemView(SelectPanelInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void loadProject(Long projectId) {

        Long currentUserId = UserUtils.getCurrentUserId();
        Project project = ProjectRepository.getProject(projectId);

        // If either value is missing, the screen closes at once, before any title is set or the
        // list is filled.
        if (project == null || currentUserId == null) {
            getView().finishActivity();
            return;
        }

        ProjectFull projectFull = new ProjectFull(currentUserId, project);

        // The list comes from ProjectFull built with the current user's id.
        this.projectUsers = projectFull.getActiveProjectUsers();

        sortProjectUsers();

        // The project name is put into both format strings, the one for the title and the one for
        // the hint.
        getView().setTitle(getContext().getString(R.string.select_panel, projectFull.getProject().getName()));
        getView().setHint(getContext().getString(R.string.hint_select_panel, projectFull.getProject().getName()));

        // The view is notified last, after sorting, so rows bind in sorted order.
        getView().notifyAdapter();

    }

}
