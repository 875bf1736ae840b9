/*
 * Tells the server to end one interval of a reminder as of a given date, using an authenticated
 * POST. The URL carries the interval's reminder id and its own id, and the body carries only the
 * date. The reminder returned in the reply's data object is saved locally, replacing the stored
 * one. Any failure in reading or saving makes the response count as unsuccessful.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.EndIntervalGsonRequest;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndIntervalService extends SendDataHandler {

    private final Interval interval;
    private final String currentDate;

    public EndIntervalService(Interval interval, String currentDate) {
        this.interval = interval;
        this.currentDate = currentDate;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected String getUrl() {
        // interval is read when the URL is built, so its reminder id and id must be set by then.
        // For example, reminder 3 and interval 12 give BASE_URL +
        // /calendar/reminders/3/intervals/12/endInterval.
        return RouteServer.BASE_URL + "/calendar/reminders/" + interval.getReminderId() + "/intervals/" + interval.getId() + "/endInterval";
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
        // Starts as an empty object, so a JSONException while reparsing the Gson output still
        // leaves a body to send.
        JSONObject jsonRequest = new JSONObject();
        EndIntervalGsonRequest endIntervalGsonRequest = new EndIntervalGsonRequest(currentDate);
        try {
            jsonRequest = new JSONObject(GsonSingleton.getInstance().getGson().toJson(endIntervalGsonRequest));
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
            // Unlike the delete-interval handler, there is no local fallback here: a missing data
            // object simply returns false.
            ReminderGsonResponse reminderGsonResponse = GsonSingleton.getInstance().getGson().fromJson(json.getJSONObject("data").toString(), ReminderGsonResponse.class);
            ReminderUtils.saveReminderFull(reminderGsonResponse.toReminderFull());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
