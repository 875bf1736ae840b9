/*
 * Converts a server reply for one manager payment into a ManagerPaymentFull. The core payment
 * fields go into a ManagerPayment. The nested contact, petty cash, sub-items, hashtags, images,
 * custodian, team and activity logs are each converted through their own response classes. The
 * whole conversion sits in one try block, so a failure anywhere yields null rather than a partial
 * object.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerContact;
import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerMiniPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerPayment;
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItem;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.payment_receive.gson.ImageGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerPaymentGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("project_user_id")
    private Long projectUserId;
    @SerializedName("amount")
    private long amount;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("created_at")
    private String createAt;

    @SerializedName("invoice_number")
    private String invoiceNumber;
    @SerializedName("payment_subject")
    private int subject;

    @SerializedName("contact")
    private ManagerContactGsonResponse managerContactGsonResponse;
    @SerializedName("imprest")
    private ManagerMiniPettyCashGsonResponse managerMiniPettyCashGsonResponse;
    /**
     * Absent in the reply means null here. toManagerPaymentFull turns null lists into empty lists.
     */
    @SerializedName("sub_items")
    private List<ManagerSubItemGsonResponse> managerSubItemGsonResponses;
    @SerializedName("hashtags")
    private List<ManagerHashtagGsonResponse> managerHashtagGsonResponses;
    @SerializedName("images")
    private List<ImageGsonResponse> imageGsonResponses;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;
    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;
    @SerializedName("logs")
    private List<ActivityLogGsonResponse> activityLogGsonResponse;

    /**
     * Optional nested objects become null and missing arrays become empty lists. Unlike the
     * hashtag report list, a single failing sub-item, hashtag, image or log item aborts the whole
     * conversion, and the catch block then returns null.
     */
    public ManagerPaymentFull toManagerPaymentFull() {
        try {
            ManagerPayment managerPayment = new ManagerPayment();
            managerPayment.setId(id);
            managerPayment.setProjectUserId(projectUserId);
            managerPayment.setAmount(amount);
            managerPayment.setDescription(description);
            managerPayment.setDate(date);
            managerPayment.setTime(time);
            managerPayment.setCreateAt(createAt);
            managerPayment.setInvoiceNumber(invoiceNumber);
            // The numeric subject becomes a PaymentSubjectEnum. If that lookup throws, the whole
            // method returns null.
            managerPayment.setSubject(PaymentSubjectEnum.fromValue(subject));

            ManagerContact managerContact = managerContactGsonResponse != null ? managerContactGsonResponse.toManagerContact() : null;
            // toManagerMiniPettyCash can itself return null when it fails, so the petty cash can
            // be null even when the reply contains "imprest".
            ManagerMiniPettyCash managerMiniPettyCash = managerMiniPettyCashGsonResponse != null ? managerMiniPettyCashGsonResponse.toManagerMiniPettyCash() : null;

            List<ManagerSubItemForm> managerSubItemForms = new ArrayList<>();
            if (managerSubItemGsonResponses != null) {
                for (ManagerSubItemGsonResponse temp : managerSubItemGsonResponses) {
                    ManagerSubItem managerSubItem = temp.toSubItem();
                    // Each sub-item is wrapped in a form whose second argument is null.
                    managerSubItemForms.add(new ManagerSubItemForm(managerSubItem, null));
                }
            }

            List<ManagerHashtag> hashtags = new ArrayList<>();
            if (managerHashtagGsonResponses != null) {
                for (ManagerHashtagGsonResponse temp : managerHashtagGsonResponses) {
                    hashtags.add(temp.toManagerHashtag());
                }
            }

            List<Image> images = new ArrayList<>();
            if (imageGsonResponses != null) {
                for (ImageGsonResponse temp : imageGsonResponses) {
                    Image image = temp.toImage();
                    // Images are tied to this payment's id and have their receive link cleared,
                    // marking them as payment images rather than receive images.
                    image.setPaymentId(id);
                    image.setReceiveId(null);
                    images.add(image);
                }
            }

            User custodian = userGsonResponse != null ? userGsonResponse.toUser() : null;
            // Only the CustodianTeam part of the converted full team is kept.
            CustodianTeam custodianTeam = custodianTeamGsonResponse != null ? custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam() : null;

            // A raw list, because the log entity type is not named here. It is filled in reply
            // order.
            List logEntities = new ArrayList<>();
            if (activityLogGsonResponse != null) {
                for (ActivityLogGsonResponse temp : activityLogGsonResponse) {
                    logEntities.add(temp.toActivityLogEntity());
                }
            }

            ManagerPaymentFull managerPaymentFull = new ManagerPaymentFull();
            managerPaymentFull.setManagerPayment(managerPayment);
            managerPaymentFull.setManagerContact(managerContact);
            managerPaymentFull.setManagerMiniPettyCash(managerMiniPettyCash);
            managerPaymentFull.setManagerSubItemForms(managerSubItemForms);
            managerPaymentFull.setManagerHashtags(hashtags);
            managerPaymentFull.setImages(images);
            managerPaymentFull.setCustodian(custodian);
            managerPaymentFull.setCustodianTeam(custodianTeam);
            managerPaymentFull.setLogEntities(logEntities);
            return managerPaymentFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
