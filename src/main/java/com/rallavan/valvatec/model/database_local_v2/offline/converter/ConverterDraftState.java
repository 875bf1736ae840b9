/*
 * Maps DraftStateEnum to its stored int and back, for example ERROR to 4 and 4 to ERROR.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.converter;

public class ConverterDraftState {

    public static int getStateValue(DraftStateEnum draftState) {
        return draftState.getState();
    }

    public static DraftStateEnum toDraftState(int state) {
        return DraftStateEnum.fromValue(state);
    }

}
