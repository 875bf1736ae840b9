/*
 * Read-only holder for the dashboard's four pending counters: imprests waiting on the current
 * user, imprests waiting to be finalized, unclassified items and items without an appendix.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

public class DashboardPendingListGsonResponse {

    @SerializedName("wait_for_me_imprest_count")
    private int waitForMeCount;

    @SerializedName("wait_for_finalize_imprest_count")
    private int waitForFinalizedCount;

    /**
     * The JSON keys differ from the field names: "unclassified_items_count" and
     * "without_appendix_items_count" feed the WaitForMe getters. A missing key leaves its counter
     * at 0.
     */
    @SerializedName("unclassified_items_count")
    private int waitForMeUnclassifiedCount;

    @SerializedName("without_appendix_items_count")
    private int waitForMeWithoutAttachmentCount;

    public int getWaitForFinalizedCount() {
        return waitForFinalizedCount;
    }

    public int getWaitForMeCount() {
        return waitForMeCount;
    }

    public int getWaitForMeUnclassifiedCount() {
        return waitForMeUnclassifiedCount;
    }

    public int getWaitForMeWithoutAttachmentCount() {
        return waitForMeWithoutAttachmentCount;
    }
}
