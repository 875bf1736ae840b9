/*
 * Contract for storing a LogAutomaticAction and reading back the one stored for a numeric type.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import com.rallavan.valvatec.model.database_local_v2.setting.db.LogAutomaticAction;

public interface LogAutomaticActionDao {
    void insert(LogAutomaticAction logAutomaticAction);

    LogAutomaticAction getOne(int type);
}
