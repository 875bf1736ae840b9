package com.rallavan.valvatec.purchase.cafe_bazaar;

import billing.PurchaseInfo;

/**
 * دریافت حق اشتراک محصول
 */
public interface CafeBazaarPurchaseInterface {

    /**
     * هنگام موفقیت آمیز بودن این حق اشتراک اجرا می شود
     * @param purchase اشتراک
     */
    void onSuccess(PurchaseInfo purchase);

    /**
     * هنگام ناموفق بودن این حق اشتراک اجرا می شود
     */
    void onFailure();

}
