package com.rallavan.valvatec.purchase.cafe_bazaar;

import ha.a_2;

/**
 * دریافت حق اشتراک محصول
 */
public interface CafeBazaarPurchaseInterface {

    /**
     * هنگام موفقیت آمیز بودن این حق اشتراک اجرا می شود
     * @param purchase اشتراک
     */
    void onSuccess(a_2 purchase);

    /**
     * هنگام ناموفق بودن این حق اشتراک اجرا می شود
     */
    void onFailure();

}
