/*
 * Sends a new title and text for one reminder interval, together with an action code and a date,
 * and stores the reminder the server sends back. The body is an UpdateReminderSubjectGsonRequest
 * built from the constructor arguments. It is posted with a token to an updateTitle path under the
 * interval's reminder. The data object of the response becomes a ReminderFull saved through
 * ReminderUtils.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.calendar_event.gson.UpdateReminderSubjectGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateIntervalTitleService extends SendDataHandler {

    private final Interval interval;
    /**
     * action is unboxed to an int when the request body is built, so it must not be null;
     * otherwise getJsonBody throws a NullPointerException.
     */
    private final Integer action;
    private final String currentDate;

    public UpdateIntervalTitleService(Interval interval, Integer action, String currentDate) {
        this.interval = interval;
        this.action = action;
        this.currentDate = currentDate;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // If the Gson string cannot be reparsed, the empty JSONObject is sent as the body.
        JSONObject jsonBody = new JSONObject();
        UpdateReminderSubjectGsonRequest reminderGsonRequest = new UpdateReminderSubjectGsonRequest(interval, action, currentDate);
        try {
            Gson gson = GsonSingleton.getInstance().getGson();
            String json = gson.toJson(reminderGsonRequest);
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
        // Both ids come from the Interval itself. Reminder 7 and interval 3 give BASE_URL +
        // "/calendar/reminders/7/intervals/3/updateTitle".
        return RouteServer.BASE_URL + "/calendar/reminders/" + interval.getReminderId() + "/intervals/" + interval.getId() + "/updateTitle";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // Returns true only when the data object was present, parsed and saved. Any exception
        // along the way is logged and yields false.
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
