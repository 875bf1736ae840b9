/*
 * Converts between stored ints and UserStateEnum; toState throws NullPointerException on null.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public class ConverterUserState {
    public static UserStateEnum toUserState(int state) {
        return UserStateEnum.fromState(state);
    }

    public static int toState(UserStateEnum state) {
        return state.getState();
    }
}
