package com.rallavan.valvatec.purchase.cafe_bazaar;

/**
 * وجود/عدم وجود اتصال به سرویس کافه بازار
 */
public interface CafeBazaarConnectionInterface {

    /**
     * هنگام موفقیت آمیز بودن اتصال اجرا می شود
     */
    void onSuccess();

    /**
     * هنگام ناموفق بودن اتصال اجرا می شود
     */
    void onFailure();

}
