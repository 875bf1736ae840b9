package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.MyProjectUser;

import java.util.List;

/**
 * Queries over project users, their teams, custodians and currency in the local account database.
 */
public interface ProjectUserDao {
    /**
     * This method is used to get teams
     */
    List<ProjectUserTeam> getTeams(Long id_account);

    /**
     * This method is used to get team users of project
     */
    ProjectUserTeam getProjectUserTeam(Long id, Long id_account);

    void insert(ProjectUser projectUser);

    ProjectUser getOne(Long id);

    int getProjectUserCount(Long idAccount, int typeAccount);

    /**
     * this method is used to delete projectUser
     */
    void delete(Long id);

    void deleteAll();

    void deleteByProjectId(Long projectId);

    /**
     * Every row of the project, ordered by user.
     */
    List<ProjectUser> getAllProjectUsers(Long projectId);

    /**
     * The rows of the project in one of the teams, and every row of the two types, ordered by user.
     */
    List<ProjectUser> getProjectUsersByTeams(Long projectId, long[] teamIds, int ownerType, int adminType);

    List<MyProjectUser> getMyProjectUser(Long userId, int valueState, int typeAccount, int level, int limit);

    void deletePending(Long userId, Long idAccount, int typeAccount);

    List<User> getCustodianUsers(Long projectId, int typeAccount, int state, int level);

    /**
     * Takes several account types as an array, unlike the single typeAccount of the other methods.
     */
    List<ProjectUser> getProjectUserActiveAdminManager(Long projectId, int level, int[] types);

    List<ProjectUser> getProjectUsers(Long projectId, Long ownerUserId, int typeAccount);

    /**
     * The currency is returned as a String for the given project id.
     */
    String  getCurrency(Long projectId);

    List<CustodianEntity> getCustodianEntities(Long projectId, int typeAccount, int state, int level);
}
