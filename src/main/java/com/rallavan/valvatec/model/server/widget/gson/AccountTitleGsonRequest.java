/*
 * Flattens a local account title, its serial codings and its teams into the fields sent to the
 * server for an account title.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AccountTitleGsonRequest {

    @Expose
    private final String name;
    @Expose
    private final String description;
    @Expose
    private final List<CodingGsonRequest> serial_accounting_codes;
    @Expose
    private final List<Long> team_ids;

    /**
     * None of the three arguments may be null. Each coding becomes a CodingGsonRequest in list
     * order, and each team contributes only its id, so two teams give team_ids such as [3, 4].
     */
    public AccountTitleGsonRequest(AccountTitle accountTitle,
                                   List<Coding> codings,
                                   List<CustodianTeam> teams) {
        this.name = accountTitle.getName();
        this.description = accountTitle.getDescription();

        this.serial_accounting_codes = new ArrayList<>();
        for (int i = 0; i < codings.size(); i++)
            serial_accounting_codes.add(
                    new CodingGsonRequest(codings.get(i))
            );

        this.team_ids = new ArrayList<>();
        for (CustodianTeam custodianTeam : teams)
            team_ids.add(custodianTeam.getId());
    }
}
