/*
 * Builds a CostCenterFull from one server JSON object. parseData maps the stored JSON through the
 * shared Gson onto CostCenterGsonResponse and calls toCostCenterFull, storing the result for
 * getCostCenter.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.widget.entity.CostCenterFull;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.widget.gson.CostCenterGsonResponse;

import org.json.JSONObject;

public class CostCenterSync {
    private CostCenterFull costCenter;
    private final JSONObject data;

    public CostCenterSync(JSONObject data) {
        // The JSON is kept as given and only read when parseData runs, so a null here shows up
        // there as false.
        this.data = data;
    }

    public CostCenterFull getCostCenter() {
        return costCenter;
    }

    public boolean parseData() {

        try {

            CostCenterGsonResponse costCenterGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), CostCenterGsonResponse.class);

            costCenter = costCenterGsonResponse.toCostCenterFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
