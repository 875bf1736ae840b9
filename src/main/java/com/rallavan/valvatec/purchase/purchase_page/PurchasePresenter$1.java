/*
 * Relays the result of a CafeBazaar connection attempt into the presenter's flags. Success marks
 * the connection as up, and failure marks it down and also turns CafeBazaar payment off.
 */
package com.rallavan.valvatec.purchase.purchase_page;

import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarConnectionInterface;

class PurchasePresenter$1 implements CafeBazaarConnectionInterface {
    PurchasePresenter purchasePresenter;

    @Override
    public void onSuccess() {
        PurchasePresenter.setCafeBazaarConnection(purchasePresenter, true);
    }

    @Override
    public void onFailure() {
        PurchasePresenter.setCafeBazaarConnection(purchasePresenter, false);
        PurchasePresenter.setCafeBazaar(purchasePresenter, false);

    }

}
