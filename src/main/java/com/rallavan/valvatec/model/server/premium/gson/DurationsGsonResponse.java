/*
 * A parsed duration option of a premium plan, turned into a DurationEntity by a field-for-field
 * copy. The JSON title is stored as text.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.purchase.entity.DurationEntity;

public class DurationsGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String text;
    @SerializedName("description")
    private String description;
    @SerializedName("real_price")
    private long realPrice;
    @SerializedName("price")
    private long price;
    @SerializedName("is_gift")
    private boolean isGift;

    public DurationsGsonResponse() {
    }

    /**
     * Copies every parsed field into a new entity. A key missing from the JSON arrives as its Java
     * default: zero, false or null.
     */
    public DurationEntity toEntity() {
        DurationEntity durationEntity = new DurationEntity();
        durationEntity.setId(id);
        durationEntity.setText(text);
        durationEntity.setDescription(description);
        durationEntity.setRealPrice(realPrice);
        durationEntity.setPrice(price);
        durationEntity.setIsGift(isGift);
        return durationEntity;
    }

    public String getText() {
        return text;
    }
}
