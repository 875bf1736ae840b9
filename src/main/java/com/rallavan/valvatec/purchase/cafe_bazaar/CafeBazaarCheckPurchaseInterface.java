package com.rallavan.valvatec.purchase.cafe_bazaar;

import billing.PurchaseInfo;

import java.util.List;

/**
 * وجود/عدم وجود حق اشتراک
 */
public interface CafeBazaarCheckPurchaseInterface {

    /**
     * هنگام موفقیت آمیز بودن این حق اشتراک اجرا می شود
     * @param purchases اشتراک
     */
    void onSuccess(List<PurchaseInfo> purchases);

    /**
     * هنگام ناموفق بودن این حق اشتراک اجرا می شود
     */
    void onFailure();

}
