/*
 * Declares an insert of a FormSetting and a lookup of one by project id.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;

public interface FormSettingDao {
    void insert(FormSetting formSetting);

    FormSetting getOne(Long projectId);
}
