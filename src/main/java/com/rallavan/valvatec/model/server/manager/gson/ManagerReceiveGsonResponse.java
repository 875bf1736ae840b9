/*
 * Converts one receive returned by the server into a ManagerReceiveFull. The flat fields become a
 * ManagerReceive, and each nested object or list is converted through its own response type. The
 * pieces are put together on a new ManagerReceiveFull at the end. An absent single object becomes
 * null and an absent collection becomes an empty list, so callers see empty rather than null
 * collections. Any exception thrown along the way is printed and the method returns null.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerContact;
import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerMiniPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerReceive;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItem;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.payment_receive.gson.ImageGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerReceiveGsonResponse {

    /**
     * This boxed id is also written onto every converted image as its receive id.
     */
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

    /**
     * A numeric subject code, mapped through ReceiveSubjectEnum.fromValue.
     */
    @SerializedName("receive_subject")
    private int subject;

    @SerializedName("contact")
    private ManagerContactGsonResponse managerContactGsonResponse;

    /**
     * A short petty cash summary found under the imprest key; it is optional.
     */
    @SerializedName("imprest")
    private ManagerMiniPettyCashGsonResponse managerMiniPettyCashGsonResponse;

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
    private List<ActivityLogGsonResponse> activityLogGsonRespons;

    public ManagerReceiveFull toReceiveFull() {
        try {
            ManagerReceive managerReceive = new ManagerReceive();
            managerReceive.setId(id);
            managerReceive.setProjectUserId(projectUserId);
            managerReceive.setAmount(amount);
            managerReceive.setDescription(description);
            managerReceive.setDate(date);
            managerReceive.setTime(time);
            managerReceive.setCreateAt(createAt);
            managerReceive.setInvoiceNumber(invoiceNumber);
            // subject is a primitive, so a response without that key passes 0 to fromValue.
            managerReceive.setSubject(ReceiveSubjectEnum.fromValue(subject));

            // The contact is optional, and an absent contact gives null.
            ManagerContact managerContact = managerContactGsonResponse != null ? managerContactGsonResponse.toManagerContact() : null;

            ManagerMiniPettyCash managerMiniPettyCash = managerMiniPettyCashGsonResponse != null
                    ? managerMiniPettyCashGsonResponse.toManagerMiniPettyCash()
                    : null;

            // Each sub item is wrapped in a ManagerSubItemForm with null as its second argument. A
            // null sub_items array leaves the list empty.
            List<ManagerSubItemForm> managerSubItemForms = new ArrayList<>();
            if (managerSubItemGsonResponses != null) {
                for (ManagerSubItemGsonResponse o : managerSubItemGsonResponses) {
                    ManagerSubItem subItem = o.toSubItem();
                    managerSubItemForms.add(new ManagerSubItemForm(subItem, null));
                }
            }

            List<ManagerHashtag> managerHashtags = new ArrayList<>();
            if (managerHashtagGsonResponses != null) {
                for (ManagerHashtagGsonResponse o : managerHashtagGsonResponses) {
                    managerHashtags.add(o.toManagerHashtag());
                }
            }

            // Each image is tied to this receive by setting its receive id to this response's id
            // and clearing its payment id, so the image points only at this receive.
            List<Image> images = new ArrayList<>();
            if (imageGsonResponses != null) {
                for (ImageGsonResponse imageGsonResponse : imageGsonResponses) {
                    Image image = imageGsonResponse.toImage();
                    image.setPaymentId(null);
                    image.setReceiveId(id);
                    images.add(image);
                }
            }

            // Unlike the petty cash detail conversion, user and team are optional here, and each
            // becomes null when absent.
            User user = userGsonResponse != null ? userGsonResponse.toUser() : null;

            // Only the CustodianTeam part of the converted full team is kept.
            CustodianTeam custodianTeam = custodianTeamGsonResponse != null
                    ? custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam()
                    : null;

            // A raw list: it holds whatever toActivityLogEntity returns and is handed to
            // setLogEntities as it is.
            List activityLogEntities = new ArrayList<>();
            if (activityLogGsonRespons != null) {
                for (ActivityLogGsonResponse activityLogGsonResponse : activityLogGsonRespons) {
                    activityLogEntities.add(activityLogGsonResponse.toActivityLogEntity());
                }
            }

            // The full object is assembled only after every part has converted, so a failure
            // partway through returns null and never a half-filled result.
            ManagerReceiveFull managerReceiveFull = new ManagerReceiveFull();
            managerReceiveFull.setManagerReceive(managerReceive);
            managerReceiveFull.setManagerContact(managerContact);
            managerReceiveFull.setManagerMiniPettyCash(managerMiniPettyCash);
            managerReceiveFull.setManagerSubItemForms(managerSubItemForms);
            managerReceiveFull.setManagerHashtags(managerHashtags);
            managerReceiveFull.setImages(images);
            managerReceiveFull.setCustodian(user);
            managerReceiveFull.setCustodianTeam(custodianTeam);
            managerReceiveFull.setLogEntities(activityLogEntities);

            return managerReceiveFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
