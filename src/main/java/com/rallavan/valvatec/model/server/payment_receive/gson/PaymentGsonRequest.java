/*
 * Flattens a PaymentFull into the snake_case fields of a JSON body in one pass of its constructor.
 * Scalar fields come from the Payment, each sub item becomes a SubItemGsonRequest, and hashtag
 * details and deleted images shrink to their ids. No method changes the body after construction.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Body for creating or updating a payment. Contact, petty cash and hashtags are sent by id, deleted
 * images by id only.
 */
public class PaymentGsonRequest {

    @Expose
    private final String uuid;
    @Expose
    private final Long project_user_id;
    /**
     * The petty cash id is sent under the key imprest_id.
     */
    @Expose
    private final Long imprest_id;
    @Expose
    private final long amount;
    @Expose
    private final String description;
    @Expose
    private final String invoice_number;
    @Expose
    private final Long contact_id;
    @Expose
    private final String date;
    @Expose
    private final String time;
    /**
     * Sent as the enum's int code from getSubject, not as the enum name.
     */
    @Expose
    private final int payment_subject;
    @Expose
    private final List<SubItemGsonRequest> sub_items = new ArrayList<>();
    @Expose
    private final List<Long> hashtag_ids = new ArrayList<>();
    @Expose
    private final List<Long> deleted_images = new ArrayList<>();
    @Expose
    private final int image_count;
    @Expose
    private final boolean is_offline;

    /**
     * paymentFull, its Payment, its subject, its sub item list and its hashtag detail list must be
     * non-null, because each is dereferenced without a check; only deletedImages may be null.
     * Example: two sub items, hashtag ids 5 and 9, and one deleted image with id 3 give two
     * sub_items, hashtag_ids [5, 9] and deleted_images [3].
     */
    public PaymentGsonRequest(String uuid, PaymentFull paymentFull, int imageCount, List<Image> deletedImages, boolean isOfflineMode) {
        Payment payment = paymentFull.getPayment();
        this.uuid = uuid;
        project_user_id = payment.getProjectUserId();
        imprest_id = payment.getPettyCashId();
        amount = payment.getAmount();
        description = payment.getDescription();
        invoice_number = payment.getInvoiceNumber();
        contact_id = payment.getContactId();
        date = payment.getDate();
        time = payment.getTime();
        payment_subject = payment.getSubject().getSubject();
        for (SubItem subItem : paymentFull.getSubItems())
            sub_items.add(new SubItemGsonRequest(subItem));
        for (HashtagDetail hashtagDetail : paymentFull.getHashtagDetails())
            hashtag_ids.add(hashtagDetail.getHashtagId());
        if (deletedImages != null)
            for (Image image : deletedImages)
                deleted_images.add(image.getId());
        // Only the count goes in this body; no image data is part of it.
        image_count = imageCount;
        is_offline = isOfflineMode;
    }
}
