/*
 * Wraps one Payment row and lazily loads the data tied to it: its sub items wrapped as
 * SubItemForm, its contact, its petty cash, its hashtags, its images and its activity log entries.
 * Each is fetched from a repository, utility or DAO on first access and cached in a field. The
 * list getters turn a failing lookup into an empty list, while the single-object getters return
 * null. isSameAs compares two instances by the payment itself and then by these three lists.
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
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ActivityLogUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;

import java.util.ArrayList;
import java.util.List;

public class PaymentFull {
    /**
     * The wrapped row; every lookup below keys on its id, contact id or petty cash id.
     */
    private final Payment payment;
    /**
     * Null means not built yet; set by buildSubItemForms, either directly or through the first
     * getSubItemForms call.
     */
    private List<SubItemForm> subItemForms = null;
    private Contact contact;
    private List<ActivityLogEntity> activityLogEntities = null;
    /**
     * Unlike the other lists this one is never loaded here; it starts empty and only changes
     * through setActivityLogs.
     */
    private List<ActivityLog> activityLogs = new ArrayList<>();
    private List<HashtagDetail> hashtagDetails = null;
    private List<Image> images = null;
    private PettyCash pettyCash;

    public PaymentFull(Payment payment) {
        this.payment = payment;
    }

    public List<ActivityLogEntity> getActivityLogEntities() {
        try {
            // A null result from ActivityLogUtils is not cached, so the lookup runs again on the
            // next call and null is handed back.
            if (activityLogEntities == null) {
                activityLogEntities = ActivityLogUtils.getActivityLogs(ActivityLogModelTypeEnum.PAYMENT, payment.getId());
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
            if (payment.getContactId() == null) {
                contact = null;
            } else {
                // Refetches when the cached contact no longer matches the payment's contact id;
                // e.g. after the contact id changes from 5 to 7, the next call loads contact 7
                // instead of returning the stale contact 5.
                if (contact == null || !payment.getContactId().equals(contact.getId())) {
                    contact = ContactRepository.getContact(payment.getContactId());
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
            if (payment.getContactId() == null) {
                return "";
            } else {
                // If getContact returns null, the NullPointerException here is caught below and an
                // empty name is returned.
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
                hashtagDetails = MyApplication.getAppDatabaseV2().hashtagDetailDao().getHashtagPayment(payment.getId());
            }
            // A null DAO result is replaced by an empty list and cached, so the DAO is queried at
            // most once until setHashtagDetails(null) clears the field.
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
                images = MyApplication.getAppDatabaseV2().imageDao().getImagePayment(payment.getId());
            }
            // Same null-to-empty rule as the hashtags; setImages(null) forces a reload on the next
            // call.
            if (images == null) {
                images = new ArrayList<>();
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Payment getPayment() {
        return payment;
    }

    public PettyCash getPettyCash() {
        try {
            if (payment.getPettyCashId() == null) {
                pettyCash = null;
            } else {
                // Same refresh rule as getContact: reloads only when a petty cash id is set and
                // differs from the cached record's id.
                if (pettyCash == null || !payment.getPettyCashId().equals(pettyCash.getId())) {
                    pettyCash = PettyCashUtils.getPettyCash(payment.getPettyCashId());
                }
            }
            return pettyCash;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<SubItemForm> getSubItemForms(Boolean showVat) {
        try {
            // Only the first build uses showVat. Once the list is cached, later calls return it
            // whatever flag they pass, so if getSubItems runs first every form keeps a null
            // showVat.
            if (subItemForms == null) {
                buildSubItemForms(MyApplication.getAppDatabaseV2().subItemDao().getSubItemPayment(payment.getId()), showVat);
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
            // Passes null for showVat, which matters only if the forms have not been built yet.
            for (SubItemForm subItemForm : getSubItemForms(null)) {
                list.add(subItemForm.getSubItem());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // Every sub item, hashtag and image must have a matching one in the other payment
    public boolean isSameAs(PaymentFull paymentFull) {
        try {
            boolean res;
            // The size checks reject lists of different length. Matching is not one-to-one, though:
            // one element on the other side may serve as the match for several elements here.
            if (!payment.isSameAs(paymentFull.getPayment()))
                return false;

            // Each getter here may query the database on first use, for this instance and for the
            // other one; any exception ends the comparison with false.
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
     * Replaces the reference itself, so later changes to the caller's list show through here.
     */
    public void setActivityLogs(List activityLogs) {
        this.activityLogs = activityLogs;
    }

    /**
     * Passing null clears the cache, so the next getHashtagDetails call reloads from the DAO.
     */
    public void setHashtagDetails(List hashtagDetails) {
        this.hashtagDetails = hashtagDetails;
    }

    public void setImages(List images) {
        this.images = images;
    }

    /**
     * Rebuilds the cached forms from the given sub items in order, all with the same showVat. The
     * field is reset to an empty list before the loop, so a null argument or a failure mid-loop
     * leaves an empty or partial list rather than the previous one.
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
