package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.LogReadSMS;

import java.util.List;

/**
 * Log of SMS already read, looked up by the sender numbers of the banks.
 */
public interface LogReadSMSDao {
    void insert(LogReadSMS logReadSMS);

    /**
     * The logs of the given numbers, newest first.
     */
    List<LogReadSMS> getLog(List<String> phoneNumbers);

    /**
     * The newest read time of the given numbers, or null when none is logged.
     */
    Long getMaxTimes(List<String> phoneNumbers);

    void bulkDelete(List<LogReadSMS> logReadSMSList);
}
