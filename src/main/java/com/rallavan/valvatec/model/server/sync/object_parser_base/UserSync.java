/*
 * Converts one server JSON object into a User by mapping it through the shared Gson onto
 * UserGsonResponse and calling toUser. getUser holds the result after parseData.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class UserSync {
    private User user;
    private final JSONObject data;

    public UserSync(JSONObject data) {
        this.data = data;
    }

    public User getUser() {
        return user;
    }

    public boolean parseData() {

        try {

            UserGsonResponse userGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), UserGsonResponse.class);

            user = userGsonResponse.toUser();

            // Success requires a non-null User. Exceptions, such as one from a null data object,
            // are printed and give false.
            return user != null;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
