/*
 * Lists the current user's support tickets with a token-protected GET to /tickets and collects
 * them for getTicketEntities. The reply may carry unread_feedbacks, which updates the stored count
 * for the current user. It must also carry a data array, whose elements are each mapped and
 * converted one by one.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.gson.TicketGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketService extends SendDataHandler {

    /**
     * Entries are appended and the list is never cleared, so parsing two replies on one instance
     * yields both sets.
     */
    private final List<TicketEntity> ticketEntities = new ArrayList<>();

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        return RouteServer.BASE_URL + "/tickets";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // Kept in its own catch, so a reply lacking unread_feedbacks still has its tickets
            // read.
            try {
                int unreadFeedbacks = response.getInt("unread_feedbacks");
                NotificationCountUtils.updateNotificationCount(UserUtils.getCurrentUserId(), unreadFeedbacks);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = response.getJSONArray("data");

            // If element i fails to parse, the elements before it stay in the list even though
            // false is returned; with a failure at index 2, tickets 0 and 1 remain.
            for (int i = 0; i < jsonArray.length(); i++) {
                TicketGsonResponse ticketGsonResponse =
                        GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString()
                                , TicketGsonResponse.class);
                TicketEntity ticketEntity = ticketGsonResponse.toTicketEntity();
                ticketEntities.add(ticketEntity);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getTicketEntities() {
        return ticketEntities;
    }
}
