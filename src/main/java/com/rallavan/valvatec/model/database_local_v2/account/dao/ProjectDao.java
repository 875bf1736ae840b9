package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.entity.ProjectMembersEntity;

import java.util.List;

/**
 * Queries over projects, their owners and member users in the local account database. Most lookups
 * pair an id with an int account type.
 */
public interface ProjectDao {
    /**
     * This method is used to get the projects of an owner (user id with the owner type) that the
     * user id shares
     */
    List<Project> getProjectsForUser(Long ownerId, int ownerType, Long userId);

    void insert(Project project);

    void deleteAll();

    /**
     * This method is used to get one account with id_account
     */
    Project getOne(Long idAccount);

    void deleteById(Long idAccount);

    /**
     * This method is used to get one project from project_user
     */
    Project getProjectFromProjectUser(Long id_project_user);

    /**
     * This method is used to get project not is archive if isArchive is true get project archive
     */
    List<Project> getProjectNotIsArchive(Long userId, int state, boolean isArchive);

    List<Project> getNotArchiveProject(Long userId, int typeAccount);

    List<Project> getArchiveProject(Long userId, int typeAccount);

    /**
     * Not archived projects where the user has the state and one of the user types.
     */
    List<Project> getProjectsByUserTypes(Long userId, int state, List<Integer> userTypes);

    Project getOneOwnerProject(Long userId, int typeAccount);

    /**
     * This method is used to get user that are owner of project
     */
    User getOwner(Long idAccount, int typeAccount);

    List<User> getActiveUsers(Long idAccount, int state);

    /**
     * Get count of project
     */
    int getProjectCount(Long idUser, int type);

    /**
     * The project users with the state who may approve in a level of the team: owners and admins,
     * and managers of the team; users whose ids are in excludedUserIds are left out.
     */
    List<ProjectUser> getProjectUserLevels(Long id_project, Long teamId, int ownerType, int adminType, int managerType, int state, List<Long> excludedUserIds);

    /**
     * One row per project of the owner, with its members (the owner left out) counted by state.
     */
    List<ProjectMembersEntity> getProjectMembers(Long ownerId, int activeState, int ownerType, int pendingState, int inactiveState);

    List<ProjectUser> getProjectUsers(Long projectId);

    List<ProjectUser> getProjectUsersManager(Long id_project, Long userOwnerId, int type, int level);

    /**
     * This method is used to update title account level
     */
    void updateAccountTitleLevel(Long id_project, int level);

    /**
     * check  user is active admin in space or not
     */
    boolean isActiveAdminInOwnerSpace(Long ownerId, Long userId, int state, int adminType, int ownerType);

    /**
     * Whether the user is in a project of the owner with a state other than inactiveState.
     */
    boolean activePendingInOwnerProjects(Long ownerId, int ownerType, Long userId, int inactiveState);

    /**
     * get id of user which is admin in spaces(projects)
     *
     * @return user id
     */
    Long getAdminId(Long projectId, Long userId, int state, int type);
}
