/*
 * Declares storing one PremiumState record through a single insert operation.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState;

public interface PremiumStateDao {
    void insert(PremiumState premiumState);
}
