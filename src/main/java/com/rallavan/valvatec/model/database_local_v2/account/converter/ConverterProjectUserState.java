/*
 * Converts between stored int codes and ProjectUserStateEnum; toState throws NullPointerException
 * when given null.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public class ConverterProjectUserState {
    public static ProjectUserStateEnum toProjectUserState(int state) {
        return ProjectUserStateEnum.fromState(state);
    }

    public static int toState(ProjectUserStateEnum state) {
        return state.getState();
    }
}
