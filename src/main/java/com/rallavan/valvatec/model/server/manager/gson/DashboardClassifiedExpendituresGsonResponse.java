/*
 * Carries the dashboard's classified expenditure breakdown: a cost-center list, an account-title
 * list and the account-title sum. Each getter converts the list items into entities and builds a
 * new list on every call.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardClassifiedExpendituresGsonResponse {

    @SerializedName("cost_center")
    private List<ManagerClassifiedExpendituresItemGsonResponse> costCenters;

    @SerializedName("account_title")
    private List<ManagerClassifiedExpendituresItemGsonResponse> accountTitles;

    @SerializedName("sum_account_title")
    private long sumAccountTitle;

    /**
     * Returns raw-typed ClassifiedExpendituresEntity items. If accountTitles is null, the loop
     * throws and the catch returns an empty list.
     */
    public List getAccountTitles() {
        try {
            List list = new ArrayList();
            for (ManagerClassifiedExpendituresItemGsonResponse item : accountTitles) {
                list.add(item.toEntity());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Same conversion for costCenters, also falling back to an empty list on any exception.
     */
    public List getCostCenters() {
        try {
            List list = new ArrayList();
            for (ManagerClassifiedExpendituresItemGsonResponse item : costCenters) {
                list.add(item.toEntity());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public long getSumAccountTitle() {
        return sumAccountTitle;
    }

}
