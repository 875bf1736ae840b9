/*
 * Flattens a ReceiveFull into a JSON body in a single constructor pass. Scalar fields are read
 * from the Receive, sub items are wrapped as SubItemGsonRequest, and hashtag details and deleted
 * images are reduced to ids. The body has the same shape as the payment body except for the
 * receive_subject key. Once built, no method alters it.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Body for creating or updating a receive. Contact, petty cash and hashtags are sent by id, deleted
 * images by id only.
 */
public class ReceiveGsonRequest {

    @Expose
    private final String uuid;
    @Expose
    private final Long project_user_id;
    /**
     * The petty cash id goes out under the key imprest_id.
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
     * Sent as the int code returned by the subject enum's getSubject.
     */
    @Expose
    private final int receive_subject;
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
     * Every argument except deletedImages must be non-null, and so must the Receive, its subject,
     * and the sub item and hashtag detail lists, because none is checked before use. Example: one
     * sub item, hashtag id 4 and a null deletedImages give one sub_items entry, hashtag_ids [4]
     * and an empty deleted_images.
     */
    public ReceiveGsonRequest(String uuid, ReceiveFull receiveFull, int imageCount, List<Image> deletedImages, boolean isOfflineMode) {
        Receive receive = receiveFull.getReceive();
        this.uuid = uuid;
        project_user_id = receive.getProjectUserId();
        imprest_id = receive.getPettyCashId();
        amount = receive.getAmount();
        description = receive.getDescription();
        invoice_number = receive.getInvoiceNumber();
        contact_id = receive.getContactId();
        date = receive.getDate();
        time = receive.getTime();
        receive_subject = receive.getSubject().getSubject();
        for (SubItem subItem : receiveFull.getSubItems())
            sub_items.add(new SubItemGsonRequest(subItem));
        for (HashtagDetail hashtagDetail : receiveFull.getHashtagDetails())
            hashtag_ids.add(hashtagDetail.getHashtagId());
        if (deletedImages != null)
            for (Image image : deletedImages)
                deleted_images.add(image.getId());
        // The body carries only the number of images, none of their data.
        image_count = imageCount;
        is_offline = isOfflineMode;
    }
}
