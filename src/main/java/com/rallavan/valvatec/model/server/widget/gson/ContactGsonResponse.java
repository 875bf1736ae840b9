/*
 * Turns a contact parsed from server JSON into a ContactFull that holds the contact, its single
 * coding, its serial codings and its team links. toContactFull tags every coding with the contact
 * model and this id, and makes one CustodianTeamWidget per team id. If any step throws, it returns
 * null.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.ContactFull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * The single code arrives here as a full coding object, while ContactGsonRequest sends only
     * its code string.
     */
    @SerializedName("single_accounting_code")
    private CodingGsonResponse codingGsonResponse;

    @SerializedName("serial_accounting_codes")
    private List<CodingGsonResponse> codingGsonResponses;

    @SerializedName("project_id")
    private Long projectId;

    @SerializedName("team_ids")
    private List<Long> custodianTeamIds;

    public ContactFull toContactFull() {
        try {
            Contact contact = new Contact();
            contact.setId(id);
            contact.setName(name);
            contact.setPhoneNumber(phoneNumber);
            contact.setProjectId(projectId);

            Coding coding = null;
            // Without a single coding, the ContactFull holds null for it rather than an empty
            // value.
            if (codingGsonResponse != null) {
                coding = codingGsonResponse.toCoding();
                coding.setModel(ModelCodingEnum.CONTACT);
                coding.setModelId(id);
            }

            List<Coding> codings = new ArrayList<>();
            // A missing serial list yields an empty list. Each serial coding is tagged exactly as
            // the single coding is.
            if (codingGsonResponses != null)
                for (CodingGsonResponse codingGsonResponse : codingGsonResponses) {
                    Coding _coding = codingGsonResponse.toCoding();
                    _coding.setModel(ModelCodingEnum.CONTACT);
                    _coding.setModelId(id);
                    codings.add(_coding);
                }

            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            if (custodianTeamIds != null)
                for (Long teamId : custodianTeamIds) {
                    CustodianTeamWidget custodianTeamWidget = new CustodianTeamWidget();
                    custodianTeamWidget.setModel(TeamWidgetModelEnum.CONTACT);
                    custodianTeamWidget.setModelId(id);
                    custodianTeamWidget.setTeamId(teamId);
                    custodianTeamWidgets.add(custodianTeamWidget);
                }

            ContactFull contactFull = new ContactFull();
            contactFull.setContact(contact);
            contactFull.setSingleCoding(coding);
            contactFull.setSerialCodings(codings);
            contactFull.setCustodianTeamWidgets(custodianTeamWidgets);

            return contactFull;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
