/*
 * Immutable holder for one custodian team level: its id, name, numeric level and member entries.
 * The constructor stores the member list reference as given and the getter returns that same list,
 * so changes to it show through.
 */
package com.rallavan.valvatec.custodian_team.entity;

import java.util.List;

public class CustodianTeamLevelEntity {
    private final long id;
    private final String name;
    private final int level;
    private final List<CustodianTeamLevelUserEntity> custodianTeamLevelUserEntities;

    public CustodianTeamLevelEntity(long id, String name, int level, List<CustodianTeamLevelUserEntity> custodianTeamLevelUserEntities) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.custodianTeamLevelUserEntities = custodianTeamLevelUserEntities;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustodianTeamLevelUserEntity> getCustodianTeamLevelUserEntities() {
        return custodianTeamLevelUserEntities;
    }
}
