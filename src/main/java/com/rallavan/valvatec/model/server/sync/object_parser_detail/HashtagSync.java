/*
 * Builds a HashtagFull from one server JSON object by mapping the stored JSON through the shared
 * Gson onto HashtagGsonResponse and calling toHashtagFull. getHashtagFull is null until parseData
 * succeeds.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.widget.entity.HashtagFull;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.widget.gson.HashtagGsonResponse;

import org.json.JSONObject;

public class HashtagSync {

    private HashtagFull hashtagFull;
    private final JSONObject data;

    public HashtagSync(JSONObject data) {
        this.data = data;
    }

    public HashtagFull getHashtagFull() {
        return hashtagFull;
    }

    public boolean parseData() {

        try {

            HashtagGsonResponse hashtagGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), HashtagGsonResponse.class);

            // Each call re-parses the same stored JSON and replaces the previous result.
            hashtagFull = hashtagGsonResponse.toHashtagFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
