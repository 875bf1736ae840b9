/*
 * Sends the changed schedule of one reminder interval (start date and time, type, weekdays) to the
 * server and stores the reminder the server returns. The URL is built from the interval's reminder
 * id and its own id, and the body comes from UpdateIntervalGsonRequest. The method is always POST
 * with a token. On response, the reminder under the data key is converted to a ReminderFull and
 * saved locally.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.calendar_event.gson.UpdateIntervalGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateIntervalService extends SendDataHandler {

    private final String uuid;
    private final IntervalFull intervalFull;

    public UpdateIntervalService(String uuid, IntervalFull intervalFull) {
        this.uuid = uuid;
        this.intervalFull = intervalFull;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // If Gson's output cannot be reparsed, the JSONException is logged and the empty object is
        // sent instead.
        JSONObject jsonBody = new JSONObject();
        UpdateIntervalGsonRequest updateIntervalGsonRequest = new UpdateIntervalGsonRequest(uuid, intervalFull);
        try {
            Gson gson = GsonSingleton.getInstance().getGson();
            String json = gson.toJson(updateIntervalGsonRequest);
            jsonBody = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonBody;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // For reminder 7 and interval 3 this yields BASE_URL +
        // "/calendar/reminders/7/intervals/3/updateInterval". Both ids are read from
        // intervalFull's Interval.
        return RouteServer.BASE_URL + "/calendar/reminders/" + intervalFull.getInterval().getReminderId() + "/intervals/" + intervalFull.getInterval().getId() + "/updateInterval";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // A response without a data object makes getJSONObject throw. That, and any parse or save
        // error, is logged and reported as failure by returning false.
        try {
            Gson gson = GsonSingleton.getInstance().getGson();
            ReminderGsonResponse reminderGsonResponse = gson.fromJson(response.getJSONObject("data").toString(), ReminderGsonResponse.class);
            ReminderFull reminderFull = reminderGsonResponse.toReminderFull();
            ReminderUtils.saveReminderFull(reminderFull);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
