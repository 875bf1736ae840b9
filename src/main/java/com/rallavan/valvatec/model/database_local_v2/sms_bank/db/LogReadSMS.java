/*
 * Records one SMS that was read: the phone number, the read time as a Long and the message body.
 * LogReadSMSUtils builds these on insert and queries them by body to trim old entries and find the
 * latest read time.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

public class LogReadSMS {
    private Long id;
    private String phoneNumber;
    private Long timeRead;
    private String body;

    public String getBody() {
        return body;
    }

    public Long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Long getTimeRead() {
        return timeRead;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTimeRead(Long timeRead) {
        this.timeRead = timeRead;
    }

}
