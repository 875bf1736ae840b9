/*
 * Groups one account title with the codings, custodian team widget rows and sub account titles
 * that are saved and deleted along with it. AccountTitleRepository flattens many of these into one
 * list per table when it saves them. All four fields start as empty objects or lists, so the
 * getters return non-null values unless a setter stored null. Each getter returns the held list
 * itself, so adding to that list changes this object.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class AccountTitleFull {
    private AccountTitle accountTitle = new AccountTitle();
    private List<Coding> codings = new ArrayList<>();
    private List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
    private List<SubAccountTitleFull> subAccountTitleFulls = new ArrayList<>();

    public AccountTitle getAccountTitle() {
        return accountTitle;
    }

    public List getCodings() {
        return codings;
    }

    public List getCustodianTeamWidgets() {
        return custodianTeamWidgets;
    }

    public List getSubAccountTitleFulls() {
        return subAccountTitleFulls;
    }

    public void setAccountTitle(AccountTitle accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setCodings(List codings) {
        this.codings = codings;
    }

    public void setCustodianTeamWidgets(List custodianTeamWidgets) {
        this.custodianTeamWidgets = custodianTeamWidgets;
    }

    public void setSubAccountTitleFulls(List subAccountTitleFulls) {
        this.subAccountTitleFulls = subAccountTitleFulls;
    }
}
