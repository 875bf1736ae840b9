/*
 * Reads a paged list of file records with its meta block and converts the records to
 * FileHistoryEntity objects.
 */
package com.rallavan.valvatec.model.server.file_history.gson;

import com.rallavan.valvatec.model.server.manager.gson.MetaDataGetGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilesHistoryGsonResponse {

    @SerializedName("data")
    private List<FileHistoryGsonResponse> data;
    @SerializedName("meta")
    private MetaDataGetGsonResponse metaDataGetGsonResponse;

    public List toFileHistoryEntities() {
        List list = new ArrayList();
        // A record whose conversion throws is logged and skipped, so one bad entry does not lose
        // the page; a missing data array throws here instead.
        for (FileHistoryGsonResponse dataGsonResponse : data) {
            try {
                list.add(dataGsonResponse.toFileHistoryEntity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public int getTotalPage() {
        // With no meta block the total page count is 0.
        return metaDataGetGsonResponse == null ? 0 : metaDataGetGsonResponse.getTotalPage();
    }

}
