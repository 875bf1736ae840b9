/*
 * Maps one ticket message, with its author fields and attached images, into a TicketMessageEntity;
 * ShowTicketResponse calls it for every message of a ticket.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.ticket.entity.TicketMessageEntity;
import com.rallavan.valvatec.model.server.payment_receive.gson.ImageGsonResponse;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketMessageResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("text")
    private String text;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("is_user")
    private boolean isUser;

    @SerializedName("panel_user")
    private String panelUser;

    @SerializedName("images")
    private List<ImageGsonResponse> imageGsonResponses;

    public TicketMessageEntity toTicketMessageEntity() {
        TicketMessageEntity entity = new TicketMessageEntity();
        entity.setId(id);
        entity.setText(text);
        // A bad or missing created_at only leaves the date and time unset; the message is still
        // built.
        try {
            entity.setDate(MyTimeUtils.getDatePart(createdAt));
            entity.setTime(MyTimeUtils.getHourMinute(createdAt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        entity.setUser(isUser);
        entity.setPanelUserName(panelUser);
        // The raw list holds whatever ImageGsonResponse.toImage returns. A reply without an images
        // field makes this loop throw to the caller, since nothing here catches it.
        List images = new ArrayList<>();
        for (ImageGsonResponse imageGsonResponse : imageGsonResponses) {
            images.add(imageGsonResponse.toImage());
        }
        entity.setImages(images);
        return entity;
    }
}
