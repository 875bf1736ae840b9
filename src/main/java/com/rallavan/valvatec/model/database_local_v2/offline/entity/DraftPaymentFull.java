/*
 * Wraps one DraftPayment and loads its contact, hashtag rows, images and sub-items on demand,
 * keeping each result in a field so later calls reuse it. The contact comes from ContactRepository
 * keyed on the draft's contactId; the three lists come from DAOs on MyApplication's database keyed
 * on the draft's id. Any exception is printed and turned into null, an empty string or a new empty
 * list, so callers never see it.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.entity;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftPayment;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;

import java.util.ArrayList;
import java.util.List;

public class DraftPaymentFull {

    private final DraftPayment draftPayment;

    private Contact contact;
    /**
     * Null means not yet loaded; once filled, even with an empty list, the list is never queried
     * again, so rows added later are not seen through this instance.
     */
    private List<DraftHashtagDetail> draftHashtagDetails = null;

    private List<DraftImage> draftImages = null;

    private List<DraftSubItem> draftSubItems = null;

    public DraftPaymentFull(DraftPayment draftPayment) {
        this.draftPayment = draftPayment;
    }

    /**
     * Reloads the contact when the cached one's id no longer matches the draft, e.g. after the
     * draft's contactId goes from 5 to 7; a null contactId clears the cache and returns null.
     */
    public Contact getContact() {
        try {
            if (draftPayment.getContactId() == null) {
                contact = null;
            } else if (contact == null || !draftPayment.getContactId().equals(contact.getId())) {
                contact = ContactRepository.getContact(draftPayment.getContactId());
            }
            return contact;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when no contact id is set, and also when getContact yields null, since the
     * resulting exception on getName is caught.
     */
    public String getContactName() {
        try {
            if (draftPayment.getContactId() == null) {
                return "";
            } else {
                return getContact().getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A failed query returns a fresh empty list without caching it, so the next call tries the
     * database again; getDraftImages and getDraftSubItems follow the same steps.
     */
    public List<DraftHashtagDetail> getDraftHashtagDetails() {
        try {
            if (draftHashtagDetails == null) {
                draftHashtagDetails = MyApplication.getAppDatabaseV2().getDraftHashtagDetailDao().getHashtagPayment(draftPayment.getId());
            }
            if (draftHashtagDetails == null) {
                draftHashtagDetails = new ArrayList<>();
            }
            return draftHashtagDetails;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<DraftImage> getDraftImages() {
        try {
            if (draftImages == null) {
                draftImages = MyApplication.getAppDatabaseV2().getDraftImageDao().getImagePayment(draftPayment.getId());
            }
            if (draftImages == null) {
                draftImages = new ArrayList<>();
            }
            return draftImages;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public DraftPayment getDraftPayment() {
        return draftPayment;
    }

    public List<DraftSubItem> getDraftSubItems() {
        try {
            if (draftSubItems == null) {
                draftSubItems = MyApplication.getAppDatabaseV2().getDraftSubItemDao().getSubItemPayment(draftPayment.getId());
            }
            if (draftSubItems == null) {
                draftSubItems = new ArrayList<>();
            }
            return draftSubItems;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
