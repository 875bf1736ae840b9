/*
 * Contract the premium purchase presenter drives: text setters, showing or hiding the
 * consumption-check button, launching the purchase or consumption screens, and closing.
 */
package com.rallavan.valvatec.dialog.buying_premium;

public interface BuyingPremiumInterface {
    interface MainView {

        void setText(String text);

        void setButtonText(String text);

        void showCheckUserConsumptionButton();

        void hideCheckUserConsumptionButton();

        void startPerches(int typePerches, long ownerId, String appliedLimits);

        void startCheckUserConsumption(long ownerId, int appliedLimits);

        void dismissDialog();
    }
}
