/*
 * Holds the data for the premium purchase sheet and tells the attached view what to display and
 * which screen to open for each button. attachView must be called before updateView, buy,
 * checkUserConsumption or cancel, since each uses the view without a null check.
 */
package com.rallavan.valvatec.dialog.buying_premium;

import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

public class BuyingPremiumPresenter {
    private final PurchaseType purchaseType;
    private final String text;
    private BuyingPremiumInterface.MainView mainView;
    private final long ownerId;
    private final long userId;
    private final boolean isCheckUser;
    private final String appliedLimits;

    public BuyingPremiumPresenter(long ownerId, boolean isCheckUser, PurchaseType purchaseType, String text, String appliedLimits) {
        this.ownerId = ownerId;
        // The current user id is read once here, at construction, for the comparison in
        // updateView.
        this.userId = UserUtils.getCurrentUserId();
        this.isCheckUser = isCheckUser;
        this.purchaseType = purchaseType;
        this.text = text;
        this.appliedLimits = appliedLimits;
    }

    void buy() {
        mainView.startPerches(purchaseType.getType(), ownerId, appliedLimits);
        mainView.dismissDialog();
    }

    public void checkUserConsumption() {
        mainView.startCheckUserConsumption(ownerId, purchaseType.getType());
        mainView.dismissDialog();
    }

    public void cancel() {
        mainView.dismissDialog();
    }

    public void attachView(BuyingPremiumInterface.MainView mainView) {
        this.mainView = mainView;
    }

    public void updateView() {
        mainView.setText(text);
        mainView.setButtonText(purchaseType.getName());

        // For example, with isCheckUser true, ownerId 5 and current user 7 the button shows; if
        // the owner is the current user, it hides.
        if (isCheckUser && ownerId != userId) {
            mainView.showCheckUserConsumptionButton();
        } else {
            mainView.hideCheckUserConsumptionButton();
        }
    }

}
