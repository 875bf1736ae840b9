/*
 * Builds a ReminderFull from one server JSON object. parseData maps the stored JSON through the
 * shared Gson onto ReminderGsonResponse and calls toReminderFull, and the getter returns that
 * result.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class ReminderSync {

    /**
     * Starts as an empty instance, so the getter returns no null before the first parse. After a
     * failed parse it keeps whatever it held.
     */
    private ReminderFull reminderFull = new ReminderFull();
    private final JSONObject data;

    public ReminderSync(JSONObject data) {
        this.data = data;
    }

    public ReminderFull getReminderFull() {
        return reminderFull;
    }

    public boolean parseData() {

        try {
            ReminderGsonResponse reminderGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), ReminderGsonResponse.class);

            reminderFull = reminderGsonResponse.toReminderFull();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
