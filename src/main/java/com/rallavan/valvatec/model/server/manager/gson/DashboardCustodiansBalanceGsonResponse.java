/*
 * Wraps the "data" array of custodian balances and converts it into a list of
 * CustodianBalanceEntity.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardCustodiansBalanceGsonResponse {
    @SerializedName("data")
    private List<DashboardCustodiansBalanceItemGsonResponse> dashboardCustodiansBalanceItemGsonResponses;

    /**
     * A null data array, or a throw inside the loop, discards any items already converted and
     * yields an empty list. Items whose toEntity returns null are still added as null.
     */
    public List toEntityList() {
        try {
            List list = new ArrayList<>();
            for (DashboardCustodiansBalanceItemGsonResponse item : dashboardCustodiansBalanceItemGsonResponses) {
                list.add(item.toEntity());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
