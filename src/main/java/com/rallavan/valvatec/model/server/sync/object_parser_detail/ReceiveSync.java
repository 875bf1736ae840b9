/*
 * Builds a ReceiveFull from one server JSON object by mapping the stored JSON through the shared
 * Gson onto ReceiveGsonResponse and calling toReceiveFull. Read getReceiveFull only after
 * parseData returns true.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.server.payment_receive.gson.ReceiveGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class ReceiveSync {
    private ReceiveFull receiveFull;
    private final JSONObject data;

    public ReceiveSync(JSONObject data) {
        this.data = data;
    }

    public ReceiveFull getReceiveFull() {
        return receiveFull;
    }

    public boolean parseData() {

        try {

            ReceiveGsonResponse receiveGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), ReceiveGsonResponse.class);

            receiveFull = receiveGsonResponse.toReceiveFull();

            return true;

        } catch (Exception e) {
            // Exceptions are printed and turned into false. A later call with the same data
            // repeats the same parse.
            e.printStackTrace();
            return false;
        }
    }
}
