/*
 * Builds the request body that sends a manager payment to the server. It takes a uuid, a
 * ManagerPaymentFull, an image count and the images to delete. The constructor flattens the nested
 * payment into plain values, turns the contact into an optional id, turns sub-items into
 * ManagerSubItemGsonRequest objects, and turns the deleted images and hashtags into id lists.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerPaymentGsonRequest {

    /**
     * Supplied by the caller rather than read from the payment.
     */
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
     * Boxed so it can be null when the payment has no contact.
     */
    @Expose
    private final Long contact_id;
    @Expose
    private final String date;
    @Expose
    private final String time;
    @Expose
    private final int payment_subject;
    @Expose
    private final List<ManagerSubItemGsonRequest> sub_items;
    @Expose
    private final List<Long> deleted_images;
    @Expose
    private final int image_count;
    @Expose
    private final List<Long> hashtag_ids;

    /**
     * The payment, the sub-item form list, the hashtag list and deletedImages must all be
     * non-null, because each is dereferenced or iterated without a check. image_count is taken as
     * given and is not derived from any list here.
     */
    public ManagerPaymentGsonRequest(String uuid, ManagerPaymentFull managerPaymentFull, int imageCount, List<Image> deletedImages) {
        this.uuid = uuid;
        project_user_id = managerPaymentFull.getManagerPayment().getProjectUserId();
        amount = managerPaymentFull.getManagerPayment().getAmount();
        description = managerPaymentFull.getManagerPayment().getDescription();
        invoice_number = managerPaymentFull.getManagerPayment().getInvoiceNumber();
        contact_id = managerPaymentFull.getManagerContact() != null ? managerPaymentFull.getManagerContact().getId() : null;
        date = managerPaymentFull.getManagerPayment().getDate();
        time = managerPaymentFull.getManagerPayment().getTime();
        // Sends the numeric code of the payment subject enum, not its name.
        payment_subject = managerPaymentFull.getManagerPayment().getSubject().getSubject();
        this.image_count = imageCount;

        this.deleted_images = new ArrayList<>();
        for (Image image : deletedImages) {
            this.deleted_images.add(image.getId());
        }

        // Each form contributes only its ManagerSubItem, wrapped in a request object, and keeps
        // the form order.
        sub_items = new ArrayList<>();
        for (ManagerSubItemForm item : managerPaymentFull.getManagerSubItemForms()) {
            sub_items.add(new ManagerSubItemGsonRequest(item.getManagerSubItem()));
        }

        // The hashtags are reduced to their ids in list order.
        hashtag_ids = new ArrayList<>();
        for (ManagerHashtag item : managerPaymentFull.getManagerHashtags()) {
            hashtag_ids.add(item.getId());
        }
    }
}
