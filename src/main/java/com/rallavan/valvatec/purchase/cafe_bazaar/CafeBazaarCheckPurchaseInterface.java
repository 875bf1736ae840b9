package com.rallavan.valvatec.purchase.cafe_bazaar;

import ha.a_2;

import java.util.List;

/**
 * وجود/عدم وجود حق اشتراک
 */
public interface CafeBazaarCheckPurchaseInterface {

    /**
     * هنگام موفقیت آمیز بودن این حق اشتراک اجرا می شود
     * @param purchases اشتراک
     */
    void onSuccess(List<a_2> purchases);

    /**
     * هنگام ناموفق بودن این حق اشتراک اجرا می شود
     */
    void onFailure();

}
