/*
 * Holds the server's answer about who uses an account's plan, as parsed by Gson, and converts it
 * to a CheckUserConsumptionEntity. Gson fills the fields by their JSON keys through the
 * no-argument constructor. toEntity then copies the owner, the active, pending and inactive user
 * lists, and the two unknown counts.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.purchase.entity.CheckUserConsumptionEntity;

import java.util.List;

public class CheckUserConsumptionGsonResponse {
    @SerializedName("owner")
    private UserGsonResponse owner;
    @SerializedName("active")
    private List<UserGsonResponse> active;
    @SerializedName("unknown_active_count")
    private int unknownActiveCount;
    @SerializedName("pending")
    private List<UserGsonResponse> pending;
    @SerializedName("unknown_pending_count")
    private int unknownPendingCount;
    @SerializedName("inactive")
    private List<UserGsonResponse> inactive;

    public CheckUserConsumptionGsonResponse() {
    }

    /**
     * Each user list is optional. A missing list leaves the entity's list as it was. Items in a
     * present list are converted one by one with toUser and appended in server order. The owner
     * has no such guard and is converted directly, so the response must carry one.
     */
    public CheckUserConsumptionEntity toEntity() {
        CheckUserConsumptionEntity checkUserConsumptionEntity = new CheckUserConsumptionEntity();
        checkUserConsumptionEntity.setOwner(owner.toUser());
        if (active != null) {
            for (UserGsonResponse item : active) {
                checkUserConsumptionEntity.getActive().add(item.toUser());
            }
        }
        checkUserConsumptionEntity.setUnknownActiveCount(unknownActiveCount);
        if (pending != null) {
            for (UserGsonResponse item : pending) {
                checkUserConsumptionEntity.getPending().add(item.toUser());
            }
        }
        checkUserConsumptionEntity.setUnknownPendingCount(unknownPendingCount);
        if (inactive != null) {
            for (UserGsonResponse item : inactive) {
                checkUserConsumptionEntity.getInactive().add(item.toUser());
            }
        }
        return checkUserConsumptionEntity;
    }
}
