/*
 * Names three request states: pending, sending and waiting.
 */
package com.rallavan.valvatec.model.server.utils.base;

public enum StateRequest {
    PENDING,
    SENDING,
    WAITING
}
