/*
 * Groups a receive with its custodian, team, contact, mini petty cash, hashtags, images, sub item
 * forms and activity log. copy builds an editable duplicate that holds the receive's values but
 * only the ids of linked records. isSameAs compares such a duplicate against another bundle, so
 * callers can tell whether the receive, its sub items, hashtags or images changed. Lists are held
 * by reference: the setters store the list passed in and the getters return it live.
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

public class ManagerReceiveFull implements Serializable {

    private ManagerReceive managerReceive;
    private User custodian;
    private CustodianTeam custodianTeam;
    private ManagerContact managerContact;
    private ManagerMiniPettyCash managerMiniPettyCash;
    private List<ManagerHashtag> managerHashtags = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private List<ManagerSubItemForm> managerSubItemForms = new ArrayList<>();
    private List<ActivityLogEntity> logEntities = new ArrayList<>();

    public ManagerReceiveFull() {
    }

    /**
     * Builds a new bundle: the receive is cloned, the contact and each hashtag are rebuilt with
     * only their id, each image is cloned, and each sub item is copied into a new form. Custodian,
     * custodian team, mini petty cash and log entries are not carried over. Returns null if
     * anything fails; for example, a null managerReceive makes the clone call throw.
     */
    public ManagerReceiveFull copy() {
        try {
            ManagerReceiveFull managerItemReceiveFull = new ManagerReceiveFull();
            managerItemReceiveFull.setManagerReceive((ManagerReceive) getManagerReceive().clone());
            if (managerContact != null) {
                ManagerContact copyManagerContact = new ManagerContact();
                copyManagerContact.setId(managerContact.getId());
                managerItemReceiveFull.setManagerContact(copyManagerContact);
            }
            for (ManagerHashtag managerHashtag : managerHashtags) {
                ManagerHashtag copyManagerHashtag = new ManagerHashtag();
                copyManagerHashtag.setId(managerHashtag.getId());
                managerItemReceiveFull.getManagerHashtags().add(copyManagerHashtag);
            }
            for (Image image : images) {
                Image copyImage = (Image) image.clone();
                managerItemReceiveFull.getImages().add(copyImage);
            }
            for (ManagerSubItemForm managerSubItemForm : managerSubItemForms) {
                ManagerSubItem subItem = managerSubItemForm.getManagerSubItem().copy();
                // A null showVat reads as false through isShowVat until setShowVat or
                // updateShowVat is called.
                managerItemReceiveFull.getManagerSubItemForms().add(new ManagerSubItemForm(subItem, null));
            }
            return managerItemReceiveFull;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the receive fields first. Then, for sub items, hashtags and images, it requires equal
     * list sizes and a match in the other bundle for every element of this one. Matching is
     * one-way, so with equal sizes [A, A] against [A, B] still passes. Contact, custodian, team
     * and mini petty cash are not compared, and any exception, such as one from a null argument,
     * yields false.
     */
    public boolean isSameAs(ManagerReceiveFull receiveFull) {
        try {
            if (!managerReceive.isSameAs(receiveFull.getManagerReceive()))
                return false;

            // The size check stops the one-way matching below from passing when the other list has
            // extra elements.
            if (getManagerSubItemForms().size() != receiveFull.getManagerSubItemForms().size())
                return false;
            for (ManagerSubItemForm mainForm : getManagerSubItemForms()) {
                boolean isExist = false;
                for (ManagerSubItemForm checkForm : receiveFull.getManagerSubItemForms()) {
                    if (!mainForm.getManagerSubItem().isSameAs(checkForm.getManagerSubItem()))
                        continue;
                    isExist = true;
                    break;
                }
                if (!isExist)
                    return false;
            }
            if (getManagerHashtags().size() != receiveFull.getManagerHashtags().size())
                return false;
            for (ManagerHashtag mainHashtag : getManagerHashtags()) {
                boolean isExist = false;
                for (ManagerHashtag checkHashtag : receiveFull.getManagerHashtags()) {
                    // Hashtags match by id alone, which is the only field copy keeps.
                    if (CompareUtils.isDifferentLong(mainHashtag.getId(), checkHashtag.getId()))
                        continue;
                    isExist = true;
                    break;
                }
                if (!isExist)
                    return false;
            }
            if (getImages().size() != receiveFull.getImages().size())
                return false;
            for (Image mainImage : getImages()) {
                boolean isExist = false;
                for (Image checkImage : receiveFull.getImages()) {
                    // Images match through Image.isSameAs.
                    if (!mainImage.isSameAs(checkImage))
                        continue;
                    isExist = true;
                    break;
                }
                if (!isExist)
                    return false;
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void setManagerReceive(ManagerReceive managerReceive) {
        this.managerReceive = managerReceive;
    }

    public void setCustodian(User custodian) {
        this.custodian = custodian;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }

    /**
     * Wraps a stored Contact in a new ManagerContact and replaces any previous one; the
     * ManagerContact constructor decides which fields are taken.
     */
    public void setContact(Contact contact) {
        managerContact = new ManagerContact(contact);
    }

    /**
     * Stores the given list itself, so later changes by the caller show up here, and a null
     * argument leaves getImages returning null.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setManagerContact(ManagerContact managerContact) {
        this.managerContact = managerContact;
    }

    public void setManagerMiniPettyCash(ManagerMiniPettyCash managerMiniPettyCash) {
        this.managerMiniPettyCash = managerMiniPettyCash;
    }

    public void setManagerHashtags(List<ManagerHashtag> managerHashtags) {
        this.managerHashtags = managerHashtags;
    }

    public void setManagerSubItemForms(List<ManagerSubItemForm> managerSubItemForms) {
        this.managerSubItemForms = managerSubItemForms;
    }

    public void setLogEntities(List<ActivityLogEntity> logEntities) {
        this.logEntities = logEntities;
    }

    public ManagerReceive getManagerReceive() {
        return managerReceive;
    }

    public User getCustodian() {
        return custodian;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    /**
     * An absent contact gives an empty string; otherwise the value of ManagerContact.getName is
     * passed through.
     */
    public String getContactName() {
        try {
            if (managerContact == null) return "";
            return managerContact.getName();
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public List<Image> getImages() {
        return images;
    }

    public ManagerContact getManagerContact() {
        return managerContact;
    }

    public ManagerMiniPettyCash getManagerMiniPettyCash() {
        return managerMiniPettyCash;
    }

    public List<ManagerHashtag> getManagerHashtags() {
        return managerHashtags;
    }

    public List<ManagerSubItemForm> getManagerSubItemForms() {
        return managerSubItemForms;
    }

    public List<ActivityLogEntity> getLogEntities() {
        return logEntities;
    }

}
