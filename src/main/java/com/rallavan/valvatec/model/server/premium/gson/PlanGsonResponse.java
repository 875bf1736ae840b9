/*
 * A parsed plan object nested in history and user-status records. Its title, color, last flag and
 * nested duration are read only through getters.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;

public class PlanGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("color")
    private String color;
    @SerializedName("is_last")
    private boolean isLast;
    /**
     * May be absent. UserStatusGsonResponse checks it for null before converting it.
     */
    @SerializedName("duration")
    private DurationsGsonResponse durationsGsonResponse;

    public PlanGsonResponse() {
    }

    public DurationsGsonResponse getDurationsGsonResponse() {
        return durationsGsonResponse;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public boolean isLast() {
        return isLast;
    }
}
