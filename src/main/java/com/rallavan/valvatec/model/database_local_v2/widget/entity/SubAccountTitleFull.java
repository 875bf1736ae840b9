/*
 * Pairs a sub account title, which is an AccountTitle row like its parent, with at most one
 * coding. Both fields start null. The save methods read the title's id, so the title must be set,
 * while a null coding is simply skipped.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

public class SubAccountTitleFull {
    private AccountTitle subAccountTitle;
    private Coding coding;

    public Coding getCoding() {
        return coding;
    }

    public AccountTitle getSubAccountTitle() {
        return subAccountTitle;
    }

    public void setCoding(Coding coding) {
        this.coding = coding;
    }

    public void setSubAccountTitle(AccountTitle subAccountTitle) {
        this.subAccountTitle = subAccountTitle;
    }
}
