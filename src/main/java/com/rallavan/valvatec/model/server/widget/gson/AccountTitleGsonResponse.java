/*
 * Receives an account title that Gson has parsed from the server and turns it into an
 * AccountTitleFull for local storage. toAccountTitleFull builds a top-level AccountTitle with no
 * parent and tags each serial coding with the account-title model and this id. It also creates one
 * team link per team id and converts each nested sub-title through SubAccountTitleGsonResponse.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.SubAccountTitleFull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountTitleGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("project_id")
    private Long projectId;

    /**
     * Each of these lists stays null when its key is absent from the JSON; the conversion then
     * yields an empty list instead.
     */
    @SerializedName("serial_accounting_codes")
    private List<CodingGsonResponse> codingGsonResponses;

    @SerializedName("team_ids")
    private List<Long> custodianTeamIds;

    @SerializedName("sub_account_titles")
    private List<SubAccountTitleGsonResponse> subAccountTitleGsonResponses;

    public AccountTitleFull toAccountTitleFull() {
        try {
            AccountTitle accountTitle = new AccountTitle();
            accountTitle.setId(id);
            accountTitle.setName(name);
            accountTitle.setDescription(description);
            accountTitle.setProjectId(projectId);
            // Titles built by this class are top level. Nested titles get their parent from
            // SubAccountTitleGsonResponse.
            accountTitle.setParentId(null);

            List<Coding> codings = new ArrayList<>();
            if (codingGsonResponses != null)
                for (CodingGsonResponse codingGsonResponse : codingGsonResponses) {
                    Coding coding = codingGsonResponse.toCoding();
                    // Codings arrive without an owner, so the model and id are set here to tie
                    // them to this title.
                    coding.setModel(ModelCodingEnum.ACCOUNT_TITLE);
                    coding.setModelId(id);
                    codings.add(coding);
                }

            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            if (custodianTeamIds != null)
                for (Long teamId : custodianTeamIds) {
                    CustodianTeamWidget custodianTeamWidget = new CustodianTeamWidget();
                    custodianTeamWidget.setModel(TeamWidgetModelEnum.ACCOUNT_TITLE);
                    custodianTeamWidget.setModelId(id);
                    custodianTeamWidget.setTeamId(teamId);
                    custodianTeamWidgets.add(custodianTeamWidget);
                }

            List<SubAccountTitleFull> subAccountTitleFulls = new ArrayList<>();
            if (subAccountTitleGsonResponses != null)
                for (SubAccountTitleGsonResponse subAccountTitleGsonResponse : subAccountTitleGsonResponses)
                    try {
                        subAccountTitleFulls.add(subAccountTitleGsonResponse.toSubAccountTitleFull());
                    } catch (Exception e){
                        e.printStackTrace();
                    }

            AccountTitleFull accountTitleFull = new AccountTitleFull();
            accountTitleFull.setAccountTitle(accountTitle);
            accountTitleFull.setCodings(codings);
            accountTitleFull.setCustodianTeamWidgets(custodianTeamWidgets);
            accountTitleFull.setSubAccountTitleFulls(subAccountTitleFulls);

            return accountTitleFull;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
