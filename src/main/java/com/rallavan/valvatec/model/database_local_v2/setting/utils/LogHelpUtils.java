/*
 * Reads and records whether a help entry has been shown, using the help log table of the
 * application database. isHelpVisible only reads. markHelpShown creates the row on first use and
 * then stores it with the shown flag set.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogHelp;

public class LogHelpUtils {

    /**
     * بدست آوردن بول بودن پنل راهنما
     * get if help panel is show or not
     *
     */
    public static boolean isHelpVisible(LogHelpEnum enumName) {
        // Defaults to false. A missing row leaves log null, the call on it throws, and the catch
        // keeps false; any database error also gives false.
        boolean isShow = false;
        try {
            LogHelp log = MyApplication.getAppDatabaseV2().logHelpDao().getOne(enumName);
            isShow = log.isShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * بروزرسانی اطلاعات پنل راهنما
     * help show
     */
    public static void markHelpShown(LogHelpEnum enumName) {
        try {
            // Reuses the existing row when there is one, so its stored id and user stay unchanged.
            LogHelp log = MyApplication.getAppDatabaseV2().logHelpDao().getOne(enumName);
            if (log == null) {
                log = new LogHelp();
                // The row id comes from the enum's id, so each help entry maps to one row
                // whichever user is current.
                log.setId((long) enumName.getId());
                log.setType(enumName);
                log.setUserId(UserUtils.getCurrentUserId());
            }
            log.setIsShow(true);
            MyApplication.getAppDatabaseV2().logHelpDao().insert(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
