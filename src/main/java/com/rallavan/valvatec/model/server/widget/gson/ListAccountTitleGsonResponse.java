/*
 * Unwraps the data array of an account title list response and converts each entry with
 * toAccountTitleFull.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListAccountTitleGsonResponse {

    @SerializedName("data")
    private List<AccountTitleGsonResponse> accountTitleGsonResponses;

    public List<AccountTitleFull> toAccountTitleList() {
        try {
            List<AccountTitleFull> accountTitleFulls = new ArrayList<>();
            // A missing data array throws here, and the catch then returns an empty list. An entry
            // that fails to convert is added as the null that toAccountTitleFull returns.
            for (AccountTitleGsonResponse accountTitleGsonResponse : accountTitleGsonResponses)
                accountTitleFulls.add(accountTitleGsonResponse.toAccountTitleFull());
            return accountTitleFulls;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
