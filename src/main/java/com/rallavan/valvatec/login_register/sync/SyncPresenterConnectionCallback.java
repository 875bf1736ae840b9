/*
 * Routes the store connection result to SyncPresenter: a connection starts the purchase check, and
 * a failure marks that check done and rechecks completion.
 */
package com.rallavan.valvatec.login_register.sync;

import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarConnectionInterface;

class SyncPresenterConnectionCallback implements CafeBazaarConnectionInterface {
    SyncPresenter presenter;

    @Override
    public void onSuccess() {
        presenter.checkPurchases();
    }

    @Override
    public void onFailure() {
        presenter.setFinishCheckCafeBazaar(true);
        presenter.checkSyncFinished();
    }
}
