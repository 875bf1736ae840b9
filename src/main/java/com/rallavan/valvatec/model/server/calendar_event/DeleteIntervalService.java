/*
 * Asks the server to delete one interval of a reminder with an authenticated DELETE and an empty
 * JSON body, then updates the local copy from the reply. Both ids are fixed at construction and
 * placed in the URL path.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.calendar_event.gson.ReminderGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class DeleteIntervalService extends SendDataHandler {

    private final long reminderId;
    private final long intervalId;

    public DeleteIntervalService(long reminderId, long intervalId) {
        this.reminderId = reminderId;
        this.intervalId = intervalId;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.DELETE;
    }

    @Override
    protected String getUrl() {
        // For example, reminderId 5 and intervalId 9 give BASE_URL +
        // /calendar/reminders/5/intervals/9/deleteInterval.
        return RouteServer.BASE_URL + "/calendar/reminders/" + reminderId + "/intervals/" + intervalId + "/deleteInterval";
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
        return new JSONObject();
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject json) {
        try {
            // When the reply carries a reminder in data, it replaces the local one.
            ReminderGsonResponse reminderGsonResponse = GsonSingleton.getInstance().getGson().fromJson(json.getJSONObject("data").toString(), ReminderGsonResponse.class);
            ReminderUtils.saveReminderFull(reminderGsonResponse.toReminderFull());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // If data is missing or cannot be read or saved, the whole local reminder and its
            // intervals are removed instead. The call still counts as a success unless that delete
            // throws.
            try {
                ReminderUtils.deleteReminderWithIntervals(reminderId);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

}
