/*
 * Reads a hashtag report reply made of a "meta" block and a "data" array. It turns each array item
 * into a HashtagSummaryEntity and exposes the page total from the meta block.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerHashtagReportsGsonResponse {

    @SerializedName("meta")
    private MetaDataGetGsonResponse metaData;
    @SerializedName("data")
    private List<ManagerHashtagReportsItemGsonResponse> managerHashtagReportsItemGsonResponses;

    /**
     * A missing "data" array yields an empty list rather than null. An item whose conversion
     * throws is skipped after its stack trace is printed, so the result can be shorter than the
     * array. For example, 5 items with one failure give 4 entities.
     */
    public List getHashtagReports() {
        List<HashtagSummaryEntity> hashtagSummaryEntities = new ArrayList<>();

        if (managerHashtagReportsItemGsonResponses != null) {
            for (ManagerHashtagReportsItemGsonResponse temp : managerHashtagReportsItemGsonResponses) {
                try {
                    hashtagSummaryEntities.add(temp.toHashtagSummaryEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return hashtagSummaryEntities;
    }

    /**
     * Reads the total-page value from "meta", so this needs the meta block to be present.
     */
    public int getTotalCount() {
        return metaData.getTotalPage();
    }
}
