/*
 * Groups a contact with the codings saved alongside it and with its custodian team widget rows. It
 * can hold at most one single coding plus a list of serial codings. ContactRepository inserts both
 * kinds, adding the single coding only when it is non-null.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class ContactFull {
    private Contact contact = new Contact();
    /**
     * Starts null, unlike the other fields. While it stays null, the contact has no single coding
     * and no row is inserted for it.
     */
    private Coding singleCoding;
    private List<Coding> serialCodings = new ArrayList<>();
    private List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();

    public Contact getContact() {
        return contact;
    }

    public List getCustodianTeamWidgets() {
        return custodianTeamWidgets;
    }

    public List getSerialCodings() {
        return serialCodings;
    }

    public Coding getSingleCoding() {
        return singleCoding;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setCustodianTeamWidgets(List custodianTeamWidgets) {
        this.custodianTeamWidgets = custodianTeamWidgets;
    }

    public void setSerialCodings(List serialCodings) {
        this.serialCodings = serialCodings;
    }

    public void setSingleCoding(Coding singleCoding) {
        this.singleCoding = singleCoding;
    }
}
