/*
 * Maps a single ticket and its message thread into a ShowTicketEntity, converting each
 * ticket_messages item through TicketMessageResponse.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.ticket.entity.ShowTicketEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketMessageEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShowTicketResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("state")
    private String state;

    @SerializedName("is_closed")
    private boolean isClosed;

    @SerializedName("ticket_messages")
    private List<TicketMessageResponse> ticketMessageResponses;

    /**
     * Nothing is caught here: a reply without ticket_messages, or a failing message conversion,
     * throws to the caller. Messages keep the order they have in the reply.
     */
    public ShowTicketEntity toShowTicketEntity() {
        ShowTicketEntity entity = new ShowTicketEntity();
        entity.setId(id);
        entity.setTitle(title);
        entity.setState(state);
        entity.setClosed(isClosed);
        List<TicketMessageEntity> ticketMessageEntities = new ArrayList<>();
        for (TicketMessageResponse ticketMessageResponse : ticketMessageResponses) {
            ticketMessageEntities.add(ticketMessageResponse.toTicketMessageEntity());
        }
        entity.setTicketMessageEntities(ticketMessageEntities);
        return entity;
    }
}
