/*
 * Contracts between FileMenuPresenter and its views: MainView for the whole dialog, ItemView for
 * drawing one list row.
 */
package com.rallavan.valvatec.dialog.file_menu;

import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;

public interface FileMenuInterface {
    interface MainView {
        void dismissDialog();

        void setEntitySelect(FileMenuEntity fileMenuEntity);

        void startSelectDate(String date);

        void showMessageSelectDate();

        void notifyAdapter();

        void showConfirmBtn();

        void hideConfirmBtn();

    }

    /**
     * Implemented per row by the adapter; the presenter draws one row through it during each bind.
     */
    interface ItemView {
        void showLayoutDate();

        void hideLayoutDate();

        void setTextDate(String date);

        void setValueRadio(boolean b);

        void setText(String d);

        void showIcPremium();

        void hideIcPremium();
    }
}
