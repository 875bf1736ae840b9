/*
 * Contract for saving a LogHelp row and fetching the one stored for a LogHelpEnum type.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogHelp;

public interface LogHelpDao {
    void insert(LogHelp logHelp);

    LogHelp getOne(LogHelpEnum type);
}
