/*
 * Holds a single start timestamp; StartLogSMSUtils reads and writes it only under id 1.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

public class StartLogSMS {
    private Long id;
    private Long timeStart;

    public Long getId() {
        return id;
    }

    public Long getTimeStart() {
        return timeStart;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTimeStart(Long timeStart) {
        this.timeStart = timeStart;
    }
}
