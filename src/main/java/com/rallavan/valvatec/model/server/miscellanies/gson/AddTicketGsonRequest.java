/*
 * Builds the body of a ticket request from an AddTicketEntity, the device details and a project
 * user id; the @Expose fields are the ones Gson writes when it filters on that annotation.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.AddTicketEntity;
import com.rallavan.valvatec.model.server.login_register.gson.DeviceGsonRequest;

import com.google.gson.annotations.Expose;

public class AddTicketGsonRequest {

    @Expose
    private String title;

    @Expose
    private final String text;

    @Expose
    private final String uuid;

    @Expose
    private final DeviceGsonRequest device_info;

    @Expose
    private final Long project_user_id;

    public AddTicketGsonRequest(AddTicketEntity entity, DeviceEntity deviceEntity, Long projectUserId) {

        uuid = entity.getUuid();
        // The title is set only when the ticket id is null or not positive, such as 0; for ticket
        // id 5 it stays null, so an existing ticket gets no title.
        if (entity.getTicketId()==null || entity.getTicketId()<=0) {
            title = entity.getTitle();
        }
        text = entity.getDescription();
        device_info = new DeviceGsonRequest(deviceEntity);
        project_user_id = projectUserId;
    }
}
