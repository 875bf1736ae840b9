package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import java.util.List;

public interface CustodianTeamDao {
    Long insert(CustodianTeam custodianTeam);

    void deleteById(Long id);

    void deleteTeams(Long projectId);

    void cancelDefault(Long projectId);

    CustodianTeam getOne(Long id);

    CustodianTeam getOneByProjectUserId(Long projectUserId);

    List<CustodianTeam> getCustodianTeams(Long projectId);

    List<CustodianTeam> getCustodianTeams(long[] ids);

    /**
     * Teams of the project that the user belongs to with the given user type.
     */
    List<CustodianTeam> getManagerCustodianTeams(Long userId, Long projectId, int userType);

    /**
     * Teams of the project that the user belongs to with the given user type, limited by each
     * permission that is not null.
     */
    List<CustodianTeam> getManagerCustodianTeamsWithBasicAccess(Long userId, Long projectId, int userType,
                                                               Boolean accountTitle, Boolean costCenter,
                                                               Boolean contact, Boolean finalization);

    long[] getOwnerAdminActiveTeams(Long projectId);

    long[] getActiveTeams(Long userId, Long projectId, int state, int[] userTypes);
}
