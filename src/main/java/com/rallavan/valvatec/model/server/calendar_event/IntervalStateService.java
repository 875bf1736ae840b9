/*
 * Marks one interval as done or not done for a given date on the server and mirrors the change
 * locally. doDone is fixed at construction and picks both the endpoint (/done or /undone) and how
 * the reply is handled. The body is the same in both cases and carries only the date.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.IntervalStateGsonRequest;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderStatesGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervalStateService extends SendDataHandler {

    private final Interval interval;
    private final String date;
    private final boolean doDone;

    public IntervalStateService(Interval interval, String date, boolean doDone) {
        this.interval = interval;
        this.date = date;
        this.doDone = doDone;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected String getUrl() {
        // For example, reminder 3, interval 12 and doDone true give BASE_URL +
        // /calendar/reminders/3/intervals/12/done, while false gives the same path ending in
        // /undone.
        if (doDone)
            return RouteServer.BASE_URL + "/calendar/reminders/" + interval.getReminderId() + "/intervals" + "/" + interval.getId() + "/done";
        else
            return RouteServer.BASE_URL + "/calendar/reminders/" + interval.getReminderId() + "/intervals" + "/" + interval.getId() + "/undone";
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
        // The date is the only field sent. Reparsing the Gson output into a JSONObject falls back
        // to an empty object on JSONException.
        IntervalStateGsonRequest intervalStateGsonRequest = new IntervalStateGsonRequest(date);
        try {
            jsonRequest = new JSONObject(GsonSingleton.getInstance().getGson().toJson(intervalStateGsonRequest));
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
            // Marking done stores the state parsed from data, tied to this interval's id. A reply
            // without data throws and returns false.
            if (doDone) {
                ReminderStatesGsonResponse reminderStatesGsonResponse = GsonSingleton.getInstance().getGson().fromJson(json.getJSONObject("data").toString(), ReminderStatesGsonResponse.class);
                IntervalUtils.saveIntervalState(reminderStatesGsonResponse.toIntervalState(interval.getId()));
            } else {
                IntervalUtils.deleteIntervalState(date, interval.getId());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
