/*
 * Converts between stored int codes and PremiumStateEnum; toState throws NullPointerException on
 * null.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public class ConverterPremiumState {
    public static PremiumStateEnum toPremiumState(int state) {
        return PremiumStateEnum.fromState(state);
    }

    public static int toState(PremiumStateEnum state) {
        return state.getState();
    }
}
