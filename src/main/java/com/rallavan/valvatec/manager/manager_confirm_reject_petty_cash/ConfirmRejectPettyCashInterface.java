/*
 * Contract the presenter uses to drive the confirm/reject screen, on top of IBaseView. It covers
 * text, keyboard, admin toolbar styling, description-field errors and the OK result.
 */
package com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ConfirmRejectPettyCashInterface {
    interface MainView extends IBaseView {
        void setTitle(String text);
        void setHint(String text);
        void upKeyboard();
        void setAdminToolbar();
        void showErrorDescription(String error);
        void hideErrorDescription();
        void setResults();
    }
}
