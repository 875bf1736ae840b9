package com.rallavan.valvatec.dialog.warning_premium;

/**
 * Receives which premium-warning button was tapped; the dialog then calls dismiss.
 */
public interface CallBackWarningPremium {
    void clickCancel();

    void clickBuy();
}
