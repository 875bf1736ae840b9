/*
 * Packs a contact, its optional single coding, its serial codings and its teams into the request
 * sent to the server for a contact.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContactGsonRequest {

    @Expose
    private final String name;
    @Expose
    private final String phone_number;
    @Expose
    private final List<CodingGsonRequest> serial_accounting_codes;
    @Expose
    private final String single_accounting_code;
    @Expose
    private final List<Long> team_ids;

    /**
     * codings and teams must be non-null; codingSingle may be null.
     */
    public ContactGsonRequest(Contact contact, Coding codingSingle,
                              List<Coding> codings,
                              List<CustodianTeam> teams) {
        this.name = contact.getName();
        this.phone_number = contact.getPhoneNumber();

        this.serial_accounting_codes = new ArrayList<>();
        for (int i = 0; i < codings.size(); i++)
            serial_accounting_codes.add(
                    new CodingGsonRequest(codings.get(i))
            );

        // Only the code string of the single coding is sent, whereas each serial coding carries
        // code, level and type. A null coding sends null.
        this.single_accounting_code = codingSingle == null ? null : codingSingle.getCode();

        this.team_ids = new ArrayList<>();
        // Each team contributes just its id.
        for (CustodianTeam custodianTeam : teams)
            team_ids.add(custodianTeam.getId());
    }
}
