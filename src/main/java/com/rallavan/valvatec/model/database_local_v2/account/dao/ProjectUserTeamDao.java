/*
 * Declares inserting a batch of ProjectUserTeam rows and deleting all team rows of one project
 * user.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import java.util.List;

public interface ProjectUserTeamDao {
    public void insert(List<ProjectUserTeam> list);

    public void deleteProjectUserTeams(long projectUserId);
}
