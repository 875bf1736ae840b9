/*
 * Turns the server's JSON for one receive into a new ReceiveFull. toReceiveFull fills a Receive
 * from the scalar fields, then builds sub items, hashtag details, images and activity logs, each
 * stamped with this receive's id as its owner. A missing list comes out as an empty list. Every
 * call creates fresh objects.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.server.manager.gson.ActivityLogGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A receive as the server holds it (after a send, and in the detail sync), with its sub items,
 * hashtag ids, images and logs.
 */
public class ReceiveGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("project_user_id")
    private Long projectUserId;
    @SerializedName("creator_user_id")
    private Long creatorUserId;
    /**
     * The imprest_id key is read into pettyCashId, matching the key the request class sends.
     */
    @SerializedName("imprest_id")
    private Long pettyCashId;
    @SerializedName("contact_id")
    private Long contactId;
    @SerializedName("amount")
    private long amount;
    @SerializedName("description")
    private String description;
    @SerializedName("invoice_number")
    private String invoiceNumber;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("created_at")
    private String createAt;
    /**
     * Stored as the raw code and converted to ReceiveSubjectEnum only in toReceiveFull.
     */
    @SerializedName("receive_subject")
    private int subject;
    @SerializedName("sub_items")
    private List<SubItemGsonResponse> subItems;
    @SerializedName("hashtag_ids")
    private List<Long> hashtagIds;
    @SerializedName("images")
    private List<ImageGsonResponse> images;
    @SerializedName("logs")
    private List<ActivityLogGsonResponse> logs;

    public ReceiveFull toReceiveFull() {
        Receive receive = new Receive();
        receive.setId(id);
        receive.setProjectUserId(projectUserId);
        receive.setCreatorUserId(creatorUserId);
        receive.setPettyCashId(pettyCashId);
        receive.setContactId(contactId);
        receive.setAmount(amount);
        receive.setDescription(description);
        receive.setInvoiceNumber(invoiceNumber);
        receive.setDate(date);
        receive.setTime(time);
        receive.setCreateAt(createAt);
        // If receive_subject is absent from the JSON, subject keeps its default 0, and that is
        // what fromValue receives.
        receive.setSubject(ReceiveSubjectEnum.fromValue(subject));

        List<SubItem> subItemList = new ArrayList<>();
        if (subItems != null)
            for (SubItemGsonResponse subItem : subItems)
                subItemList.add(subItem.toSubItem(null, id));

        List<HashtagDetail> hashtagDetails = new ArrayList<>();
        if (hashtagIds != null)
            for (Long hashtagId : hashtagIds) {
                HashtagDetail hashtagDetail = new HashtagDetail();
                // Only the receive side and the hashtag id of the join row are filled.
                hashtagDetail.setReceiveId(id);
                hashtagDetail.setHashtagId(hashtagId);
                hashtagDetails.add(hashtagDetail);
            }

        List<Image> imageList = new ArrayList<>();
        if (images != null)
            for (ImageGsonResponse image : images) {
                Image temp = image.toImage();
                // The converted image has no owner yet, so this receive's id is attached here.
                temp.setReceiveId(id);
                imageList.add(temp);
            }

        List activityLogs = new ArrayList<>();
        if (logs != null)
            for (ActivityLogGsonResponse log : logs)
                activityLogs.add(log.toActivityLog(ActivityLogModelTypeEnum.RECEIVE, id));

        ReceiveFull receiveFull = new ReceiveFull(receive);
        // Sub items are passed to buildSubItemForms with null as its second argument, not through
        // a setter.
        receiveFull.buildSubItemForms(subItemList, null);
        receiveFull.setHashtagDetails(hashtagDetails);
        receiveFull.setImages(imageList);
        receiveFull.setActivityLogs(activityLogs);
        return receiveFull;
    }
}
