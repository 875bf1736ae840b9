/*
 * Builds a PettyCashBudgetFull from one server JSON object. parseData maps the stored JSON through
 * the shared Gson onto PettyCashBudgetGsonResponse and calls its toFull converter, and the getter
 * returns that result.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class PettyCashBudgetSync {

    private PettyCashBudgetFull pettyCashBudgetFull;
    private final JSONObject data;

    public PettyCashBudgetSync(JSONObject data) {
        this.data = data;
    }

    public PettyCashBudgetFull getPettyCashBudgetFull() {
        return pettyCashBudgetFull;
    }

    public boolean parseData() {

        try {

            PettyCashBudgetGsonResponse pettyCashBudgetGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), PettyCashBudgetGsonResponse.class);

            pettyCashBudgetFull = pettyCashBudgetGsonResponse.toFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
