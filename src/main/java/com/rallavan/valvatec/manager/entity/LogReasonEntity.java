/*
 * Serializable title and text pair for a log reason. ActivityLogEntity copies it into its own
 * fields and builds a new one on each getReason call.
 */
package com.rallavan.valvatec.manager.entity;

import java.io.Serializable;

public class LogReasonEntity implements Serializable {
    private String text;
    private String title;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
