/*
 * Builds the JSON body for saving a receive from a ManagerReceiveFull. The receive's own fields
 * are copied flat, and the contact is reduced to its id. Deleted images and hashtags are reduced
 * to id lists, and sub items become ManagerSubItemGsonRequest bodies. No SerializedName is used,
 * so Gson takes each snake-case field name as the JSON key.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerReceiveGsonRequest {

    @Expose
    private final String uuid;

    @Expose
    private final long project_user_id;

    @Expose
    private final long amount;

    @Expose
    private final String description;

    @Expose
    private final String invoice_number;

    /**
     * Boxed so that a receive without a contact carries null instead of a zero id.
     */
    @Expose
    private final Long contact_id;

    @Expose
    private final String date;

    @Expose
    private final String time;

    @Expose
    private final int receive_subject;

    /**
     * The caller passes this count in; it is not counted from the receive's images.
     */
    @Expose
    private final int image_count;

    @Expose
    private final List<Long> deleted_images;

    @Expose
    private final List<ManagerSubItemGsonRequest> sub_items;

    @Expose
    private final List<Long> hashtag_ids;

    /**
     * There is no try block, so managerReceiveFull, its receive, its subject, deletedImages, and
     * the sub item and hashtag lists must all be non-null, or the constructor throws.
     */
    public ManagerReceiveGsonRequest(String uuid, ManagerReceiveFull managerReceiveFull, int imageCount, List<Image> deletedImages) {
        this.uuid = uuid;
        this.project_user_id = managerReceiveFull.getManagerReceive().getProjectUserId();
        this.amount = managerReceiveFull.getManagerReceive().getAmount();
        this.description = managerReceiveFull.getManagerReceive().getDescription();
        this.invoice_number = managerReceiveFull.getManagerReceive().getInvoiceNumber();
        this.contact_id = managerReceiveFull.getManagerContact() != null
                ? managerReceiveFull.getManagerContact().getId()
                : null;
        this.date = managerReceiveFull.getManagerReceive().getDate();
        this.time = managerReceiveFull.getManagerReceive().getTime();
        this.receive_subject = managerReceiveFull.getManagerReceive().getSubject().getSubject();
        this.image_count = imageCount;

        this.deleted_images = new ArrayList<>();
        // Only ids are sent for deleted images, and an empty deletedImages list gives an empty
        // array.
        for (Image deletedImage : deletedImages) {
            deleted_images.add(deletedImage.getId());
        }

        this.sub_items = new ArrayList<>();
        for (ManagerSubItemForm managerSubItemForm : managerReceiveFull.getManagerSubItemForms()) {
            this.sub_items.add(new ManagerSubItemGsonRequest(managerSubItemForm.getManagerSubItem()));
        }

        this.hashtag_ids = new ArrayList<>();
        for (ManagerHashtag managerHashtag : managerReceiveFull.getManagerHashtags()) {
            this.hashtag_ids.add(managerHashtag.getId());
        }
    }
}
