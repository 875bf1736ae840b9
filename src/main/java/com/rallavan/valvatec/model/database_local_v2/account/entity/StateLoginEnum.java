/*
 * Lists the possible login outcomes for a user.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

public enum StateLoginEnum {
    LOGIN,
    EXIT,
    NOT_PROJECT_USER
}
