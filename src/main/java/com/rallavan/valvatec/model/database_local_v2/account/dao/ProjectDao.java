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
     * This method is used to get all projects with user id and type account
     */
    List<Project> getProjectsForUser(Long userId, int typeAccount, Long id);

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
    List<Project> getProjectNotIsArchive(Long userId, int typeAccount, boolean isArchive);

    List<Project> getNotArchiveProject(Long userId, int typeAccount);

    List<Project> getArchiveProject(Long userId, int typeAccount);

    /**
     * Project ids are passed here as a List of Integer, while the other methods take Long ids.
     */
    List<Project> getProjectsByUserTypes(Long userId, int typeAccount, List<Integer> idsProject);

    Project getOneOwnerProject(Long userId, int typeAccount);

    /**
     * This method is used to get user that are owner of project
     */
    User getOwner(Long idAccount, int typeAccount);

    List<User> getActiveUsers(Long idAccount, int type);

    /**
     * Get count of project
     */
    int getProjectCount(Long idUser, int type);

    /**
     * ownerSpaces is a list of ids here, but a single Long in getProjectMembers.
     */
    List<ProjectUser> getProjectUserLevels(Long id_project, Long userOwnerId, int state, int type, int level, int notRepeatedLevel, List<Long> ownerSpaces);

    /**
     * userId is an int here and a Long in the other methods.
     */
    List<ProjectMembersEntity> getProjectMembers(Long ownerSpaces, int state, int limit, int type, int userId);

    List<ProjectUser> getProjectUsers(Long projectId);

    List<ProjectUser> getProjectUsersManager(Long id_project, Long userOwnerId, int type, int level);

    /**
     * This method is used to update title account level
     */
    void updateAccountTitleLevel(Long id_project, int level);

    /**
     * check  user is active admin in space or not
     */
    boolean isActiveAdminInOwnerSpace(Long section, Long userId, int typeAccount, int state, int level);

    boolean activePendingInOwnerProjects(Long section, int typeAccount, Long userId, int pending);

    /**
     * get id of user which is admin in spaces(projects)
     *
     * @return user id
     */
    Long getAdminId(Long ownerSpaceId, Long userId, int typeAccount, int type);
}
