/*
 * Contract for saving a LogReceiverNetwork row and reading one back by its id.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import com.rallavan.valvatec.model.database_local_v2.setting.db.LogReceiverNetwork;

public interface LogReceiverNetworkDao {
    void insert(LogReceiverNetwork logReceiverNetwork);

    LogReceiverNetwork getOne(Long id);
}
