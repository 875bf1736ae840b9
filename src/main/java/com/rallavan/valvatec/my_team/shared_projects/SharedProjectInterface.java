/*
 * Contracts between the shared-projects presenter and its views: MainView for the whole screen,
 * and ProjectItemView for one list row, which the adapter builds anew for each bound row.
 */
package com.rallavan.valvatec.my_team.shared_projects;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

public interface SharedProjectInterface {
    interface MainView extends IBaseView {
        void setTitle(String title);

        void notifyAdapter();

        void startMembersProjects(Long projectId);

        void setResultActivity();
    }

    interface ProjectItemView {
        void setProjectName(String projectName);

        void clearRoles();

        void setProjectRole(BadgeRoleEntity role);

        void setOwnerName(String userName);
    }
}
