/*
 * A request body carrying a store purchase token and a product id. Both are set once in the
 * constructor and marked with @Expose for Gson.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.Expose;

public class PayPremiumCafeBazaarGsonRequest {
    @Expose
    private final String token;
    @Expose
    private final String product_id;

    public PayPremiumCafeBazaarGsonRequest(String token, String product_id) {
        this.token = token;
        this.product_id = product_id;
    }
}
