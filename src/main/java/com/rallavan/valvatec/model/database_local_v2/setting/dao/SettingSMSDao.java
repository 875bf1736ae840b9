/*
 * Saves a SettingSMS row, returning its id, and reads one by id.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS;

public interface SettingSMSDao {
    Long insert(SettingSMS settingSMS);

    SettingSMS getOne(Long id);
}
