/*
 * Builds a read or unread request whose only serialized field is the integer action code taken
 * from the given ActionType.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.ActionType;

import com.google.gson.annotations.Expose;

public class ReadUnreadNotificationGsonRequest {

    @Expose
    private final int action;

    public ReadUnreadNotificationGsonRequest(ActionType actionType) {
        action = actionType.getAction();
    }
}
