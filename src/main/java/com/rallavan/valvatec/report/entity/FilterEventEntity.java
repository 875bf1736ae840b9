/*
 * Pairs a text with a FilterEventType. Both are set once in the constructor and only read
 * afterward; neither is checked for null.
 */
package com.rallavan.valvatec.report.entity;

public class FilterEventEntity {

    private String text;
    private FilterEventType eventType;

    public FilterEventEntity(String text, FilterEventType eventType) {
        this.text = text;
        this.eventType = eventType;
    }

    public FilterEventType getEventType() {
        return eventType;
    }

    public String getText() {
        return text;
    }
}
