/*
 * Builds a PettyCashFull from one server JSON object by mapping the stored JSON through the shared
 * Gson onto PettyCashGsonResponse and calling toPettyCashFull. getPettyCashFull is null until a
 * parse succeeds.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class PettyCashSync {
    private PettyCashFull pettyCashFull;
    private final JSONObject data;

    public PettyCashSync(JSONObject data) {
        this.data = data;
    }

    public PettyCashFull getPettyCashFull() {
        return pettyCashFull;
    }

    public boolean parseData() {

        try {

            PettyCashGsonResponse pettyCashGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), PettyCashGsonResponse.class);

            pettyCashFull = pettyCashGsonResponse.toPettyCashFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
