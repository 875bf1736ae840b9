/*
 * Reads and writes premium flags in the local database. It also decides whether any project the
 * current user actively owns grants a premium limit for a given action.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;

import java.util.List;

public class PremiumFlagUtils {
    public static PremiumFlag getPremiumFlag(Long ownerId) {
        try {
            return MyApplication.getAppDatabaseV2().premiumFlagDao().getOne(ownerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void savePremiumFlag(PremiumFlag premiumFlag) {
        try {
            MyApplication.getAppDatabaseV2().premiumFlagDao().insert(premiumFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at flags returned for the user as an active owner. Returns true at the first flag
     * whose limit for the action is non-null and above zero. For REMINDER_COUNT, flags with limits
     * null and then 5 give true at the second flag. An action other than the three handled never
     * matches. A null action on a non-empty list ends in the catch. Both of these cases, an empty
     * list and any failure all give false.
     */
    public static boolean hasPremiumForAction(Long currentUserId, PremiumActionType action) {
        try {
            List<PremiumFlag> premiumFlags = MyApplication.getAppDatabaseV2().premiumFlagDao().getOwnerPremiumFlags(
                    currentUserId,
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserStateEnum.ACTIVE.getState()
            );

            for (PremiumFlag premiumFlag : premiumFlags) {
                switch (action) {
                    case REMINDER_COUNT:
                        if (premiumFlag.getReminderCountLimit() != null && premiumFlag.getReminderCountLimit() > 0) {
                            return true;
                        }
                        break;
                    case TASK_COUNT:
                        if (premiumFlag.getTaskCountLimit() != null && premiumFlag.getTaskCountLimit() > 0) {
                            return true;
                        }
                        break;
                    case MEMO_COUNT:
                        if (premiumFlag.getMemoCountLimit() != null && premiumFlag.getMemoCountLimit() > 0) {
                            return true;
                        }
                        break;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
