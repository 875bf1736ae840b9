/*
 * Deserialised petty cash record that toPettyCashFull turns into a local PettyCash plus its
 * activity logs. The state arrives as an int and is mapped through PettyCashStateEnum.fromState.
 * Each log is converted with the PETTY_CASH model type and this record's id, so every log points
 * back to the same petty cash.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.server.manager.gson.ActivityLogGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PettyCashGsonResponse {
    @SerializedName("id")
    private Long id;
    @SerializedName("project_user_id")
    private Long projectUserId;
    @SerializedName("creator_user_id")
    private Long creatorUserId;
    @SerializedName("imprest_number")
    private int pettyCashNumber;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("description")
    private String description;
    /**
     * Raw state code. Its meaning is defined only by PettyCashStateEnum.fromState.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("logs")
    private List<ActivityLogGsonResponse> activityLogGsonResponses;

    public PettyCashFull toPettyCashFull() {
        PettyCash pettyCash = new PettyCash();
        pettyCash.setId(id);
        pettyCash.setProjectUserId(projectUserId);
        pettyCash.setCreatorUserId(creatorUserId);
        pettyCash.setNumber(pettyCashNumber);
        pettyCash.setDescription(description);
        pettyCash.setStartDate(startDate);
        pettyCash.setEndDate(endDate);
        pettyCash.setState(PettyCashStateEnum.fromState(state));

        // Declared as a raw List, so the compiler does not check the element type against what
        // setActivityLogs expects.
        List activityLogs = new ArrayList<>();
        // A response without a logs key leaves the field null. The result then carries an empty
        // list rather than null.
        if (activityLogGsonResponses != null) {
            for (ActivityLogGsonResponse responses : activityLogGsonResponses) {
                // Passes id as it arrived, which is null if the response had no id.
                activityLogs.add(responses.toActivityLog(ActivityLogModelTypeEnum.PETTY_CASH, id));
            }
        }

        PettyCashFull pettyCashFull = new PettyCashFull();
        pettyCashFull.setPettyCash(pettyCash);
        pettyCashFull.setActivityLogs(activityLogs);

        return pettyCashFull;
    }
}
