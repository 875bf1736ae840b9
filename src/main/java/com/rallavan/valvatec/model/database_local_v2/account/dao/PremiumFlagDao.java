/*
 * Declares the PremiumFlag operations: a single lookup by owner id, a paged list by owner, and an
 * insert.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;

import java.util.List;

public interface PremiumFlagDao {
    PremiumFlag getOne(Long ownerId);

    List<PremiumFlag> getOwnerPremiumFlags(Long ownerId, int offset, int limit);

    void insert(PremiumFlag premiumFlag);
}
