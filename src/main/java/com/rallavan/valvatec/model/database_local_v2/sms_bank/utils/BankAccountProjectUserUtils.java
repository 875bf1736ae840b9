/*
 * Wraps the bank-account/project-user DAO of the app's V2 database in static helpers. Each call
 * catches any exception, prints it and returns a fallback instead: null for the insert and the
 * single lookup, an empty list for the list query.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.app_setting.entity.ProjectUserSmsEntity;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountProjectUserFull;

import java.util.ArrayList;
import java.util.List;

public class BankAccountProjectUserUtils {
    public static Long insertBankAccountProjectUser(BankAccountProjectUser bankAccountProjectUser) {
        try {
            return MyApplication.getAppDatabaseV2().bankAccountProjectUserDao().insert(bankAccountProjectUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the ACTIVE state and CUSTODIAN type codes to the DAO along with the project id and
     * the current bank account id, so callers only supply those two ids.
     */
    public static List<ProjectUserSmsEntity> getActiveCustodianProjectUsers(long projectId, Long currentBankAccountId) {
        try {
            return MyApplication.getAppDatabaseV2().bankAccountProjectUserDao().getProjectUserSms(projectId, currentBankAccountId, ProjectUserStateEnum.ACTIVE.getState(), ProjectUserTypeEnum.CUSTODIAN.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Looks up the link for one bank account and project user pair; null comes back when the query
     * throws as well as whenever the DAO itself returns null.
     */
    public static BankAccountProjectUserFull getBankAccountProjectUserFull(Long bankAccountId, Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().bankAccountProjectUserDao().getOne(bankAccountId, projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
