/*
 * Builds a PaymentFull from one server JSON object by mapping the stored JSON through the shared
 * Gson onto PaymentGsonResponse and calling toPaymentFull. Call parseData before getPaymentFull.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_detail;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.server.payment_receive.gson.PaymentGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class PaymentSync {

    private PaymentFull paymentFull;
    private final JSONObject data;

    public PaymentSync(JSONObject data) {
        this.data = data;
    }

    public PaymentFull getPaymentFull() {
        return paymentFull;
    }

    public boolean parseData() {

        try {

            PaymentGsonResponse paymentGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), PaymentGsonResponse.class);

            paymentFull = paymentGsonResponse.toPaymentFull();

            // Success here only means no exception was thrown; the PaymentFull itself is not
            // checked for null.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
