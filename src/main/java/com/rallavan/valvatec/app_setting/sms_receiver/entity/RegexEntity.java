/*
 * Immutable holder for one regular-expression string, fixed in the constructor.
 */
package com.rallavan.valvatec.app_setting.sms_receiver.entity;

public class RegexEntity {
    private final String regex;

    public RegexEntity(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }
}
