/*
 * Converts between the integer state codes kept in storage and PettyCashStateEnum values,
 * delegating both directions to the enum; a null enum passed to toState raises
 * NullPointerException.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.converter;

public class ConverterPettyCashState {

    public static PettyCashStateEnum toPettyCashState(int state) {
        return PettyCashStateEnum.fromState(state);
    }

    public static int toState(PettyCashStateEnum pettyCashState) {
        return pettyCashState.getState();
    }

}
