/*
 * Wraps the petty cash detail found under the data key together with two access flags, and copies
 * those flags onto the entity built by the inner response.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;

import com.google.gson.annotations.SerializedName;

public class ManagerPettyCashInfoGsonResponse {

    @SerializedName("data")
    private ManagerPettyCashInfoDataGsonResponse managerPettyCashInfoDataGsonResponse;

    @SerializedName("has_finalized_access")
    private boolean hasFinalizedAccess;

    @SerializedName("has_active_team_level")
    private boolean hasActiveTeamLevel;

    /**
     * A missing data object, or an inner conversion that returned null, raises inside the try
     * block, so the result is null rather than an entity without its flags.
     */
    public ManagerPettyCashFull toPettyCashFull() {
        try {
            ManagerPettyCashFull pettyCashFull = managerPettyCashInfoDataGsonResponse.toPettyCashFull();
            pettyCashFull.setHasFinalizedAccess(hasFinalizedAccess);
            pettyCashFull.setHasActiveTeamLevel(hasActiveTeamLevel);
            return pettyCashFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
