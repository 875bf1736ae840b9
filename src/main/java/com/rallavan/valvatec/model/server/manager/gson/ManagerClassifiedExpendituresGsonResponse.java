/*
 * Top-level classified-expenditures response: a paged data block plus the overall total sum.
 * getItems and getTotalPage delegate to the data block and throw if "data" was absent.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerClassifiedExpendituresGsonResponse {

    @SerializedName("data")
    private ManagerClassifiedExpendituresDataGsonResponse managerClassifiedExpendituresDataGsonResponse;

    @SerializedName("total_sum")
    private long totalSum;

    public List getItems() {
        return managerClassifiedExpendituresDataGsonResponse.toEntityList();
    }

    public int getTotalPage() {
        return managerClassifiedExpendituresDataGsonResponse.getTotalPage();
    }

    public long getTotalSum() {
        return totalSum;
    }
}
