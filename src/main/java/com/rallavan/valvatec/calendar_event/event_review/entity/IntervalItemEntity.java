/*
 * Carries the single date string of one interval list item.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

public class IntervalItemEntity {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
