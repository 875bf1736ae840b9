/*
 * Holds one page of petty cash budgets and converts them into a raw list of budget entities.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashesBudgetGsonResponse {

    @SerializedName("data")
    private List<ManagerPettyCashBudgetGsonResponse> managerPettyCashBudgetGsonResponses;

    @SerializedName("meta")
    private MetaDataGetGsonResponse metaDataGetGsonResponse;

    /**
     * Conversion is all or nothing: a null data array, or any item that throws, discards the
     * partly built list and returns an empty one.
     */
    public List toBudgetList() {
        try {
            List list = new ArrayList<>();
            for (ManagerPettyCashBudgetGsonResponse budget : managerPettyCashBudgetGsonResponses) {
                list.add(budget.toManagerPettyCashBudget());
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the meta object's total page value, or 0 when meta is missing.
     */
    public int getTotalCount() {
        try {
            return metaDataGetGsonResponse.getTotalPage();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
