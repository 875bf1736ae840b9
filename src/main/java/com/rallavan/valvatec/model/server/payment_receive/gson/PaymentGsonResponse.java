/*
 * Maps the server's JSON for one payment into a fresh PaymentFull. toPaymentFull copies the scalar
 * fields into a Payment, then builds sub items, hashtag details, images and activity logs,
 * stamping each with this payment's id so it links back locally. Absent lists become empty lists,
 * not null. Nothing is cached, so each call returns new objects.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.server.manager.gson.ActivityLogGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment as the server holds it (after a send, and in the detail sync), with its sub items,
 * hashtag ids, images and logs.
 */
public class PaymentGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("project_user_id")
    private Long projectUserId;
    @SerializedName("creator_user_id")
    private Long creatorUserId;
    /**
     * The JSON key imprest_id lands in pettyCashId; the request class writes the same key.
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
     * Kept as the raw int and turned into PaymentSubjectEnum only in toPaymentFull.
     */
    @SerializedName("payment_subject")
    private int subject;
    @SerializedName("sub_items")
    private List<SubItemGsonResponse> subItems;
    @SerializedName("hashtag_ids")
    private List<Long> hashtagIds;
    @SerializedName("images")
    private List<ImageGsonResponse> images;
    @SerializedName("logs")
    private List<ActivityLogGsonResponse> logs;

    public PaymentFull toPaymentFull() {
        Payment payment = new Payment();
        payment.setId(id);
        payment.setProjectUserId(projectUserId);
        payment.setCreatorUserId(creatorUserId);
        payment.setPettyCashId(pettyCashId);
        payment.setContactId(contactId);
        payment.setAmount(amount);
        payment.setDescription(description);
        payment.setInvoiceNumber(invoiceNumber);
        payment.setDate(date);
        payment.setTime(time);
        payment.setCreateAt(createAt);
        // If the payment_subject key is missing, subject stays 0 and is passed to fromValue like
        // any other code.
        payment.setSubject(PaymentSubjectEnum.fromValue(subject));

        List<SubItem> subItemList = new ArrayList<>();
        if (subItems != null)
            for (SubItemGsonResponse subItem : subItems)
                subItemList.add(subItem.toSubItem(id, null));

        List<HashtagDetail> hashtagDetails = new ArrayList<>();
        if (hashtagIds != null)
            for (Long hashtagId : hashtagIds) {
                HashtagDetail hashtagDetail = new HashtagDetail();
                // Only the payment side and the hashtag id of the join row are filled; the receive
                // side stays unset.
                hashtagDetail.setPaymentId(id);
                hashtagDetail.setHashtagId(hashtagId);
                hashtagDetails.add(hashtagDetail);
            }

        List<Image> imageList = new ArrayList<>();
        if (images != null)
            for (ImageGsonResponse image : images) {
                Image temp = image.toImage();
                // ImageGsonResponse carries no owner, so the payment id is set here after
                // conversion.
                temp.setPaymentId(id);
                imageList.add(temp);
            }

        List activityLogs = new ArrayList<>();
        if (logs != null)
            for (ActivityLogGsonResponse log : logs)
                activityLogs.add(log.toActivityLog(ActivityLogModelTypeEnum.PAYMENT, id));

        PaymentFull paymentFull = new PaymentFull(payment);
        // Sub items go in through buildSubItemForms with a null second argument, not through a
        // plain setter.
        paymentFull.buildSubItemForms(subItemList, null);
        paymentFull.setHashtagDetails(hashtagDetails);
        paymentFull.setImages(imageList);
        paymentFull.setActivityLogs(activityLogs);
        return paymentFull;
    }
}
