/*
 * Reads two optional flags from a user status response.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.google.gson.annotations.SerializedName;

public class UserStatusSimpleGsonResponse {
    /**
     * Boxed Booleans, so a missing key stays null; both getters report null as false.
     */
    @SerializedName("is_gift")
    private Boolean isGift;
    @SerializedName("is_last")
    private Boolean isLast;

    public boolean isGift() {
        return isGift == null ? false : isGift;
    }

    public boolean isLast() {
        return isLast == null ? false : isLast;
    }
}
