/*
 * Holds one hashtag row of a report reply and converts it into a HashtagSummaryEntity.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;

import com.google.gson.annotations.SerializedName;

public class ManagerHashtagReportsItemGsonResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String hashtagName;
    @SerializedName("color")
    private String color;
    /**
     * The JSON key is "amount" even though the field is named remain. A missing key leaves it at
     * 0.
     */
    @SerializedName("amount")
    private long remain;

    /**
     * Copies the id, name, amount and color into a new entity. There is no guard here; the caller
     * catches any failure.
     */
    public HashtagSummaryEntity toHashtagSummaryEntity() {
        HashtagSummaryEntity entity = new HashtagSummaryEntity();
        entity.setId(id);
        entity.setName(hashtagName);
        entity.setAmount(remain);
        entity.setColor(color);
        return entity;
    }
}
