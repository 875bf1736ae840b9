/*
 * Lists the three actions on a notification (read, unread, delete), each with an integer code.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

public enum ActionType {
    READ(1),
    UNREAD(2),
    DELETE(3),
    ;
    private final int action;

    ActionType(int action) {
        this.action = action;
    }

    public int getAction(){
        return action;
    }

}
