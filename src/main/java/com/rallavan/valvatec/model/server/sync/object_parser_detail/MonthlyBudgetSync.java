/*
 * Builds a MonthlyBudgetFull from one server JSON object. parseData renders the stored JSONObject
 * to text, maps it with the shared Gson onto MonthlyBudgetGsonResponse and calls
 * toMonthlyBudgetFull. The getter returns that result.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.server.report.gson.MonthlyBudgetGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class MonthlyBudgetSync {

    private MonthlyBudgetFull monthlyBudgetFull;
    private final JSONObject data;

    public MonthlyBudgetSync(JSONObject data) {
        this.data = data;
    }

    public MonthlyBudgetFull getMonthlyBudgetFull() {
        return monthlyBudgetFull;
    }

    public boolean parseData() {

        try {
            MonthlyBudgetGsonResponse monthlyBudgetGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), MonthlyBudgetGsonResponse.class);
            monthlyBudgetFull = monthlyBudgetGsonResponse.toMonthlyBudgetFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
