/*
 * Builds an AccountTitleFull from one server JSON object. parseData maps the stored JSON through
 * the shared Gson onto AccountTitleGsonResponse and calls toAccountTitleFull. The getter returns
 * that result and is null until a call succeeds.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.widget.gson.AccountTitleGsonResponse;

import org.json.JSONObject;

public class AccountTitleSync {

    private AccountTitleFull accountTitleFull;
    private final JSONObject data;

    public AccountTitleSync(JSONObject data) {
        this.data = data;
    }


    public AccountTitleFull getAccountTitleFull() {
        return accountTitleFull;
    }

    public boolean parseData() {

        try {

            AccountTitleGsonResponse accountTitleGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), AccountTitleGsonResponse.class);

            accountTitleFull = accountTitleGsonResponse.toAccountTitleFull();

            return true;

        } catch (Exception e) {
            // Printing and returning false leaves accountTitleFull at its previous value, so a
            // failed re-parse does not clear an earlier result.
            e.printStackTrace();
            return false;
        }
    }
}
