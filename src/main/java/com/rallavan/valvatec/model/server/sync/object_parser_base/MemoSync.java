/*
 * Turns one server JSON object into a Memo: parseData renders the stored JSONObject as text, maps
 * it with the shared Gson onto MemoGsonResponse and converts it, and getMemo returns the result.
 * Read the memo only after parseData returns true.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.server.calendar_event.gson.MemoGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class MemoSync {

    private Memo memo;
    private final JSONObject data;

    public MemoSync(JSONObject data) {
        this.data = data;
    }

    public Memo getMemo() {
        return memo;
    }

    public boolean parseData() {

        try {
            MemoGsonResponse memoGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), MemoGsonResponse.class);

            memo = memoGsonResponse.toMemo();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
