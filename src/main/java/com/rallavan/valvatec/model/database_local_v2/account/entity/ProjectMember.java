/*
 * Collects one user's ProjectUser rows, added one at a time by the caller, and derives that user's
 * overall state, a single representative role and the role badges to show. The User is looked up
 * once, in the constructor. Every other method works only on the rows added so far, so results
 * change as more rows are added. State and role are chosen by row order, not by a ranking.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import android.content.Context;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

import java.util.ArrayList;
import java.util.List;

public class ProjectMember {
    /**
     * Fetched once from the user id at construction and not refreshed afterwards.
     */
    private final User user;
    /**
     * Starts empty and only grows through addProjectUser. An empty list makes getState return
     * INACTIVE and getHighestRole return CUSTODIAN.
     */
    private final List<ProjectUser> projectUsers = new ArrayList<>();

    public ProjectMember(Long userId) {
        this.user = UserUtils.getUserById(userId);
    }

    // ---- Private Methods ----

    private boolean hasActiveOrPendingRole(ProjectUserTypeEnum role) {
        try {
            // A row counts when both its state and its type match. An inactive ADMIN row alone
            // gives false.
            return hasProjectUser(ProjectUserStateEnum.ACTIVE, role) || hasProjectUser(
                    ProjectUserStateEnum.PENDING, role);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean hasProjectUser(ProjectUserStateEnum projectUserState,
                                   ProjectUserTypeEnum projectUserType) {
        try {
            for (ProjectUser projectUser : projectUsers) {
                if (projectUser.getState() == projectUserState &&
                        projectUser.getUserType() == projectUserType) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // ---- Public Methods ----

    public void addProjectUser(ProjectUser projectUser) {
        try {
            projectUsers.add(projectUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first row that is owner, admin or manager decides. Rows MANAGER then OWNER give MANAGER,
     * because the loop returns on the first match. Only when no row has any of the three types is
     * CUSTODIAN returned.
     */
    public ProjectUserTypeEnum getHighestRole() {
        try {
            for (ProjectUser projectUser : projectUsers) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.OWNER) {
                    return ProjectUserTypeEnum.OWNER;
                }

                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return ProjectUserTypeEnum.ADMIN;
                }

                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return ProjectUserTypeEnum.MANAGER;
                }
            }

            return ProjectUserTypeEnum.CUSTODIAN;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ProjectUserTypeEnum.CUSTODIAN;
    }

    public List getRoleBadges(Context context) {
        try {
            // The state comes from the first active-or-pending row, so a user whose rows are all
            // inactive gets no badges.
            ProjectUserStateEnum projectUserState = getState();
            List<BadgeRoleEntity> roleBadges = new ArrayList<>();

            // active or pending roles
            if (projectUserState == ProjectUserStateEnum.ACTIVE || projectUserState == ProjectUserStateEnum.PENDING) {
                // owner
                if (hasOwnerRole()) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.OWNER));
                }

                // admin
                if (hasActiveOrPendingRole(ProjectUserTypeEnum.ADMIN)) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.ADMIN));
                }

                // manager
                if (hasActiveOrPendingRole(ProjectUserTypeEnum.MANAGER)) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.MANAGER));
                }

                // custodian
                if (hasActiveOrPendingRole(ProjectUserTypeEnum.CUSTODIAN)) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.CUSTODIAN));
                }
            }

            return roleBadges;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * The first row that is active or pending decides. Rows PENDING then ACTIVE give PENDING. Rows
     * in other states are skipped, and if none qualifies the result is INACTIVE.
     */
    public ProjectUserStateEnum getState() {
        try {
            for (ProjectUser projectUser : projectUsers) {
                if (projectUser.getState() == ProjectUserStateEnum.ACTIVE) {
                    return ProjectUserStateEnum.ACTIVE;
                }

                if (projectUser.getState() == ProjectUserStateEnum.PENDING) {
                    return ProjectUserStateEnum.PENDING;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ProjectUserStateEnum.INACTIVE;
    }

    public User getUser() {
        return user;
    }

    public boolean hasOwnerRole() {
        try {
            for (ProjectUser projectUser : projectUsers) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.OWNER) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
