/*
 * Wraps one Project together with one viewer's userId, and answers role, permission and team-scope
 * questions about that viewer in the project. The viewer's active, pending and inactive
 * ProjectUser rows, the project owner and the admin flag are each loaded from the repositories on
 * first use and kept for the object's lifetime. Answers therefore reflect the data as it stood at
 * that first read. Most predicates scan those three lists for a role type. Higher-level checks
 * such as hasTeamPermission, getCustodianTeamsWithAccess and getActiveTeamIds try the
 * owner-or-admin path first and then fall back to the manager's team rows. Most methods catch
 * exceptions, print the trace and return false, null or an empty result.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

import java.util.ArrayList;
import java.util.List;

public class ProjectFull {
    /**
     * Lazily loaded caches of the viewer's rows in this project. Null means not read yet, so each
     * repository query runs at most once per instance.
     */
    private List<ProjectUser> activeProjectUsers = null;
    private List<ProjectUser> pendingProjectUsers = null;
    private List<ProjectUser> inactiveProjectUsers = null;
    /**
     * Filled by getCustodianUsersFor on its first successful run, and returned as-is by every
     * later call.
     */
    private List<ProjectUser> custodianProjectUsers = null;
    /**
     * The user whose rows are loaded and whose roles every predicate describes.
     */
    private final Long userId;
    private final Project project;
    /**
     * Loaded on first getOwner call and then reused. A null result from the repository is not
     * cached, so the lookup repeats on the next call.
     */
    private User owner = null;
    /**
     * Cached result of ProjectRepository.hasActiveAdmin, read by getIsAdmin. It is kept apart from
     * hasActiveAdmin(), which scans the active rows instead.
     */
    private Boolean isAdmin = null;

    public ProjectFull(Long userId, Project project) {
        this.userId = userId;
        this.project = project;
    }

    // ---- Static Methods ----
    public static List wrapProjects(Long userId, List projects) {
        // Builds one ProjectFull per project, all sharing the same userId. Each wrapper loads its
        // own data lazily, so wrapping a list is cheap until a predicate is called.
        try {
            List<ProjectFull> projectFulls = new ArrayList<>();
            // The raw list is cast element by element. An element that is not a Project throws
            // here, and the catch then returns an empty list rather than the wrappers built so
            // far.
            for (Project project : (List<Project>) projects) {
                projectFulls.add(new ProjectFull(userId, project));
            }
            return projectFulls;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // ---- Private Helper Methods ----


    private boolean isInCustodianTeams(ProjectUser projectUser, List<CustodianTeam> custodianTeams) {
        // Decides team membership from only the first team row of the given project user. If that
        // user has no team rows, get(0) throws and the catch returns false.
        try {
            List<ProjectUserTeam> projectTeams = ProjectUserRepository.getProjectTeams(
                    projectUser.getId());

            ProjectUserTeam projectTeam = projectTeams.get(0);

            for (CustodianTeam custodianTeam : custodianTeams) {
                // Ids are compared with equals, so boxed Long values match by value and not by
                // identity.
                if (custodianTeam.getId().equals(projectTeam.getTeamId())) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Owner or active admin passes every check. Otherwise only an active manager's team rows are
     * consulted, and any one team granting the permission is enough. With teamId 7 and manager
     * teams 3 and 7, only team 7's flag is read. With teamId null, teams 3 and 7 are both tried.
     */
    public boolean hasTeamPermission(PermissionType permissionType, Long teamId) {
        try {
            if (isOwnerOrAdmin()) {
                return true;
            }

            if (hasActiveManager()) {
                // hasActiveManager has just succeeded, and getManagerProjectUser scans the active
                // rows first, so this is the active manager row.
                List<ProjectUserTeam> projectTeams = ProjectUserRepository.getProjectTeams(
                        getManagerProjectUser().getId());

                for (ProjectUserTeam projectTeam : projectTeams) {
                    // A null teamId means no team filter, which is how hasPermission asks about
                    // any team.
                    if (teamId != null) {
                        if (!projectTeam.getTeamId().equals(teamId)) {
                            continue;
                        }
                    }

                    // A permission type with no case here leaves the switch without a match, so
                    // the loop moves on and the method ends with false.
                    switch (permissionType) {
                        case ACCOUNT_TITLE:
                            if (projectTeam.isAccountTitlePermission()) {
                                return true;
                            }
                            break;

                        case COST_CENTER:
                            if (projectTeam.isCostCenterPermission()) {
                                return true;
                            }
                            break;

                        case CONTACT:
                            if (projectTeam.isContactPermission()) {
                                return true;
                            }
                            break;

                        case FINALIZATION:
                            if (projectTeam.isPettyCashFinalizedPermission()) {
                                return true;
                            }
                            break;
                        case HASHTAG:
                            if (projectTeam.isHashtagPermission()) {
                                return true;
                            }
                            break;

                        case ADMIN_TRANSACTION_ADD:
                            if (projectTeam.isAdminTransactionAddPermission()) {
                                return true;
                            }
                            break;

                        case ADMIN_TRANSACTION_EDIT:
                            if (projectTeam.isAdminTransactionEditPermission()) {
                                return true;
                            }
                            break;

                        case ADMIN_TRANSACTION_DELETE:
                            if (projectTeam.isAdminTransactionDeletePermission()) {
                                return true;
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the viewer is neither owner nor admin, has no active manager row, no team
        // grants the permission, or an exception was caught.
        return false;
    }

    public boolean hasMultipleUsers() {
        try {
            // Uses the project's account-title level as the multi-user signal: level 2 or more
            // gives true, and level 1 gives false.
            if (project.getAccountTitleLevel() > 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasActiveAdmin() {
        try {
            // The cast is needed because getActiveProjectUsers returns a raw List.
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasActiveUsers() {
        // Not wrapped in try, so any exception from the lazy load reaches the caller.
        return getActiveProjectUsers().size() > 0;
    }

    public boolean hasActiveManager() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasInactiveAdmin() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasOnlyInactiveUsers() {
        // All three lists are loaded if not yet cached. For example, 0 active, 0 pending and 2
        // inactive rows gives true, while 1 pending row gives false.
        return getActiveProjectUsers().size() == 0 && getPendingProjectUsers().size() == 0 && getInactiveProjectUsers().size() > 0;
    }

    public boolean hasInactiveManager() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isNearingPremiumEnd() {
        try {
            if (project.getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isOwner() {
        try {
            // If the owner cannot be loaded, or its id is null, the exception is caught and the
            // viewer is treated as not the owner.
            return getOwner().getId().equals(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isOwnerOrAdmin() {
        // Owner is tested first. hasActiveAdmin runs, and may load the active rows, only when the
        // viewer is not the owner.
        return isOwner() || hasActiveAdmin();
    }

    public boolean isOwnerOrAdminOrManager() {
        return isOwner() || hasActiveAdmin() || hasActiveManager();
    }

    public boolean hasOnlyPendingUsers() {
        // Inactive rows are ignored. Zero active rows and one pending row gives true, whatever the
        // inactive count.
        return getActiveProjectUsers().size() == 0 && getPendingProjectUsers().size() > 0;
    }

    public boolean isPremium() {
        try {
            // NEAR_ENDING_PREMIUM still counts as premium, so isNearingPremiumEnd implies
            // isPremium.
            if (project.getPremiumState() == PremiumStateEnum.PREMIUM || project.getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasNoUsers() {
        return getActiveProjectUsers().size() == 0 && getPendingProjectUsers().size() == 0 && getInactiveProjectUsers().size() == 0;
    }

    public List getActiveProjectUsers() {
        // The repository is queried with both the viewer's id and the project id, so the list
        // holds only this viewer's rows in this project.
        if (activeProjectUsers == null) {
            activeProjectUsers = ProjectUserRepository.getActiveProjectUsers(this.userId,
                    project.getId());
        }

        return activeProjectUsers;
    }

    /**
     * Returns the first ADMIN row, preferring active over pending over inactive. It returns null
     * when no list holds an admin row.
     */
    public ProjectUser getAdminProjectUser() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ProjectUser getActiveAdmin() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ProjectUser getInactiveAdmin() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ProjectUser getPendingAdmin() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return projectUser;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same active, pending, inactive order as getAdminProjectUser, so the state reported
     * is that of the row getAdminProjectUser would return. Null means no admin row in any state.
     */
    public ProjectUserStateEnum getAdminState() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return ProjectUserStateEnum.ACTIVE;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return ProjectUserStateEnum.PENDING;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.ADMIN) {
                    return ProjectUserStateEnum.INACTIVE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public List getManagedCustodianTeams() {
        try {
            // Passes the CUSTODIAN type code to the DAO together with the viewer and the project.
            // An exception yields an empty list.
            return MyApplication.getAppDatabaseV2().custodianTeamDao().getManagerCustodianTeams(
                    userId, project.getId(), ProjectUserTypeEnum.CUSTODIAN.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Collects this object's custodian rows that the viewer described by projectFull may see.
     * Active custodians need the viewer to be owner or admin, or an active manager whose custodian
     * teams contain the custodian's first team. Pending and inactive custodians are also shown
     * when the viewer is the same user.
     */
    public List getCustodianUsersFor(ProjectFull projectFull) {
        try {
            // The cache ignores the argument: after the first call, a different projectFull still
            // gets the first result.
            if (custodianProjectUsers != null) {
                return custodianProjectUsers;
            }

            custodianProjectUsers = new ArrayList<>();
            // The viewer's team list is read once, before the loops, and reused for every
            // custodian checked.
            List<CustodianTeam> custodianTeams = projectFull.getCustodianTeams();

            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                    // Owner or admin short-circuits, so the manager team lookup in
                    // isInCustodianTeams runs only for other viewers.
                    if (projectFull.isOwnerOrAdmin() || (projectFull.hasActiveManager() && isInCustodianTeams(
                            projectUser,
                            custodianTeams))) {
                        custodianProjectUsers.add(projectUser);
                    }
                }
            }


            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                    // The same-user test exists only for pending and inactive rows. An active
                    // custodian row of the viewer is not admitted by it.
                    if (projectFull.isOwnerOrAdmin() || projectFull.getUserId().equals(getUserId()) || (projectFull.hasActiveManager() && isInCustodianTeams(
                            projectUser,
                            custodianTeams))) {
                        custodianProjectUsers.add(projectUser);
                    }
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                    if (projectFull.isOwnerOrAdmin() || projectFull.getUserId().equals(getUserId()) || (projectFull.hasActiveManager() && isInCustodianTeams(
                            projectUser,
                            custodianTeams))) {
                        custodianProjectUsers.add(projectUser);
                    }
                }
            }

            return custodianProjectUsers;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public long[] getActiveTeamIds() {
        try {
            // Owners and admins get every active team in the project. Everyone else gets only the
            // teams where their own row is an active manager or custodian.
            if (isOwnerOrAdmin()) {
                return MyApplication.getAppDatabaseV2().custodianTeamDao().getOwnerAdminActiveTeams(
                        project.getId());
            } else {
                // Both role codes are sent in one query, so a user who is manager of team 3 and
                // custodian of team 5 gets both ids.
                int[] userTypeList = new int[]{
                        ProjectUserTypeEnum.MANAGER.getType(),
                        ProjectUserTypeEnum.CUSTODIAN.getType()
                };

                return MyApplication.getAppDatabaseV2().custodianTeamDao().getActiveTeams(
                        userId, project.getId(), ProjectUserStateEnum.ACTIVE.getState(),
                        userTypeList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty array, never null, on failure.
        return new long[]{};
    }

    public List getInactiveProjectUsers() {
        if (inactiveProjectUsers == null) {
            inactiveProjectUsers =
                    ProjectUserRepository.getInactiveProjectUsers(userId, project.getId());
        }

        return inactiveProjectUsers;
    }

    public Boolean getIsAdmin() {
        if (isAdmin == null) {
            // Loaded once from the repository and kept. Later changes to the admin row are not
            // seen by this instance.
            isAdmin = ProjectRepository.hasActiveAdmin(project.getId(), userId);
        }

        return isAdmin;
    }

    /**
     * Returns the first MANAGER row, in the order active, pending, inactive, or null when none
     * exists.
     */
    public ProjectUser getManagerProjectUser() {
        try {

            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return projectUser;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return projectUser;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return projectUser;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public List getCustodianTeams() {
        // No access flags and no multi-user mode, so an owner or admin gets all teams and an
        // active manager gets the DAO's result with null flags.
        return getCustodianTeamsWithAccess(false, null, null, null, null);
    }

    /**
     * Owner or admin gets every custodian team of the project, and the four access flags are not
     * applied on that path. An active manager, or a viewer with only pending rows when
     * isMultiUserMode is true, gets the manager query filtered by the flags. Any other viewer gets
     * an empty list.
     */
    public List getCustodianTeamsWithAccess(boolean isMultiUserMode, Boolean accountTitle,
                                            Boolean costCenter, Boolean contact,
                                            Boolean finalization) {

        try {
            if (isOwnerOrAdmin()) {
                return CustodianTeamRepository.getCustodianTeamsByProject(project.getId());
            }

            // The pending-only case matters only in multi-user mode. With isMultiUserMode false, a
            // viewer whose rows are all pending gets an empty list.
            if (hasActiveManager() || (isMultiUserMode && hasOnlyPendingUsers())) {
                return MyApplication.getAppDatabaseV2().custodianTeamDao()
                        .getManagerCustodianTeamsWithBasicAccess(
                                userId, project.getId(),
                                ProjectUserTypeEnum.MANAGER.getType(),
                                accountTitle,
                                costCenter,
                                contact,
                                finalization
                        );
            }

            return new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List getCustodianTeamsByAccess(Boolean accountTitle, Boolean costCenter,
                                          Boolean contact, Boolean finalization) {
        return getCustodianTeamsWithAccess(false, accountTitle, costCenter, contact,
                finalization);
    }

    /**
     * Reports the state of the first list that holds a MANAGER row, in the order active, pending,
     * inactive. Null means no manager row at all.
     */
    public ProjectUserStateEnum getManagerState() {
        try {
            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return ProjectUserStateEnum.ACTIVE;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return ProjectUserStateEnum.PENDING;
                }
            }

            for (ProjectUser projectUser : (List<ProjectUser>) getInactiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.MANAGER) {
                    return ProjectUserStateEnum.INACTIVE;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public User getOwner() {
        if (owner == null) {
            // The owner is resolved from the project object itself, not from this viewer's rows.
            owner = ProjectRepository.getOwner2(project);
        }

        return owner;
    }

    public List getPendingProjectUsers() {
        if (pendingProjectUsers == null) {
            pendingProjectUsers = ProjectUserRepository.getPendingProjectUsers(userId,
                    project.getId());
        }

        return pendingProjectUsers;
    }

    public Project getProject() {
        return project;
    }

    /**
     * Builds a display string of the viewer's roles from the active rows. When there are no active
     * rows but some pending ones, it uses the pending rows instead. A viewer with only inactive
     * rows gets an empty string.
     */
    public String getRolesText(Context context, boolean isLastRole) {
        try {
            // Owner, admin and manager labels are appended with no separator between them. A
            // separator is added only before the custodian label, and only when some label
            // precedes it.
            String rolesText = "";
            // active roles
            if (hasActiveUsers()) {
                // owner
                if (isOwner()) {
                    rolesText = rolesText + context.getString(R.string.owner);
                }

                // admin
                if (hasActiveAdmin()) {
                    rolesText = rolesText + context.getString(R.string.admin);
                }

                // manager
                if (hasActiveManager()) {
                    rolesText = rolesText + context.getString(R.string.manager);
                }

                // custodian
                for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                    if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                        // add separator
                        if (!rolesText.isEmpty()) {
                            // With isLastRole true the separator is the localized "and" word with
                            // spaces around it. Otherwise a comma-style separator is used. An
                            // owner who is also a custodian, with isLastRole false, gets owner,
                            // separator, custodian.
                            rolesText =
                                    rolesText + (isLastRole ?
                                            " " + context.getString(R.string.and) + " " : "\u060c ");
                        }

                        rolesText = rolesText + context.getString(R.string.custodian);
                        // Stops after the first custodian row, so several custodian rows still add
                        // the label once.
                        break;
                    }
                }
            }
            // pending roles
            else if (hasOnlyPendingUsers()) {
                // admin
                if (getAdminState() == ProjectUserStateEnum.PENDING) {
                    // The admin label appears only when the first admin row found is pending. No
                    // active admin can exist on this branch, since there are no active rows.
                    rolesText = rolesText + context.getString(R.string.admin);
                }

                // manager
                if (getManagerState() == ProjectUserStateEnum.PENDING) {
                    rolesText = rolesText + context.getString(R.string.manager);
                }

                // custodian
                for (ProjectUser projectUser : (List<ProjectUser>) getPendingProjectUsers()) {
                    if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                        // add separator
                        if (!rolesText.isEmpty()) {
                            rolesText =
                                    rolesText + (isLastRole ?
                                            " " + context.getString(R.string.and) + " " : "\u060c ");
                        }

                        rolesText = rolesText + context.getString(R.string.custodian);
                        break;
                    }
                }
            }

            return rolesText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The user's first active row in the project, else the first pending one, else null.
     */
    public ProjectUser getProjectUser() {
        // Each list getter is called twice here, but both calls return the same cached list.
        if (getActiveProjectUsers().size() > 0) return (ProjectUser) getActiveProjectUsers().get(0);
        if (getPendingProjectUsers().size() > 0) return (ProjectUser) getPendingProjectUsers().get(0);
        return null;
    }

    /**
     * The user's active rows in the project, one per panel.
     */
    public List getProjectUsers() {
        return getActiveProjectUsers();
    }

    /**
     * True when the user holds an active row in the project.
     */
    public boolean isShared() {
        return hasActiveUsers();
    }

    public boolean canEditProject() {
        // Editing needs the owner or an active admin, so managers and custodians get false.
        return isOwnerOrAdmin();
    }

    public boolean canBuyPlan() {
        // Uses the same rule as canEditProject.
        return isOwnerOrAdmin();
    }

    /**
     * The owner is listed apart from the members for everyone but the owner.
     */
    public boolean showOwnerSeparately() {
        return !isOwner();
    }

    /**
     * The owner may use his own custodian panel whatever the plan; his panel besides it is the
     * owner row.
     */
    public boolean isCustodianTrial() {
        return isOwner() && getOwnerProjectUser() != null;
    }

    /**
     * Returns the viewer's active OWNER row, or null when there is none.
     */
    public ProjectUser getCustodianTrialUser() {
        return getOwnerProjectUser();
    }

    public boolean isSupervisor() {
        // Supervisor here means an active admin row. The owner without an admin row is not a
        // supervisor.
        return hasActiveAdmin();
    }

    public ProjectUser getSupervisorUser() {
        // Null when the viewer has no active admin row.
        return getActiveAdmin();
    }

    /**
     * The teams whose members the user may see: see getActiveTeamIds.
     */
    public long[] getAccessScope() {
        return getActiveTeamIds();
    }

    /**
     * Only the active rows are searched, so a pending or inactive owner row returns null.
     */
    public ProjectUser getOwnerProjectUser() {
        try {

            for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                if (projectUser.getUserType() == ProjectUserTypeEnum.OWNER) {
                    return projectUser;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same role order and rules as getRolesText, but returns badge objects. Owner, admin,
     * manager and at most one custodian badge are produced, and only from active rows. Viewers
     * without active rows always get an empty list, even when they have pending roles.
     */
    public List getRoleBadges(Context context) {
        try {
            List<BadgeRoleEntity> roleBadges = new ArrayList<>();

            // active roles
            if (hasActiveUsers()) {
                // owner
                if (isOwner()) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.OWNER));
                }

                // admin
                if (hasActiveAdmin()) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.ADMIN));
                }

                // manager
                if (hasActiveManager()) {
                    roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.MANAGER));
                }

                // custodian
                for (ProjectUser projectUser : (List<ProjectUser>) getActiveProjectUsers()) {
                    if (projectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                        roleBadges.add(new BadgeRoleEntity(context, ProjectUserTypeEnum.CUSTODIAN));
                        break;
                    }
                }
            }


            return roleBadges;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public Long getUserId() {
        return userId;
    }

    public boolean hasPermission(PermissionType permissionType) {
        // Asks about any team by passing no team filter, so one team granting the permission is
        // enough.
        return hasTeamPermission(permissionType, null);
    }
}
