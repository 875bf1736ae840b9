/*
 * Calls the backup presenter makes on its screen beyond IBaseView: title, error show and hide for
 * each field, and password focus.
 */
package com.rallavan.valvatec.report.backup;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface BackupInterface {
    interface MainView extends IBaseView{
        void setTitle();
        void showErrorPassword(String message);
        void hideErrorPassword();
        void showErrorRePassword(String message);
        void hideErrorRePassword();


        void focusPassword();
    }
}
