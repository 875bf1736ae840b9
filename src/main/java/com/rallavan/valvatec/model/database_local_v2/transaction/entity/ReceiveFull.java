/*
 * Wraps one Receive row and lazily attaches its related data: sub items as SubItemForm objects,
 * the contact, the petty cash, hashtags, images and activity log entries. Each comes from a
 * repository, utility or DAO the first time it is asked for and is then kept in a field. List
 * getters answer a failure with an empty list, and object getters answer it with null. isSameAs
 * checks the receive first and then compares sub items, hashtags and images with the other
 * instance.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.entity;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ActivityLogUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFull {
    /**
     * Every lookup below uses this row's id, contact id or petty cash id.
     */
    private final Receive receive;
    /**
     * Stays null until buildSubItemForms runs, whether called directly or from getSubItemForms.
     */
    private List<SubItemForm> subItemForms = null;
    private Contact contact;
    private List<ActivityLogEntity> activityLogEntities = null;
    /**
     * Never filled from the database here; only setActivityLogs changes it.
     */
    private List<ActivityLog> activityLogs = new ArrayList<>();
    private List<HashtagDetail> hashtagDetails = null;
    private List<Image> images = null;
    private PettyCash pettyCash;

    public ReceiveFull(Receive receive) {
        this.receive = receive;
    }

    public List<ActivityLogEntity> getActivityLogEntities() {
        try {
            // When ActivityLogUtils returns null, nothing is cached, so each later call queries
            // again and returns null.
            if (activityLogEntities == null) {
                activityLogEntities = ActivityLogUtils.getActivityLogs(ActivityLogModelTypeEnum.RECEIVE, receive.getId());
            }
            return activityLogEntities;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<ActivityLog> getActivityLogs() {
        return activityLogs;
    }

    public Contact getContact() {
        try {
            if (receive.getContactId() == null) {
                contact = null;
            } else {
                // Reloads when the cached contact's id differs from the receive's contact id, so
                // changing the id from 3 to 4 makes the next call return contact 4.
                if (contact == null || !receive.getContactId().equals(contact.getId())) {
                    contact = ContactRepository.getContact(receive.getContactId());
                }
            }
            return contact;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContactName() {
        try {
            if (receive.getContactId() == null) {
                return "";
            } else {
                // A null contact makes this call throw; the catch below turns that into an empty
                // name.
                return getContact().getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public List<HashtagDetail> getHashtagDetails() {
        try {
            if (hashtagDetails == null) {
                hashtagDetails = MyApplication.getAppDatabaseV2().hashtagDetailDao().getHashtagReceive(receive.getId());
            }
            // A null from the DAO becomes a cached empty list, so the query is not repeated unless
            // setHashtagDetails(null) resets the field.
            if (hashtagDetails == null) {
                hashtagDetails = new ArrayList<>();
            }
            return hashtagDetails;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Image> getImages() {
        try {
            if (images == null) {
                images = MyApplication.getAppDatabaseV2().imageDao().getImageReceive(receive.getId());
            }
            // Same rule as hashtags; calling setImages(null) makes the next call query again.
            if (images == null) {
                images = new ArrayList<>();
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public PettyCash getPettyCash() {
        try {
            if (receive.getPettyCashId() == null) {
                pettyCash = null;
            } else {
                // Reloads only when a petty cash id is present and no longer matches the cached
                // record's id.
                if (pettyCash == null || !receive.getPettyCashId().equals(pettyCash.getId())) {
                    pettyCash = PettyCashUtils.getPettyCash(receive.getPettyCashId());
                }
            }
            return pettyCash;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Receive getReceive() {
        return receive;
    }

    public List<SubItemForm> getSubItemForms(Boolean showVat) {
        try {
            // The showVat given on the first call is baked into every form; once the list is
            // cached, later arguments are ignored.
            if (subItemForms == null) {
                buildSubItemForms(MyApplication.getAppDatabaseV2().subItemDao().getSubItemReceive(receive.getId()), showVat);
            }
            if (subItemForms == null) {
                subItemForms = new ArrayList<>();
            }
            return subItemForms;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<SubItem> getSubItems() {
        try {
            List<SubItem> list = new ArrayList<>();
            // The null flag only takes effect if this is the call that builds the forms.
            for (SubItemForm subItemForm : getSubItemForms(null)) {
                list.add(subItemForm.getSubItem());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // Every sub item, hashtag and image must have a matching one in the other receive
    public boolean isSameAs(ReceiveFull paymentFull) {
        try {
            boolean res;
            // The equal-size checks still allow one element on the other side to match several
            // elements here.
            if (!receive.isSameAs(paymentFull.getReceive()))
                return false;

            // These getters can load lists from the database for both instances; an exception
            // anywhere returns false.
            if (getSubItemForms(null).size() != paymentFull.getSubItemForms(null).size())
                return false;
            for (SubItemForm subItemForm : getSubItemForms(null)) {
                res = false;
                for (SubItemForm subItemForm2 : paymentFull.getSubItemForms(null)) {
                    if (subItemForm.getSubItem().isSameAs(subItemForm2.getSubItem())) {
                        res = true;
                        break;
                    }
                }
                if (!res)
                    return false;
            }

            if (getHashtagDetails().size() != paymentFull.getHashtagDetails().size())
                return false;
            for (HashtagDetail hashtagDetail : getHashtagDetails()) {
                res = false;
                for (HashtagDetail hashtagDetail2 : paymentFull.getHashtagDetails()) {
                    if (hashtagDetail.isSameHashtag(hashtagDetail2)) {
                        res = true;
                        break;
                    }
                }
                if (!res)
                    return false;
            }

            if (getImages().size() != paymentFull.getImages().size())
                return false;
            for (Image image : getImages()) {
                res = false;
                for (Image image2 : paymentFull.getImages()) {
                    if (image.isSameAs(image2)) {
                        res = true;
                        break;
                    }
                }
                if (!res)
                    return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the given reference as is, without copying.
     */
    public void setActivityLogs(List activityLogs) {
        this.activityLogs = activityLogs;
    }

    /**
     * Null here resets the cache, so getHashtagDetails queries the DAO again.
     */
    public void setHashtagDetails(List hashtagDetails) {
        this.hashtagDetails = hashtagDetails;
    }

    public void setImages(List images) {
        this.images = images;
    }

    /**
     * Clears the field to a new list first, then adds one form per sub item with the shared
     * showVat; a null list or a mid-loop failure leaves the field empty or partly filled, not
     * holding the old forms.
     */
    public void buildSubItemForms(List<SubItem> subItems, Boolean showVat) {
        try {
            subItemForms = new ArrayList<>();
            for (SubItem subItem : subItems) {
                subItemForms.add(new SubItemForm(subItem, showVat));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
