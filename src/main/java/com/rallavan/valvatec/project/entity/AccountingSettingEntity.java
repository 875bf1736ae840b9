/*
 * Holds a project's accounting setup (a software choice, a sub-software choice, and two lists of
 * Coding entries for template and VAT coding) and compares two setups field by field. It is
 * Serializable and Cloneable. clone is Object's shallow copy, so the clone shares the same
 * software objects and lists.
 */
package com.rallavan.valvatec.project.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountingSettingEntity implements Serializable, Cloneable {
    private AccountingSoftwareEntity software;
    private SubAccountingSoftwareEntity subSoftware;
    private ArrayList<Coding> template = new ArrayList<>();
    private ArrayList<Coding> vatCoding = new ArrayList<>();

    public AccountingSoftwareEntity getSoftware() {
        return software;
    }

    public SubAccountingSoftwareEntity getSubSoftware() {
        return subSoftware;
    }

    public ArrayList getTemplate() {
        return template;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList getVatCoding() {
        return vatCoding;
    }

    /**
     * Two setups match when software and sub-software are both null or have equal ids on both
     * sides. Each list must also have the same size, with every entry here matched by isSameAs
     * somewhere in the other list.
     */
    public boolean isSameAs(AccountingSettingEntity entity) {
        try {
            // Null on exactly one side means a difference; null on both sides passes on to the
            // next check.
            if (getSoftware() == null && entity.getSoftware() != null)
                return false;
            else if (getSoftware() != null && entity.getSoftware() == null)
                return false;
            else if (getSoftware() != null && entity.getSoftware() != null)
                if (getSoftware().getId() != entity.getSoftware().getId())
                    return false;


            if (getSubSoftware() == null && entity.getSubSoftware() != null)
                return false;
            else if (getSubSoftware() != null && entity.getSubSoftware() == null)
                return false;
            else if (getSubSoftware() != null && entity.getSubSoftware() != null)
                if (getSubSoftware().getId() != entity.getSubSoftware().getId())
                    return false;


            // Matching is checked from this side only: template [A, A] against [A, B] counts as
            // the same when A matches only A, since both A entries find the single A in the other
            // list.
            if (getTemplate().size() != entity.getTemplate().size())
                return false;
            else
                for (Coding c : (ArrayList<Coding>) getTemplate()) {
                    boolean isSame = false;
                    for (Coding cc : (ArrayList<Coding>) entity.getTemplate()) {
                        if (c.isSameAs(cc)) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame)
                        return false;
                }

            if (getVatCoding().size() != entity.getVatCoding().size())
                return false;
            else
                for (Coding c : (ArrayList<Coding>) getVatCoding()) {
                    boolean isSame = false;
                    for (Coding cc : (ArrayList<Coding>) entity.getVatCoding()) {
                        if (c.isSameAs(cc)) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame)
                        return false;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setSoftware(AccountingSoftwareEntity software) {
        this.software = software;
    }

    public void setSubSoftware(SubAccountingSoftwareEntity subSoftware) {
        this.subSoftware = subSoftware;
    }

    /**
     * Replaces the list reference rather than copying entries, so later changes to the passed list
     * show up here.
     */
    public void setTemplate(ArrayList template) {
        this.template = template;
    }

    public void setVatCoding(ArrayList vatCoding) {
        this.vatCoding = vatCoding;
    }
}
