/*
 * Builds a ContactFull from one server JSON object by mapping the stored JSON through the shared
 * Gson onto ContactGsonResponse and calling toContactFull. Read getContactFull only after
 * parseData returns true.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.widget.entity.ContactFull;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.widget.gson.ContactGsonResponse;

import org.json.JSONObject;

// CONTACT
public class ContactSync {

    private ContactFull contactFull;
    private final JSONObject data;

    public ContactSync(JSONObject data) {
        this.data = data;
    }

    public ContactFull getContactFull() {
        return contactFull;
    }

    public boolean parseData() {

        try {

            ContactGsonResponse contactGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), ContactGsonResponse.class);

            contactFull = contactGsonResponse.toContactFull();

            // Only an exception makes this fail; a null ContactFull from the converter still
            // returns true.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
