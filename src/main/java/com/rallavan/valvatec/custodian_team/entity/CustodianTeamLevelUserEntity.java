/*
 * Immutable pairing of a member-entry id with the User it refers to; it is the element type of a
 * team level's member list.
 */
package com.rallavan.valvatec.custodian_team.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class CustodianTeamLevelUserEntity {
    private final long id;
    private final User user;

    public CustodianTeamLevelUserEntity(long id, User user) {
        this.id = id;
        this.user = user;
    }

    public long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }
}
