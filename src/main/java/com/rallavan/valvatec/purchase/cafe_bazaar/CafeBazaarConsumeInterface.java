package com.rallavan.valvatec.purchase.cafe_bazaar;

/**
 * استفاده از محصول
 */
public interface CafeBazaarConsumeInterface {

    /**
     * هنگام موفقیت آمیز بودن استفاده از محصول اجرا می شود
     */
    void onSuccess();

    /**
     * هنگام ناموفق بودن استفاده از محصول اجرا می شود
     */
    void onFailure();

}
