/*
 * Sends a new reminder to the calendar reminders endpoint as an authenticated POST with a JSON
 * body and no images. When the reply's data object parses, it stores the reminder returned by the
 * server in the local database. The class fills in SendDataHandler's hooks, and isSuccessResponse
 * is also where the local copy is written.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonRequest;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReminderService extends SendDataHandler {

    private final String uuid;
    private final ReminderFull reminderFull;

    public AddReminderService(String uuid, ReminderFull reminderFull) {
        this.uuid = uuid;
        this.reminderFull = reminderFull;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/calendar/reminders";
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonRequest = new JSONObject();
        ReminderGsonRequest reminderGsonRequest = new ReminderGsonRequest(uuid, reminderFull);
        try {
            jsonRequest = new JSONObject(GsonSingleton.getInstance().getGson().toJson(reminderGsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject json) {
        try {
            // A reply without a data object throws here and yields false, as does a failure in
            // conversion or saving. The server's version, not reminderFull, is what gets stored.
            ReminderGsonResponse reminderGsonResponse = GsonSingleton.getInstance().getGson().fromJson(json.getJSONObject("data").toString(), ReminderGsonResponse.class);
            ReminderUtils.saveReminderFull(reminderGsonResponse.toReminderFull());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
