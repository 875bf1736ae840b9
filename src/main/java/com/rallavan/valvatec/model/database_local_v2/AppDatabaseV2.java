/*
 * Declares the app's local Room database as an abstract RoomDatabase subclass whose only members
 * are abstract DAO accessors. The accessors cover accounts, calendar events, offline drafts, petty
 * cash, reports, settings, SMS bank data, sync, transactions and widgets. Room's generated code
 * supplies the implementations, so callers get a database instance and then fetch each DAO through
 * these methods. The class declares no fields of its own. The two migration classes in this
 * package take the stored schema from version 1 to 2 and from 2 to 3.
 */
package com.rallavan.valvatec.model.database_local_v2;

import androidx.room.RoomDatabase;

import com.rallavan.valvatec.model.database_local_v2.account.dao.CustodianTeamDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.FormSettingDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.NotificationCountDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumFlagDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumStateDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserTeamDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.UserDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDayDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalStateDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.MemoDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.ReminderDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskUserDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftHashtagDetailsDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftImageDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftPaymentDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftReceiveDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftSubItemDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetItemDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.GeneralDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetItemDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogAutomaticActionDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogHelpDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogNotificationIntervalDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogReceiverNetworkDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.SettingSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.LogReadSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.PatternBankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.SmsTransactionDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.StartLogSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncJsonDataDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncTimeDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ActivityLogDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.HashtagDetailDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ImageDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.PaymentDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ReceiveDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.SubItemDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.AccountTitleDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CodingDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.ContactDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CostCenterDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CustodianTeamWidgetDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.HashtagDao;

/**
 * The class is abstract so that Room can implement it. Accessor names are not uniform: some use a
 * get prefix and some do not, and a few differ from the name of the type they return. Callers must
 * use each name exactly as declared, and any rename changes every call site.
 */
public abstract class AppDatabaseV2 extends RoomDatabase {
    /**
     * The accessors from here through premiumStateDao return the DAOs from the account.dao
     * package, and none of them uses a get prefix.
     */
    public abstract UserDao userDao();

    public abstract ProjectDao projectDao();

    public abstract ProjectUserDao projectUserDao();

    public abstract ProjectUserTeamDao projectUserTeamDao();

    public abstract FormSettingDao formSettingDao();

    public abstract CustodianTeamDao custodianTeamDao();

    public abstract PremiumFlagDao premiumFlagDao();

    public abstract NotificationCountDao notificationCountDao();

    public abstract PremiumStateDao premiumStateDao();

    /**
     * These six return the calendar_event DAOs, and all of them use a get prefix, unlike the
     * account group above.
     */
    public abstract IntervalDao getIntervalDao();

    public abstract IntervalDayDao getIntervalDayDao();

    public abstract IntervalStateDao getIntervalStateDao();

    public abstract TaskDao getTaskDao();

    public abstract TaskUserDao getTaskUserDao();

    public abstract MemoDao getMemoDao();

    public abstract ReminderDao getReminderDao();

    /**
     * These are the offline package's draft DAOs. getDraftHashtagDetailDao returns
     * DraftHashtagDetailsDao, so the method name lacks the plural s of its type.
     */
    public abstract DraftPaymentDao getDraftPaymentDao();

    public abstract DraftReceiveDao getDraftReceiveDao();

    public abstract DraftImageDao getDraftImageDao();

    public abstract DraftSubItemDao getDraftSubItemDao();

    public abstract DraftHashtagDetailsDao getDraftHashtagDetailDao();

    /**
     * These three return the petty_cash DAOs, with no get prefix.
     */
    public abstract PettyCashDao pettyCashDao();

    public abstract PettyCashBudgetDao pettyCashBudgetDao();

    public abstract PettyCashBudgetItemDao pettyCashBudgetItemDao();

    /**
     * These return the report DAOs. In this group only getGeneralDao carries the get prefix.
     */
    public abstract GeneralDao getGeneralDao();

    public abstract MonthlyBudgetDao monthlyBudgetDao();

    public abstract MonthlyBudgetItemDao monthlyBudgetItemDao();

    /**
     * These return the setting DAOs. settingSmsDao returns SettingSMSDao, with different
     * capitalization in the method name than in the type.
     */
    public abstract LogAutomaticActionDao logAutomaticActionDao();

    public abstract LogHelpDao logHelpDao();

    public abstract LogNotificationIntervalDao logNotificationIntervalDao();

    public abstract LogReceiverNetworkDao logReceiverNetworkDao();

    public abstract SettingSMSDao settingSmsDao();

    /**
     * The sms_bank DAOs run from here through bankAccountProjectUserDao. This first accessor is
     * named smsBankPatternDao although it returns PatternBankDao, so searching by the type's name
     * will not match the method.
     */
    public abstract PatternBankDao smsBankPatternDao();

    public abstract LogReadSMSDao logReadSmsDao();

    public abstract StartLogSMSDao startLogSmsDao();

    public abstract SmsTransactionDao smsTransactionDao();

    public abstract BankDao bankDao();

    public abstract BankAccountDao bankAccountDao();

    public abstract BankAccountProjectUserDao bankAccountProjectUserDao();

    /**
     * These two return the sync DAOs.
     */
    public abstract SyncJsonDataDao syncJsonDataDao();

    public abstract SyncTimeDao syncTimeDao();

    /**
     * The transaction DAOs run from here through activityLogDao, all without a get prefix.
     */
    public abstract PaymentDao paymentDao();

    public abstract ReceiveDao receiveDao();

    public abstract ImageDao imageDao();

    public abstract HashtagDetailDao hashtagDetailDao();

    public abstract SubItemDao subItemDao();

    public abstract ActivityLogDao activityLogDao();

    /**
     * These are the widget DAOs. getHashtagDao, getCostCenterDao and getCustodianTeamWidgetDao use
     * a get prefix, while codingDao, accountTitleDao and contactDao do not. CustodianTeamWidgetDao
     * is a different type from the CustodianTeamDao that custodianTeamDao returns.
     */
    public abstract CodingDao codingDao();

    public abstract HashtagDao getHashtagDao();

    public abstract AccountTitleDao accountTitleDao();

    public abstract ContactDao contactDao();

    public abstract CostCenterDao getCostCenterDao();

    public abstract CustodianTeamWidgetDao getCustodianTeamWidgetDao();
}
