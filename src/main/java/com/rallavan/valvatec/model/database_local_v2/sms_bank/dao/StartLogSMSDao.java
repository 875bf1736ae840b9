/*
 * Stores a StartLogSMS row and reads one back by its id.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.StartLogSMS;

public interface StartLogSMSDao {
    void insert(StartLogSMS startLogSMS);

    StartLogSMS getOne(Long id);
}
