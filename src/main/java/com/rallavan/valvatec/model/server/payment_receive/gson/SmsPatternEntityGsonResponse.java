/*
 * Reads one page of a bank SMS pattern sync and turns it into SmsBankPattern rows.
 * getUpsertPatterns gives rows with an id and the full JSON text, getDeletedPatterns gives rows
 * that hold only an id, and getLastSyncTime returns the server's time string unchanged.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;
import com.rallavan.valvatec.model.server.manager.gson.MetaDataGetGsonResponse;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of bank SMS patterns changed since last_sync_time. Each upserted pattern is kept as its
 * JSON text (read later as a PatternBankGsonResponse); deleted patterns come as ids.
 */
public class SmsPatternEntityGsonResponse {

    @SerializedName("upsert_patterns")
    private List<JsonObject> upsertPatterns;
    @SerializedName("deleted_patterns")
    private List<Long> deletedPatterns;
    @SerializedName("last_sync_time")
    private String lastSyncTime;
    @SerializedName("meta")
    private MetaDataGetGsonResponse meta;

    /**
     * Each call builds a new list from the stored JSON. Every object must have a numeric "id"
     * member: when it is missing, get returns null and the whole call throws.
     */
    public List<SmsBankPattern> getUpsertPatterns() {
        List<SmsBankPattern> list = new ArrayList<>();
        if (upsertPatterns != null)
            for (JsonObject pattern : upsertPatterns) {
                SmsBankPattern smsBankPattern = new SmsBankPattern();
                smsBankPattern.setId(pattern.get("id").getAsLong());
                // The stored text is the complete object, id included.
                smsBankPattern.setJsonPattern(pattern.toString());
                list.add(smsBankPattern);
            }
        return list;
    }

    public List<SmsBankPattern> getDeletedPatterns() {
        List<SmsBankPattern> list = new ArrayList<>();
        if (deletedPatterns != null)
            for (Long id : deletedPatterns) {
                SmsBankPattern smsBankPattern = new SmsBankPattern();
                smsBankPattern.setId(id);
                // Only the id is set, which is enough to identify the row to remove.
                list.add(smsBankPattern);
            }
        return list;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * The page count from "meta" (0 when absent).
     */
    public int getMetaVersion() {
        return meta == null ? 0 : meta.getTotalPage();
    }
}
