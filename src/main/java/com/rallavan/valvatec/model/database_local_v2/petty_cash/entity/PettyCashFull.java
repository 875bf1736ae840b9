/*
 * Pairs one PettyCash with the activity log entries saved along with it; PettyCashUtils inserts
 * the logs first and then the petty cash from this holder.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.entity;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;

import java.util.ArrayList;
import java.util.List;

public class PettyCashFull {
    private PettyCash pettyCash;
    /**
     * Starts as an empty list so the addAll and insert calls in PettyCashUtils get a list even
     * when no logs were set.
     */
    private List<ActivityLog> activityLogs = new ArrayList<>();

    public List<ActivityLog> getActivityLogs() {
        return activityLogs;
    }

    public PettyCash getPettyCash() {
        return pettyCash;
    }

    public void setActivityLogs(List activityLogs) {
        this.activityLogs = activityLogs;
    }

    public void setPettyCash(PettyCash pettyCash) {
        this.pettyCash = pettyCash;
    }
}
