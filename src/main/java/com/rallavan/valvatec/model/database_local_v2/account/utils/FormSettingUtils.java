/*
 * Loads a project's form settings from the local database, falling back to built-in defaults, and
 * stores settings back.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;

public class FormSettingUtils {
    /**
     * The defaults show the image and hide the invoice number, contact, hashtag and added value,
     * with an added-value percent of 9.0. The same defaults are built when no row exists and when
     * the read throws. Defaults returned here are not written back; only saveFormSetting stores a
     * setting.
     */
    public static FormSetting getFormSetting(Long projectId) {
        try {
            FormSetting setting = MyApplication.getAppDatabaseV2().formSettingDao().getOne(projectId);
            if (setting == null) {
                setting = new FormSetting();
                setting.setShowImage(true);
                setting.setShowInvoiceNumber(false);
                setting.setShowContact(false);
                setting.setShowHashtag(false);
                setting.setShowAddedValue(false);
                setting.setAddedValuePercent(9.0f);
            }
            return setting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set default settings
        FormSetting formSetting = new FormSetting();
        formSetting.setShowImage(true);
        formSetting.setShowInvoiceNumber(false);
        formSetting.setShowContact(false);
        formSetting.setShowHashtag(false);
        formSetting.setShowAddedValue(false);
        formSetting.setAddedValuePercent(9.0f);
        return formSetting;
    }

    public static void saveFormSetting(FormSetting formSetting) {
        try {
            MyApplication.getAppDatabaseV2().formSettingDao().insert(formSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
