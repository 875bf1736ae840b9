/*
 * Bundles one payment with its contact, hashtags, images, sub-item forms, custodian, custodian
 * team, petty cash and activity logs for the manager screens. copy builds an edit snapshot holding
 * only what isEquivalentTo compares: a cloned payment, the contact id, hashtag ids, cloned images
 * and copied sub-items. isEquivalentTo later checks an edited object against such a snapshot. The
 * list fields start as empty ArrayLists, but the raw-typed setters store whatever list they are
 * given.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerPaymentFull implements Serializable {
    /**
     * Starting as an empty list lets callers add forms directly through the getter without first
     * calling the setter.
     */
    private List<ManagerSubItemForm> managerSubItemForms = new ArrayList<>();
    private ManagerPayment managerPayment;
    private ManagerContact managerContact;
    private List<ManagerHashtag> managerHashtags = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private User custodian;
    private CustodianTeam custodianTeam;
    private ManagerMiniPettyCash managerMiniPettyCash;
    private List<ActivityLogEntity> logEntities = new ArrayList<>();

    /**
     * The result carries only what isEquivalentTo compares. Custodian, team, petty cash and logs
     * stay null or empty, contact and hashtags keep only their ids, and sub-item forms are rebuilt
     * from copied sub-items. Any exception, including a null managerPayment, returns null instead
     * of a partial copy.
     */
    public ManagerPaymentFull copy() {
        try {
            ManagerPaymentFull result = new ManagerPaymentFull();
            ManagerPayment payment = (ManagerPayment) getManagerPayment().clone();
            result.setManagerPayment(payment);

            // The local managerContact shadows the field. The new contact gets only the id, so its
            // name and phone number are null.
            if (managerContact != null) {
                ManagerContact managerContact = new ManagerContact();
                managerContact.setId(getManagerContact().getId());
                result.setManagerContact(managerContact);
            }

            for (ManagerHashtag i : managerHashtags) {
                ManagerHashtag hashtag = new ManagerHashtag();
                hashtag.setId(i.getId());
                result.getManagerHashtags().add(hashtag);
            }

            for (Image i : images) {
                // Each image goes through Image.clone, so the copy does not hold the same Image
                // objects as this one.
                Image image = (Image) i.clone();
                result.getImages().add(image);
            }

            for (ManagerSubItemForm i : managerSubItemForms) {
                // Each form is rebuilt from ManagerSubItem.copy, with null passed as the form's
                // second constructor argument.
                ManagerSubItem subItem = i.getManagerSubItem().copy();
                ManagerSubItemForm form = new ManagerSubItemForm(subItem, null);
                result.getManagerSubItemForms().add(form);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives "" when no contact is set, but passes through a null name when a contact exists
     * without one.
     */
    public String getContactName() {
        try {
            if (managerContact != null) {
                return managerContact.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public User getCustodian() {
        return custodian;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<ActivityLogEntity> getLogEntities() {
        return logEntities;
    }

    public ManagerContact getManagerContact() {
        return managerContact;
    }

    public List<ManagerHashtag> getManagerHashtags() {
        return managerHashtags;
    }

    public ManagerMiniPettyCash getManagerMiniPettyCash() {
        return managerMiniPettyCash;
    }

    public ManagerPayment getManagerPayment() {
        return managerPayment;
    }

    public List<ManagerSubItemForm> getManagerSubItemForms() {
        return managerSubItemForms;
    }

    /**
     * Compares the payment with isSameAs, then sub-item forms, hashtags and images. Each
     * collection needs equal sizes, and every element here must match some element there. Matching
     * is one-way, so hashtag ids [1,1] against [1,2] still pass: the sizes match and each 1 finds
     * a partner. Contact, custodian, team, petty cash and logs are not compared. A null payment on
     * either side, or a null argument, is caught and gives false.
     */
    public boolean isEquivalentTo(ManagerPaymentFull managerPaymentFull) {
        try {
            if (!managerPayment.isSameAs(managerPaymentFull.getManagerPayment())) {
                return false;
            }
            if (getManagerSubItemForms().size() != managerPaymentFull.getManagerSubItemForms().size()) {
                return false;
            }
            for (ManagerSubItemForm iForm : getManagerSubItemForms()) {
                boolean isEquivalent = false;
                for (ManagerSubItemForm jForm : managerPaymentFull.getManagerSubItemForms()) {
                    if (iForm.getManagerSubItem().isSameAs(jForm.getManagerSubItem())) {
                        isEquivalent = true;
                        break;
                    }
                }
                if (!isEquivalent) {
                    return false;
                }
            }

            if (getManagerHashtags().size() != managerPaymentFull.getManagerHashtags().size()) {
                return false;
            }
            for (ManagerHashtag i : getManagerHashtags()) {
                boolean isEquivalent = false;
                for (ManagerHashtag j : managerPaymentFull.getManagerHashtags()) {
                    // Hashtags match on id alone, where CompareUtils.isDifferentLong reports no
                    // difference.
                    if (!CompareUtils.isDifferentLong(i.getId(), j.getId())) {
                        isEquivalent = true;
                        break;
                    }
                }
                if (!isEquivalent) {
                    return false;
                }
            }

            if (getImages().size() != managerPaymentFull.getImages().size()) {
                return false;
            }
            for (Image i : getImages()) {
                boolean isEquivalent = false;
                for (Image j : managerPaymentFull.getImages()) {
                    if (i.isSameAs(j)) {
                        isEquivalent = true;
                        break;
                    }
                }
                if (!isEquivalent) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the Contact in a new ManagerContact that copies its id, name and phone number. A null
     * contact throws NullPointerException from that constructor.
     */
    public void setContact(Contact contact) {
        this.managerContact = new ManagerContact(contact);
    }

    public void setCustodian(User custodian) {
        this.custodian = custodian;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }

    /**
     * Stores the given list itself, unchecked and uncopied, so later changes by the caller show up
     * here and in isEquivalentTo.
     */
    public void setImages(List images) {
        this.images = images;
    }

    public void setLogEntities(List logEntities) {
        this.logEntities = logEntities;
    }

    public void setManagerContact(ManagerContact managerContact) {
        this.managerContact = managerContact;
    }

    public void setManagerHashtags(List managerHashtags) {
        this.managerHashtags = managerHashtags;
    }

    public void setManagerMiniPettyCash(ManagerMiniPettyCash managerMiniPettyCash) {
        this.managerMiniPettyCash = managerMiniPettyCash;
    }

    public void setManagerPayment(ManagerPayment managerPayment) {
        this.managerPayment = managerPayment;
    }

    public void setManagerSubItemForms(List managerSubItemForms) {
        this.managerSubItemForms = managerSubItemForms;
    }
}
