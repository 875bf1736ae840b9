/*
 * Holds the optional reason attached to an activity log, a title and a text, and copies both into
 * a LogReasonEntity. ActivityLogGsonResponse uses the result to fill its reason columns or the
 * entity's reason.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.LogReasonEntity;

import com.google.gson.annotations.SerializedName;

public class LogPropertyReasonGsonResponse {
    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    /**
     * Returns null only if construction or a setter throws; both fields are copied even when null.
     */
    public LogReasonEntity toLogReasonEntity() {
        try {
            LogReasonEntity logReasonEntity = new LogReasonEntity();
            logReasonEntity.setTitle(title);
            logReasonEntity.setText(text);
            return logReasonEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
