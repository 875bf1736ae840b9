/*
 * Sends a create, update or delete request for one contact and keeps the local database in step
 * with the server's reply. The constructor stores the contact, one single coding, the selected
 * custodian teams and the method. It also trims the serial codings and tags each kept one as EMPTY
 * or CONSTANT. getUrl and getJsonBody derive the endpoint and body, and a DELETE sends an empty
 * object. isSuccessResponse saves the returned ContactFull, which getContactFull then exposes, or
 * deletes the local contact by id.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.ContactFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.ContactGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.ContactGsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactService extends SendDataHandler {

    private final Long projectId;
    private final Contact contact;
    private final Coding singleCoding;
    /**
     * This is the service's own list, filled only by the constructor's trimming loop. The caller's
     * list is never stored, but the Coding objects inside it are shared and mutated.
     */
    private final List<Coding> serialCodings = new ArrayList<>();
    private final List<CustodianTeam> selectCustodianTeam;
    private final MethodRequest methodRequest;
    /**
     * Null until a successful non-DELETE response has been parsed.
     */
    private ContactFull contactFull;

    public ContactService(
            Long projectId,
            Contact contact,
            Coding singleCoding,
            List<Coding> serialCodings,
            List<CustodianTeam> selectCustodianTeam,
            MethodRequest methodRequest
    ) {
        this.projectId = projectId;
        this.contact = contact;
        this.singleCoding = singleCoding;
        this.selectCustodianTeam = selectCustodianTeam;
        this.methodRequest = methodRequest;
        // Stays -1 when no serial coding has a code, so the second loop adds nothing and an empty
        // list is sent. A null serialCodings argument throws at size().
        int maxHasCode = -1;

        // Only codings up to the last one that has a code are sent
        for (int i = 0; i < serialCodings.size(); i++) {
            Coding code = serialCodings.get(i);
            if (code.hasCode())
                maxHasCode = i;
        }

        // Trailing codings without a code are dropped, while gaps before the last coded one are
        // kept. For example, with [A coded, B empty, C coded, D empty], maxHasCode is 2, so A, B
        // and C are sent and D is not.
        for (int i = 0; i <= maxHasCode; i++) {
            Coding code = serialCodings.get(i);
            // This sets the type on the caller's Coding instance itself: empty gaps become EMPTY
            // and coded entries become CONSTANT. In the example, B is EMPTY and A and C are
            // CONSTANT.
            code.setType(!code.hasCode() ? AccountingCodeTypeEnum.EMPTY : AccountingCodeTypeEnum.CONSTANT);

            this.serialCodings.add(code);
        }
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // A DELETE sends the empty object. The trimmed serialCodings are used only in the body of
        // other methods.
        if (methodRequest != MethodRequest.DELETE) {

            ContactGsonRequest gsonRequest = new ContactGsonRequest(
                    contact,
                    singleCoding,
                    serialCodings,
                    selectCustodianTeam
            );

            try {
                String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
                jsonObject = new JSONObject(gson);
            } catch (JSONException e) {
                // A conversion failure is printed and the empty object is returned, so the request
                // proceeds without fields.
                e.printStackTrace();
            }

        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        String url = "";

        // POST goes to BASE_URL/projects/{projectId}/contacts. Any other method appends the
        // contact id, e.g. /projects/5/contacts/40.
        if (methodRequest == MethodRequest.POST) {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/contacts");

            url = builder.toString();

        } else {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/contacts");
            builder.append("/");
            // contact must be non-null with an id for non-POST methods.
            builder.append(contact.getId());

            url = builder.toString();

        }

        return url;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            if (methodRequest != MethodRequest.DELETE) {

                // The saved contact is read from the "data" object, and a missing key throws into
                // the catch below.
                JSONObject responseData = response.getJSONObject("data");

                Gson gson = GsonSingleton.getInstance().getGson();

                ContactGsonResponse contactGsonResponse = gson.fromJson(
                        responseData.toString(), ContactGsonResponse.class
                );

                contactFull = contactGsonResponse.toContactFull();

                // Saving happens before true is returned, so a save failure makes the whole call
                // report false.
                ContactRepository.saveContactFull(contactFull);

            } else {

                ContactRepository.deleteContact(contact.getId());

            }

            return true;
        } catch (Exception e) {
            // Every failure (missing "data", Gson mapping, repository) is printed and reported as
            // false rather than thrown.
            e.printStackTrace();
            return false;
        }
    }

    public ContactFull getContactFull() {
        return contactFull;
    }

}
