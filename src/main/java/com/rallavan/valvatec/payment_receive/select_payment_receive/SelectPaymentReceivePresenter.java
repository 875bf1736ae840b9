package com.rallavan.valvatec.payment_receive.select_payment_receive;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;

/**
 * Holds the shared image paths for the selection screen and sends the user on to payment or
 * receive.
 */
public class SelectPaymentReceivePresenter extends BasePresenter<SelectPaymentReceiveInterface.MainView> {
    private String[] shareImagePaths;

    public SelectPaymentReceivePresenter(SelectPaymentReceiveInterface.MainView view) {
        super(view);
    }

    public void closeView() {
        getView().finishActivity();
    }

    public void openPayment() {
        // && stops at the first failing check, so IMAGE_COUNT_LIMIT is checked only after
        // TRANSACTION_COUNT passes. If either fails, no screen is opened here.
        if (super.checkPremium(PremiumActionType.TRANSACTION_COUNT)
                && super.checkPremium(PremiumActionType.IMAGE_COUNT_LIMIT)) {
            getView().startPayment(shareImagePaths);
            // Finishes after starting the next screen, so back from payment does not return to
            // this choice.
            getView().finishActivity();
        }
    }

    public void openReceive() {
        if (super.checkPremium(PremiumActionType.TRANSACTION_COUNT)
                && super.checkPremium(PremiumActionType.IMAGE_COUNT_LIMIT)) {
            getView().startReceive(shareImagePaths);
            getView().finishActivity();
        }
    }

    /**
     * Setting the title here needs the view's widgets to be bound already.
     */
    public void initSharePaths(String[] shareImagePaths) {
        this.shareImagePaths = shareImagePaths;
        getView().setTitle();
    }
}
