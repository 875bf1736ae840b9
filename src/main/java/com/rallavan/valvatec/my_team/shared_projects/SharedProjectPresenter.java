/*
 * Holds the list of projects shared with the current user and drives both the screen and its rows.
 * start sets the title and loads the list. The adapter then pulls the count and, for each row,
 * installs a ProjectItemView and calls bindProject. Several methods catch and print exceptions
 * rather than passing them on.
 */
package com.rallavan.valvatec.my_team.shared_projects;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

import java.util.ArrayList;
import java.util.List;

public class SharedProjectPresenter extends BasePresenter<SharedProjectInterface.MainView> {
    /**
     * Refers to the row bound most recently; each bind replaces it, so it is only meaningful right
     * after setProjectItemView.
     */
    private SharedProjectInterface.ProjectItemView projectItemView;
    private List<ProjectFull> projectFulls = new ArrayList<>();

    public SharedProjectPresenter(SharedProjectInterface.MainView view) {
        super(view);
    }

    public void start() {
        getView().setTitle(getStringResource(R.string.shared_project_with_me));
        loadProjects();
    }

    public void setProjectItemView(SharedProjectInterface.ProjectItemView projectItemView) {
        this.projectItemView = projectItemView;
    }

    public void loadProjects() {
        try {
            // If this lookup throws, the previous list is kept; if it returns null, the view's
            // finishActivity is called below and no notify happens.
            projectFulls = ProjectRepository.getAdminManagerProjectFulls(
                    UserUtils.getCurrentUserId()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (projectFulls == null) {
            getView().finishActivity();
            return;
        }
        getView().notifyAdapter();
    }

    public void bindProject(int position) {
        try {
            // An exception here, such as a position past the list's end, stops the bind partway,
            // and the row keeps whatever the remaining fields showed before.
            ProjectFull projectFull = projectFulls.get(position);
            projectItemView.setProjectName(projectFull.getProject().getName());
            List<BadgeRoleEntity> roles = projectFull.getRoleBadges(
                    getContext()
            );
            bindRoles(roles);
            projectItemView.setOwnerName(
                    projectFull.getOwner().getFullName()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindRoles(List<BadgeRoleEntity> roles) {
        // Existing chips are removed first because a recycled row still holds the previous
        // project's role chips.
        projectItemView.clearRoles();
        for (BadgeRoleEntity r : roles) {
            projectItemView.setProjectRole(r);
        }
    }

    public int getItemCount() {
        try {
            return projectFulls.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when size() throws, for example when the list is null.
        return 0;
    }

    public void openProjectMembers(int position) {
        try {
            getView().startMembersProjects(projectFulls.get(position).getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackRequested() {
        getView().finishActivity();
    }

    public void refreshAfterResult() {
        // The result is set before reloading, so the caller still learns of the change even if the
        // reload then finishes this screen.
        getView().setResultActivity();
        loadProjects();
    }
}
