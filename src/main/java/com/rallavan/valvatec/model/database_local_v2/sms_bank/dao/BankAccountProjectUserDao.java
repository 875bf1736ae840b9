package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import com.rallavan.valvatec.app_setting.entity.ProjectUserSmsEntity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountProjectUserFull;

import java.util.List;

/**
 * Per project user settings of a bank account (whether its SMS transactions are shown).
 */
public interface BankAccountProjectUserDao {
    long insert(BankAccountProjectUser bankAccountProjectUser);

    /**
     * One row per project user of the user with the given state and type, with its setting for
     * the bank account; a project user without a setting shows the SMS.
     */
    List<ProjectUserSmsEntity> getProjectUserSms(long userId, Long bankAccountId, int state, int type);

    BankAccountProjectUserFull getOne(Long bankAccountId, Long projectUserId);
}
