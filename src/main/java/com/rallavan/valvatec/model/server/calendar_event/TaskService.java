/*
 * Creates, updates or deletes a calendar task on the server and mirrors the result in the local
 * database. As a SendDataHandler subclass it supplies the request pieces: a JSON body built from
 * TaskGsonRequest (empty for DELETE), the HTTP method given at construction, an auth type that
 * needs a token, no images, and a URL chosen by that method. isSuccessResponse then either saves
 * the returned task or deletes the local copy, and afterwards refreshes the pinned calendar. One
 * constructor takes a TaskRelation for sending task data; the other takes only a task id, which is
 * enough for the URL and the local delete.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import android.content.Context;
import com.rallavan.valvatec.model.server.utils.RouteServer;

import com.google.gson.Gson;
import com.rallavan.valvatec.app_setting.entity.pin_calendar.ShowPinCalendarUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.TaskDataGsonResponse;
import com.rallavan.valvatec.model.server.calendar_event.gson.TaskGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskService extends SendDataHandler {

    private final Context context;
    private final String uuid;
    private final MethodRequest methodRequest;
    /**
     * Exactly one of taskRelation and taskId is set, depending on the constructor used. The URL
     * and delete paths prefer taskRelation's task id when it exists.
     */
    private TaskRelation taskRelation;
    private Long taskId;
    private final long userId;

    public TaskService(Context context, String uuid, long userId, TaskRelation taskRelation, MethodRequest methodRequest) {
        this.context = context;
        this.uuid = uuid;
        this.userId = userId;
        this.taskRelation = taskRelation;
        this.methodRequest = methodRequest;
    }

    public TaskService(Context context, String uuid, long userId, Long taskId, MethodRequest methodRequest) {
        this.context = context;
        this.uuid = uuid;
        this.userId = userId;
        this.taskId = taskId;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = new JSONObject();
        // DELETE sends an empty JSON object. Other methods serialize the task through Gson and
        // reparse the string into a JSONObject; if that parse throws, the body stays empty.
        if (methodRequest != MethodRequest.DELETE) {
            TaskGsonRequest taskGsonRequest = new TaskGsonRequest(uuid, taskRelation);
            try {
                Gson gson = GsonSingleton.getInstance().getGson();
                String json = gson.toJson(taskGsonRequest);
                jsonBody = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonBody;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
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
        // POST creates a new task, so it targets the collection path with no id, BASE_URL +
        // "/calendar/tasks". Any other method on task 42 yields BASE_URL + "/calendar/tasks/42".
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/calendar/tasks";
        }
        // Other methods address an existing task by its id
        return RouteServer.BASE_URL + "/calendar/tasks/" + (taskRelation != null ? taskRelation.getTask().getId() : taskId);
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The whole response is parsed as TaskDataGsonResponse, which reads the task from its
            // data key and an optional reminder. The result is stored under userId.
            if (methodRequest != MethodRequest.DELETE) {
                Gson gson = GsonSingleton.getInstance().getGson();
                TaskDataGsonResponse taskGsonResponse = gson.fromJson(response.toString(), TaskDataGsonResponse.class);
                TaskFull taskFull = taskGsonResponse.toTaskFull();
                TaskUtils.saveTaskFull(taskFull, userId);
            } else {
                TaskUtils.deleteTask(taskRelation != null ? taskRelation.getTask().getId() : taskId);
            }

            // The pin refresh has its own catch, so a failure there is only logged. The request
            // still counts as successful once the local save or delete has happened.
            try {
                ShowPinCalendarUtils showPinCalendarUtils = new ShowPinCalendarUtils(context);
                showPinCalendarUtils.refreshPinCalendar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
