/*
 * Maps one ticket summary, with its unread message count, into a TicketEntity;
 * NotificationListGsonResponse calls it for each ticket in the list.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

public class TicketGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("state")
    private String state;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("unread_ticket_messages")
    private int unreadTicketMessages;

    public TicketEntity toTicketEntity() {
        TicketEntity entity = new TicketEntity();
        entity.setId(id);
        entity.setTitle(title);
        entity.setState(state);
        entity.setUnreadTicketMessages(unreadTicketMessages);
        // Only the created_at parsing is guarded, so a bad timestamp leaves the date and time
        // unset but the ticket is still returned.
        try {
            entity.setDate(MyTimeUtils.getDatePart(createdAt));
            entity.setTime(MyTimeUtils.getHourMinute(createdAt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
