/*
 * Handles one support-ticket exchange whose kind is chosen by the caller's MethodRequest. GET
 * reads the ticket id from addTicketEntity and fetches /tickets/{id} with an empty body. POST
 * creates a ticket at /tickets, and any other method targets /tickets/{id}. Both non-GET cases
 * send the entity, device and project user as JSON, plus the entity's images. Every reply may
 * update the unread feedback count. After that, GET fills showTicketEntity, while other methods
 * store the returned ticket id and message, which getImageUrl needs to build the image upload
 * path.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.AddTicketEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.ShowTicketEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketMessageEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.gson.AddTicketGsonRequest;
import com.rallavan.valvatec.model.server.miscellanies.gson.ShowTicketResponse;
import com.rallavan.valvatec.model.server.miscellanies.gson.TicketMessageResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketMessageService extends SendDataHandler {

    private final DeviceEntity deviceEntity;
    /**
     * Read for every method: getImages always uses it, and getUrl uses its ticket id for every
     * method except POST.
     */
    private final AddTicketEntity addTicketEntity;
    private final MethodRequest methodRequest;
    private final Long projectUserId;
    private TicketMessageEntity ticketMessageEntity;
    /**
     * Taken from ticket_id in a non-GET reply; optLong gives 0 when the key is absent.
     */
    private Long ticketId;
    private ShowTicketEntity showTicketEntity;

    public TicketMessageService(DeviceEntity deviceEntity, AddTicketEntity addTicketEntity, MethodRequest methodRequest, Long projectUserId) {
        this.deviceEntity = deviceEntity;
        this.addTicketEntity = addTicketEntity;
        this.methodRequest = methodRequest;
        this.projectUserId = projectUserId;

        // base handler for save image to DB
        setSaveImageToDB(false);
    }

    @Override
    protected List getImages() {

        return addTicketEntity.getImages();
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // GET sends an empty object, since the ticket to read is named in the URL.
        if (methodRequest != MethodRequest.GET) {
            AddTicketGsonRequest addTicketGsonRequest = new AddTicketGsonRequest(addTicketEntity, deviceEntity, projectUserId);

            try {
                Gson gson = GsonSingleton.getInstance().getGson();
                jsonObject = new JSONObject(gson.toJson(addTicketGsonRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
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

        // Valid only after a successful non-GET reply has set ticketId and ticketMessageEntity;
        // with ticket 5 and message 9 the path is /tickets/5/ticketMessages/9/images. Before that,
        // ticketMessageEntity is null.
        return RouteServer.BASE_URL + "/tickets/" + ticketId +
                "/ticketMessages/" + ticketMessageEntity.getId() + "/images";
    }

    @Override
    protected String getUrl() {

        // Only POST goes to the collection path; GET, PUT and any other method use the ticket id
        // from addTicketEntity.
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/tickets";
        }

        return RouteServer.BASE_URL + "/tickets/" + addTicketEntity.getTicketId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The unread count is optional in the reply, so its own catch keeps a missing or bad
            // unread_feedbacks from failing the whole response.
            try {
                int unreadFeedbacks = response.getInt("unread_feedbacks");
                NotificationCountUtils.updateNotificationCount(UserUtils.getCurrentUserId(), unreadFeedbacks);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (methodRequest == MethodRequest.GET) {
                ShowTicketResponse showTicketResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), ShowTicketResponse.class);
                showTicketEntity = showTicketResponse.toShowTicketEntity();
            } else {
                ticketId = response.optLong("ticket_id");
                TicketMessageResponse ticketMessageResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), TicketMessageResponse.class);
                ticketMessageEntity = ticketMessageResponse.toTicketMessageEntity();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ShowTicketEntity getShowTicketEntity() {
        return showTicketEntity;
    }
}
