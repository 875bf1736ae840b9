/*
 * Stores one bank SMS pattern as a raw JSON string with an id; SmsBankPatternUtils parses that
 * JSON to recover a Bank.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

public class SmsBankPattern {
    private Long id;
    private String jsonPattern;

    public Long getId() {
        return id;
    }

    public String getJsonPattern() {
        return jsonPattern;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonPattern(String jsonPattern) {
        this.jsonPattern = jsonPattern;
    }
}
