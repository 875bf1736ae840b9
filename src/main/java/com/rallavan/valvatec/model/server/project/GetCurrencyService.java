/*
 * Loads the list of currencies with a token-authenticated GET to the currencies route, sending an
 * empty body and no images. Each object in the response's "data" array is parsed through Gson into
 * a CurrencyGsonResponse, converted to a CurrencyEntity and appended to a list. Callers read that
 * list through getCurrencyEntities after the response has been handled.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CurrencyEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.project.gson.CurrencyGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrencyService extends SendDataHandler {
    /**
     * Never cleared, so a second successful response on the same instance adds duplicates of the
     * earlier currencies.
     */
    private final List<CurrencyEntity> currencyEntities = new ArrayList<>();

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        return RouteServer.BASE_URL + "/currencies";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws and returns false; an empty array gives true
            // and an empty list.
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                CurrencyGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString(), CurrencyGsonResponse.class);
                // If a later element fails to parse, the currencies already added remain while
                // false is returned.
                currencyEntities.add(gsonResponse.toEntity());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the list instance the handler fills, not a copy.
     */
    public List getCurrencyEntities() {
        return currencyEntities;
    }
}
