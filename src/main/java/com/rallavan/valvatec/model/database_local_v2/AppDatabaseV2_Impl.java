/*
 * Implements a Room database over 52 SQLite tables. It declares the schema, checks an existing
 * file against that schema, empties all tables on request, and hands out one data-access object
 * per DAO type. createOpenHelper wires a RoomOpenHelper delegate that creates tables and indices
 * on a fresh file, drops them for a destructive migration, and compares every table with the
 * expected shape after migrations. Each DAO getter builds its implementation lazily with this
 * database and caches it in a volatile field, locking on the instance. The tracked table list, the
 * clear list, the drop list and the schema checks name the same tables, so a table change must
 * touch all of them together with the stored identity hash.
 */
package com.rallavan.valvatec.model.database_local_v2;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallavan.valvatec.model.database_local_v2.account.dao.CustodianTeamDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.CustodianTeamDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.FormSettingDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.FormSettingDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.NotificationCountDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.NotificationCountDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumFlagDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumFlagDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumStateDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumStateDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserTeamDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserTeamDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.UserDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.UserDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDayDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalDayDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalStateDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.IntervalStateDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.MemoDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.MemoDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.ReminderDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.ReminderDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskUserDao;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskUserDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftHashtagDetailsDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftHashtagDetailsDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftImageDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftImageDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftPaymentDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftPaymentDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftReceiveDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftReceiveDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftSubItemDao;
import com.rallavan.valvatec.model.database_local_v2.offline.dao.DraftSubItemDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetItemDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetItemDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.report.dao.GeneralDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.GeneralDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetItemDao;
import com.rallavan.valvatec.model.database_local_v2.report.dao.MonthlyBudgetItemDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogAutomaticActionDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogAutomaticActionDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogHelpDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogHelpDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogNotificationIntervalDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogNotificationIntervalDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogReceiverNetworkDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.LogReceiverNetworkDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.SettingSMSDao;
import com.rallavan.valvatec.model.database_local_v2.setting.dao.SettingSMSDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountProjectUserDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.LogReadSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.LogReadSMSDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.PatternBankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.PatternBankDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.SmsTransactionDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.SmsTransactionDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.StartLogSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.StartLogSMSDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncJsonDataDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncJsonDataDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncTimeDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncTimeDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ActivityLogDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ActivityLogDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.HashtagDetailDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.HashtagDetailDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ImageDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ImageDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.PaymentDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.PaymentDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ReceiveDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ReceiveDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.SubItemDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.SubItemDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.AccountTitleDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.AccountTitleDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CodingDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CodingDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.ContactDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.ContactDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CostCenterDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CostCenterDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CustodianTeamWidgetDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.CustodianTeamWidgetDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.HashtagDao;
import com.rallavan.valvatec.model.database_local_v2.widget.dao.HashtagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. It overrides the abstract DAO accessors declared by AppDatabaseV2, plus
 * the RoomDatabase hooks for the open helper, invalidation tracker, table clearing,
 * auto-migrations and type converters. Its own state is 53 volatile DAO slots. It also reads and
 * writes the mDatabase and mCallbacks fields inherited from RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabaseV2_Impl extends AppDatabaseV2 {

    // One cache slot per DAO type. Each starts null, its getter writes it once inside
    // synchronized(this), and after that it is only read. Declaring it volatile lets the getter's
    // unlocked null check see either null or a fully constructed object, so the common path needs
    // no lock.
    private volatile UserDao _userDao;

    private volatile ProjectUserDao _projectUserDao;

    private volatile ProjectUserTeamDao _projectUserTeamDao;

    private volatile IntervalStateDao _intervalStateDao;

    private volatile IntervalDayDao _intervalDayDao;

    private volatile IntervalDao _intervalDao;

    private volatile MemoDao _memoDao;

    private volatile ReminderDao _reminderDao;

    private volatile TaskDao _taskDao;

    private volatile TaskUserDao _taskUserDao;

    private volatile ActivityLogDao _activityLogDao;

    private volatile CustodianTeamDao _custodianTeamDao;

    private volatile ProjectDao _projectDao;

    private volatile CustodianTeamWidgetDao _custodianTeamWidgetDao;

    // Filled by getGeneralDao. Unlike most slots here, no table in the schema shares its name.
    private volatile GeneralDao _generalDao;

    private volatile DraftSubItemDao _draftSubItemDao;

    private volatile DraftReceiveDao _draftReceiveDao;

    private volatile DraftImageDao _draftImageDao;

    private volatile DraftPaymentDao _draftPaymentDao;

    // Filled by getDraftHashtagDetailDao, where Detail is singular, while the type is
    // DraftHashtagDetailsDao. Search by the field, not by one spelling.
    private volatile DraftHashtagDetailsDao _draftHashtagDetailsDao;

    private volatile LogHelpDao _logHelpDao;

    private volatile LogReceiverNetworkDao _logReceiverNetworkDao;

    private volatile LogAutomaticActionDao _logAutomaticActionDao;

    private volatile SyncTimeDao _syncTimeDao;

    private volatile SyncJsonDataDao _syncJsonDataDao;

    private volatile SubItemDao _subItemDao;

    private volatile ReceiveDao _receiveDao;

    private volatile PaymentDao _paymentDao;

    private volatile ImageDao _imageDao;

    private volatile HashtagDetailDao _hashtagDetailDao;

    private volatile ContactDao _contactDao;

    private volatile FormSettingDao _formSettingDao;

    private volatile MonthlyBudgetDao _monthlyBudgetDao;

    private volatile MonthlyBudgetItemDao _monthlyBudgetItemDao;

    private volatile LogNotificationIntervalDao _logNotificationIntervalDao;

    private volatile AccountTitleDao _accountTitleDao;

    private volatile CostCenterDao _costCenterDao;

    private volatile CodingDao _codingDao;

    private volatile HashtagDao _hashtagDao;

    private volatile PettyCashBudgetDao _pettyCashBudgetDao;

    private volatile PettyCashBudgetItemDao _pettyCashBudgetItemDao;

    private volatile PettyCashDao _pettyCashDao;

    private volatile NotificationCountDao _notificationCountDao;

    private volatile PremiumStateDao _premiumStateDao;

    private volatile PremiumFlagDao _premiumFlagDao;

    private volatile BankAccountProjectUserDao _bankAccountProjectUserDao;

    private volatile BankAccountDao _bankAccountDao;

    // Filled by smsBankPatternDao, a getter whose name differs from the field's type
    // PatternBankDao.
    private volatile PatternBankDao _patternBankDao;

    private volatile BankDao _bankDao;

    // This field and the next two are filled by settingSmsDao, startLogSmsDao and logReadSmsDao.
    // Those getters write Sms in mixed case, while the fields and types use SMS.
    private volatile SettingSMSDao _settingSMSDao;

    private volatile StartLogSMSDao _startLogSMSDao;

    private volatile LogReadSMSDao _logReadSMSDao;

    private volatile SmsTransactionDao _smsTransactionDao;

    // Returns the single UserDao_Impl bound to this database, building it on first use by
    // double-checked locking. Trace: threads A and B call while the field is null, and both miss
    // at the unlocked read. A takes the lock and constructs. B then takes the lock, sees the field
    // set, and returns A's object. Later calls return at the first check without locking.
    @Override
    public UserDao userDao() {
        // Common path: one volatile read and no lock once the DAO exists.
        if (_userDao != null) {
            return _userDao;
        } else {
            // Locks on the database instance itself. Every DAO getter here uses the same monitor,
            // so a first call to one getter briefly blocks first calls to the others.
            synchronized (this) {
                // Second check inside the lock. Another thread may have built the DAO between the
                // unlocked read and entering the monitor. Without this check two instances could
                // be created, and callers could end up holding different ones.
                if (_userDao == null) {
                    // The DAO receives this database object and reaches the open helper and
                    // transactions through it. If the constructor throws, the field stays null and
                    // the next call tries again.
                    _userDao = new UserDao_Impl(this);
                }
                // Returning inside the lock hands back the value this thread or the earlier winner
                // wrote. After construction succeeds, it is never null.
                return _userDao;
            }
        }
    }

    // Same pattern as userDao: the IntervalStateDao_Impl is created on the first call and then
    // shared by every caller.
    @Override
    public IntervalStateDao getIntervalStateDao() {
        // Once a thread has passed this unlocked read with a non-null value, it never takes the
        // monitor again for this DAO.
        if (_intervalStateDao != null) {
            return _intervalStateDao;
        } else {
            synchronized (this) {
                if (_intervalStateDao == null) {
                    _intervalStateDao = new IntervalStateDao_Impl(this);
                }
                return _intervalStateDao;
            }
        }
    }

    // Lazily builds one IntervalDayDao_Impl. Callers on different threads receive the same object,
    // so any state the DAO keeps is shared between them.
    @Override
    public IntervalDayDao getIntervalDayDao() {
        // The volatile field is what makes this unlocked read valid. Without volatile, the Java
        // memory model would let another thread see the reference before the constructor's writes.
        if (_intervalDayDao != null) {
            return _intervalDayDao;
        } else {
            synchronized (this) {
                if (_intervalDayDao == null) {
                    _intervalDayDao = new IntervalDayDao_Impl(this);
                }
                return _intervalDayDao;
            }
        }
    }

    // One IntervalDao_Impl per database object. A second AppDatabaseV2_Impl instance would build
    // and cache its own, separate DAO.
    @Override
    public IntervalDao getIntervalDao() {
        if (_intervalDao != null) {
            return _intervalDao;
        } else {
            // The monitor is held only while the DAO is constructed. Queries run later through the
            // returned DAO never take this lock.
            synchronized (this) {
                if (_intervalDao == null) {
                    _intervalDao = new IntervalDao_Impl(this);
                }
                return _intervalDao;
            }
        }
    }

    // Caches a MemoDao_Impl on first request. A hundred calls produce one construction followed by
    // ninety-nine lock-free reads.
    @Override
    public MemoDao getMemoDao() {
        if (_memoDao != null) {
            return _memoDao;
        } else {
            synchronized (this) {
                if (_memoDao == null) {
                    _memoDao = new MemoDao_Impl(this);
                }
                return _memoDao;
            }
        }
    }

    // Same double-checked creation for TaskUserDao_Impl. Nothing resets the field afterwards, so
    // the instance lives as long as this database object.
    @Override
    public TaskUserDao getTaskUserDao() {
        if (_taskUserDao != null) {
            return _taskUserDao;
        } else {
            synchronized (this) {
                if (_taskUserDao == null) {
                    _taskUserDao = new TaskUserDao_Impl(this);
                }
                return _taskUserDao;
            }
        }
    }

    // Builds the ActivityLogDao_Impl on first call. ActivityLogDao also has an entry in the
    // converter map returned by getRequiredTypeConverters. Room reads that map from the class, not
    // through this getter, so the entry is there even if this getter is never called.
    @Override
    public ActivityLogDao activityLogDao() {
        if (_activityLogDao != null) {
            return _activityLogDao;
        } else {
            synchronized (this) {
                if (_activityLogDao == null) {
                    // Constructing here rather than in a field initializer delays the cost until a
                    // caller first needs activity-log access.
                    _activityLogDao = new ActivityLogDao_Impl(this);
                }
                return _activityLogDao;
            }
        }
    }

    // Lazily creates the CustodianTeamDao_Impl. If two threads call this getter and another getter
    // for the first time at once, one waits for the other's construction because both lock the
    // same object.
    @Override
    public CustodianTeamDao custodianTeamDao() {
        if (_custodianTeamDao != null) {
            return _custodianTeamDao;
        } else {
            synchronized (this) {
                if (_custodianTeamDao == null) {
                    _custodianTeamDao = new CustodianTeamDao_Impl(this);
                }
                return _custodianTeamDao;
            }
        }
    }

    // One CustodianTeamWidgetDao_Impl per database, independent of custodianTeamDao.
    @Override
    public CustodianTeamWidgetDao getCustodianTeamWidgetDao() {
        // clearAllTables empties the tables but leaves this cached DAO in place, so callers may
        // keep their reference across a clear.
        if (_custodianTeamWidgetDao != null) {
            return _custodianTeamWidgetDao;
        } else {
            synchronized (this) {
                if (_custodianTeamWidgetDao == null) {
                    _custodianTeamWidgetDao = new CustodianTeamWidgetDao_Impl(this);
                }
                return _custodianTeamWidgetDao;
            }
        }
    }

    // Returns the one GeneralDao_Impl for this database, creating it under the instance lock the
    // first time.
    @Override
    public GeneralDao getGeneralDao() {
        if (_generalDao != null) {
            return _generalDao;
        } else {
            synchronized (this) {
                if (_generalDao == null) {
                    // Passing this, the concrete database, lets the DAO use the same open helper
                    // and invalidation tracker as every other DAO here.
                    _generalDao = new GeneralDao_Impl(this);
                }
                return _generalDao;
            }
        }
    }

    // Lazily builds the DraftSubItemDao_Impl. It is distinct from the object subItemDao returns,
    // even though both are constructed the same way.
    @Override
    public DraftSubItemDao getDraftSubItemDao() {
        if (_draftSubItemDao != null) {
            return _draftSubItemDao;
        } else {
            synchronized (this) {
                if (_draftSubItemDao == null) {
                    _draftSubItemDao = new DraftSubItemDao_Impl(this);
                }
                return _draftSubItemDao;
            }
        }
    }

    // One DraftReceiveDao_Impl per database. The getter is an override of an abstract accessor, so
    // callers typed against AppDatabaseV2 reach this body.
    @Override
    public DraftReceiveDao getDraftReceiveDao() {
        if (_draftReceiveDao != null) {
            return _draftReceiveDao;
        } else {
            synchronized (this) {
                // Re-checked under the lock for the same reason as in userDao: a thread waiting
                // here may find the DAO already built by another.
                if (_draftReceiveDao == null) {
                    _draftReceiveDao = new DraftReceiveDao_Impl(this);
                }
                return _draftReceiveDao;
            }
        }
    }

    // One DraftImageDao_Impl per database, created on first call. It is separate from the one
    // returned by imageDao.
    @Override
    public DraftImageDao getDraftImageDao() {
        // Once the field is set, the monitor is never entered again for this DAO.
        if (_draftImageDao != null) {
            return _draftImageDao;
        } else {
            synchronized (this) {
                if (_draftImageDao == null) {
                    _draftImageDao = new DraftImageDao_Impl(this);
                }
                return _draftImageDao;
            }
        }
    }

    // Caches one DraftPaymentDao_Impl. A constructor exception leaves the field null, so a later
    // call retries construction instead of returning a broken object.
    @Override
    public DraftPaymentDao getDraftPaymentDao() {
        if (_draftPaymentDao != null) {
            return _draftPaymentDao;
        } else {
            synchronized (this) {
                if (_draftPaymentDao == null) {
                    _draftPaymentDao = new DraftPaymentDao_Impl(this);
                }
                return _draftPaymentDao;
            }
        }
    }

    // One DraftHashtagDetailsDao_Impl per database. It is separate from the one returned by
    // hashtagDetailDao.
    @Override
    public DraftHashtagDetailsDao getDraftHashtagDetailDao() {
        // Getter, field and class spell the name three ways; the field _draftHashtagDetailsDao is
        // the one that holds the cache.
        if (_draftHashtagDetailsDao != null) {
            return _draftHashtagDetailsDao;
        } else {
            synchronized (this) {
                if (_draftHashtagDetailsDao == null) {
                    _draftHashtagDetailsDao = new DraftHashtagDetailsDao_Impl(this);
                }
                return _draftHashtagDetailsDao;
            }
        }
    }

    // Lazily creates the LogHelpDao_Impl with this database. The first caller pays for
    // construction; everyone after gets the cached reference.
    @Override
    public LogHelpDao logHelpDao() {
        if (_logHelpDao != null) {
            return _logHelpDao;
        } else {
            synchronized (this) {
                if (_logHelpDao == null) {
                    _logHelpDao = new LogHelpDao_Impl(this);
                }
                return _logHelpDao;
            }
        }
    }

    // Same lazy creation for LogReceiverNetworkDao_Impl. The lock protects only this assignment,
    // not any later use of the DAO.
    @Override
    public LogReceiverNetworkDao logReceiverNetworkDao() {
        if (_logReceiverNetworkDao != null) {
            return _logReceiverNetworkDao;
        } else {
            synchronized (this) {
                if (_logReceiverNetworkDao == null) {
                    _logReceiverNetworkDao = new LogReceiverNetworkDao_Impl(this);
                }
                return _logReceiverNetworkDao;
            }
        }
    }

    // Builds one LogAutomaticActionDao_Impl on first call and returns that object to every later
    // caller on any thread.
    @Override
    public LogAutomaticActionDao logAutomaticActionDao() {
        if (_logAutomaticActionDao != null) {
            return _logAutomaticActionDao;
        } else {
            synchronized (this) {
                if (_logAutomaticActionDao == null) {
                    _logAutomaticActionDao = new LogAutomaticActionDao_Impl(this);
                }
                return _logAutomaticActionDao;
            }
        }
    }

    // One ImageDao_Impl per database. It stays separate from the draft image DAO; the two fields
    // are filled independently.
    @Override
    public ImageDao imageDao() {
        if (_imageDao != null) {
            return _imageDao;
        } else {
            synchronized (this) {
                if (_imageDao == null) {
                    // This write happens inside the monitor, and the field is volatile, so the
                    // fast path in other threads either sees null or the finished object.
                    _imageDao = new ImageDao_Impl(this);
                }
                return _imageDao;
            }
        }
    }

    // Lazily creates the HashtagDetailDao_Impl. It is separate from the object
    // getDraftHashtagDetailDao returns.
    @Override
    public HashtagDetailDao hashtagDetailDao() {
        if (_hashtagDetailDao != null) {
            return _hashtagDetailDao;
        } else {
            synchronized (this) {
                if (_hashtagDetailDao == null) {
                    _hashtagDetailDao = new HashtagDetailDao_Impl(this);
                }
                return _hashtagDetailDao;
            }
        }
    }

    // Caches a ContactDao_Impl. If the first call races with another thread, the inner null check
    // ensures only one instance is ever stored.
    @Override
    public ContactDao contactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized (this) {
                if (_contactDao == null) {
                    _contactDao = new ContactDao_Impl(this);
                }
                return _contactDao;
            }
        }
    }

    // Lazily creates the FormSettingDao_Impl. Like every cached DAO here, it is never cleared,
    // even when the tables are emptied.
    @Override
    public FormSettingDao formSettingDao() {
        if (_formSettingDao != null) {
            return _formSettingDao;
        } else {
            synchronized (this) {
                if (_formSettingDao == null) {
                    _formSettingDao = new FormSettingDao_Impl(this);
                }
                return _formSettingDao;
            }
        }
    }

    // One MonthlyBudgetDao_Impl per database. It is created separately from the item DAO returned
    // by monthlyBudgetItemDao.
    @Override
    public MonthlyBudgetDao monthlyBudgetDao() {
        // Returns the cached budget DAO without locking after the first successful construction.
        if (_monthlyBudgetDao != null) {
            return _monthlyBudgetDao;
        } else {
            synchronized (this) {
                if (_monthlyBudgetDao == null) {
                    _monthlyBudgetDao = new MonthlyBudgetDao_Impl(this);
                }
                return _monthlyBudgetDao;
            }
        }
    }

    // One MonthlyBudgetItemDao_Impl per database, built lazily under the shared monitor.
    @Override
    public MonthlyBudgetItemDao monthlyBudgetItemDao() {
        if (_monthlyBudgetItemDao != null) {
            return _monthlyBudgetItemDao;
        } else {
            synchronized (this) {
                if (_monthlyBudgetItemDao == null) {
                    _monthlyBudgetItemDao = new MonthlyBudgetItemDao_Impl(this);
                }
                return _monthlyBudgetItemDao;
            }
        }
    }

    // Lazily builds the LogNotificationIntervalDao_Impl. Its converter list is also registered in
    // getRequiredTypeConverters under LogNotificationIntervalDao.
    @Override
    public LogNotificationIntervalDao logNotificationIntervalDao() {
        if (_logNotificationIntervalDao != null) {
            return _logNotificationIntervalDao;
        } else {
            synchronized (this) {
                if (_logNotificationIntervalDao == null) {
                    _logNotificationIntervalDao = new LogNotificationIntervalDao_Impl(this);
                }
                return _logNotificationIntervalDao;
            }
        }
    }

    // Caches one AccountTitleDao_Impl. Construction cost is paid once per database object.
    @Override
    public AccountTitleDao accountTitleDao() {
        if (_accountTitleDao != null) {
            return _accountTitleDao;
        } else {
            synchronized (this) {
                if (_accountTitleDao == null) {
                    _accountTitleDao = new AccountTitleDao_Impl(this);
                }
                return _accountTitleDao;
            }
        }
    }

    // Lazily creates the CostCenterDao_Impl. The getter's get prefix is only naming; the body
    // follows the same double-checked pattern as the unprefixed getters.
    @Override
    public CostCenterDao getCostCenterDao() {
        if (_costCenterDao != null) {
            return _costCenterDao;
        } else {
            synchronized (this) {
                if (_costCenterDao == null) {
                    _costCenterDao = new CostCenterDao_Impl(this);
                }
                return _costCenterDao;
            }
        }
    }

    // One CodingDao_Impl per database, constructed on first request and shared afterwards.
    @Override
    public CodingDao codingDao() {
        if (_codingDao != null) {
            return _codingDao;
        } else {
            synchronized (this) {
                if (_codingDao == null) {
                    _codingDao = new CodingDao_Impl(this);
                }
                return _codingDao;
            }
        }
    }

    // Lazily creates the HashtagDao_Impl. It is a separate object from the hashtag-detail DAOs.
    @Override
    public HashtagDao getHashtagDao() {
        if (_hashtagDao != null) {
            return _hashtagDao;
        } else {
            synchronized (this) {
                if (_hashtagDao == null) {
                    _hashtagDao = new HashtagDao_Impl(this);
                }
                return _hashtagDao;
            }
        }
    }

    // One BankAccountProjectUserDao_Impl per database. It is separate from the one returned by
    // bankAccountDao.
    @Override
    public BankAccountProjectUserDao bankAccountProjectUserDao() {
        // Like every getter here, this one locks on the database instance, so its first call can
        // wait on another getter's first call.
        if (_bankAccountProjectUserDao != null) {
            return _bankAccountProjectUserDao;
        } else {
            synchronized (this) {
                if (_bankAccountProjectUserDao == null) {
                    _bankAccountProjectUserDao = new BankAccountProjectUserDao_Impl(this);
                }
                return _bankAccountProjectUserDao;
            }
        }
    }

    // Caches one BankAccountDao_Impl, created on first call under the instance lock.
    @Override
    public BankAccountDao bankAccountDao() {
        if (_bankAccountDao != null) {
            return _bankAccountDao;
        } else {
            synchronized (this) {
                if (_bankAccountDao == null) {
                    _bankAccountDao = new BankAccountDao_Impl(this);
                }
                return _bankAccountDao;
            }
        }
    }

    // One BankDao_Impl per database, built lazily and then returned without locking.
    @Override
    public BankDao bankDao() {
        if (_bankDao != null) {
            return _bankDao;
        } else {
            synchronized (this) {
                if (_bankDao == null) {
                    _bankDao = new BankDao_Impl(this);
                }
                return _bankDao;
            }
        }
    }

    // Lazily creates the LogReadSMSDao_Impl. The getter spells Sms in mixed case; the field
    // _logReadSMSDao holds the instance.
    @Override
    public LogReadSMSDao logReadSmsDao() {
        if (_logReadSMSDao != null) {
            return _logReadSMSDao;
        } else {
            synchronized (this) {
                if (_logReadSMSDao == null) {
                    _logReadSMSDao = new LogReadSMSDao_Impl(this);
                }
                return _logReadSMSDao;
            }
        }
    }

    // Tells Room which tables to watch. The InvalidationTracker records writes to the named tables
    // so observable queries over them can be re-run. The 52 names must match the CREATE TABLE
    // names exactly, and an observer for a table missing from this list is rejected by the
    // tracker.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Left empty because the schema has no full-text-search tables whose shadow tables would
        // need mapping to a content table.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        // Left empty because the schema declares no views, so there are no view-to-table
        // dependencies to expand.
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Order follows the schema declaration. Adding a table means adding its name here as well
        // as to the clear and drop lists.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "User","Project","ProjectUser","CustodianTeam","ProjectUserTeam","FormSetting","PremiumState","PremiumFlag","NotificationCount","Task","TaskUser","Memo","Reminder","Interval","IntervalState","IntervalDay","LogNotificationInterval","PettyCash","PettyCashBudget","PettyCashBudgetItem","MonthlyBudget","MonthlyBudgetItem","SettingSMS","LogReceiverNetwork","LogAutomaticAction","LogHelp","SyncTime","SyncJsonData","Payment","Receive","SubItem","HashtagDetail","Image","AccountTitle","CostCenter","Contact","Hashtag","Coding","CustodianTeamWidget","Bank","BankAccount","BankAccountProjectUser","LogReadSMS","SmsBankPattern","SmsTransaction","StartLogSMS","DraftHashtagDetail","DraftImage","DraftPayment","DraftReceive","DraftSubItem","ActivityLog");
    }

    // Empties every table of the 52 in one transaction; the schema and room_master_table stay.
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries were allowed
        // on the builder, because emptying 52 tables and vacuuming can take long.
        super.assertNotMainThread();
        // Getting the writable database opens the file if it is not open yet. That can run
        // creation, migration and schema validation before any row is deleted.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Room's beginTransaction rather than the raw connection's, so the invalidation
            // tracker takes part. All deletes then commit or roll back together.
            super.beginTransaction();
            // The schema declares no foreign keys, so the order of deletes cannot trip a
            // constraint; any order would leave the same empty tables.
            for (String _table : new String[]{"User","Project","ProjectUser","CustodianTeam","ProjectUserTeam","FormSetting","PremiumState","PremiumFlag","NotificationCount","Task","TaskUser","Memo","Reminder","Interval","IntervalState","IntervalDay","LogNotificationInterval","PettyCash","PettyCashBudget","PettyCashBudgetItem","MonthlyBudget","MonthlyBudgetItem","SettingSMS","LogReceiverNetwork","LogAutomaticAction","LogHelp","SyncTime","SyncJsonData","Payment","Receive","SubItem","HashtagDetail","Image","AccountTitle","CostCenter","Contact","Hashtag","Coding","CustodianTeamWidget","Bank","BankAccount","BankAccountProjectUser","LogReadSMS","SmsBankPattern","SmsTransaction","StartLogSMS","DraftHashtagDetail","DraftImage","DraftPayment","DraftReceive","DraftSubItem","ActivityLog"}) {
                // Backticks make each name read as an identifier. A DELETE without WHERE keeps the
                // AUTOINCREMENT counters in sqlite_sequence. Example: if Payment held ids 1 to 10,
                // the next insert after a clear gets 11, not 1.
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Reached only if every DELETE succeeded. An exception skips this, and the
            // endTransaction below rolls all deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back. Room's endTransaction also lets the invalidation tracker
            // refresh, so observers of the emptied tables are notified.
            super.endTransaction();
            // Runs even when a delete failed. In write-ahead-log mode a full checkpoint copies
            // logged pages into the main file before VACUUM. The returned cursor is closed at once
            // because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above only ended the nested level, so the vacuum is skipped.
            // Example: clearAllTables called inside runInTransaction leaves the file unvacuumed.
            if (!_db.inTransaction()) {
                // Rewrites the file to give back the pages freed by the deletes, shrinking it on
                // disk.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotificationCountDao notificationCountDao() {
        if (_notificationCountDao != null) {
            return _notificationCountDao;
        } else {
            synchronized(this) {
                if(_notificationCountDao == null) {
                    _notificationCountDao = new NotificationCountDao_Impl(this);
                }
                return _notificationCountDao;
            }
        }
    }

    // Builds the SQLite open helper that Room uses for every connection. The RoomOpenHelper wraps
    // the delegate below and drives it: createAllTables and onCreate for a new file, migrations
    // bracketed by onPreMigrate, onValidateSchema and onPostMigrate for an upgrade, and onOpen on
    // every open.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 3, which the auto-migrations returned by
        // getAutoMigrations must reach.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs on a new, empty file. Every statement uses IF NOT EXISTS, so re-running it
            // after a destructive drop recreates the schema without errors.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // User rows: an auto-incremented id and five nullable columns, with no index.
                // Lookups by email or phoneNumber read the whole table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `phoneNumber` TEXT, `state` INTEGER)");
                // accountTitleLevel is NOT NULL DEFAULT 1. An insert that omits the column stores
                // 1, while an explicit NULL fails the constraint. isArchive, isLastPlan and
                // isGiftDuration have no default, so inserts must supply them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `provinceId` INTEGER, `provinceName` TEXT, `cityId` INTEGER, `cityName` TEXT, `isArchive` INTEGER NOT NULL, `currencyId` INTEGER, `currencyName` TEXT, `typeId` INTEGER, `typeName` TEXT, `premiumState` INTEGER, `isLastPlan` INTEGER NOT NULL, `isGiftDuration` INTEGER NOT NULL, `accountTitleLevel` INTEGER NOT NULL DEFAULT 1)");
                // ProjectUser links userId and projectId. The two single-column indices created
                // next let either side be looked up without a scan.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `projectId` INTEGER, `custodianCode` TEXT, `userType` INTEGER, `state` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProjectUser_userId` ON `ProjectUser` (`userId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProjectUser_projectId` ON `ProjectUser` (`projectId`)");
                // isDefault is NOT NULL, so every team row must state it. projectId gets its own
                // index on the next line.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CustodianTeam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `isDefault` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustodianTeam_projectId` ON `CustodianTeam` (`projectId`)");
                // The eight permission columns are NOT NULL with no default, so an insert has to
                // give a value for each. teamId and projectUserId are indexed separately below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectUserTeam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `teamId` INTEGER, `projectUserId` INTEGER, `accountTitlePermission` INTEGER NOT NULL, `costCenterPermission` INTEGER NOT NULL, `hashtagPermission` INTEGER NOT NULL, `contactPermission` INTEGER NOT NULL, `pettyCashFinalizedPermission` INTEGER NOT NULL, `adminTransactionAddPermission` INTEGER NOT NULL, `adminTransactionEditPermission` INTEGER NOT NULL, `adminTransactionDeletePermission` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProjectUserTeam_teamId` ON `ProjectUserTeam` (`teamId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProjectUserTeam_projectUserId` ON `ProjectUserTeam` (`projectUserId`)");
                // The five show flags are NOT NULL. addedValuePercent is the only REAL column in
                // the schema and may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FormSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `showImage` INTEGER NOT NULL, `showInvoiceNumber` INTEGER NOT NULL, `showContact` INTEGER NOT NULL, `showHashtag` INTEGER NOT NULL, `showAddedValue` INTEGER NOT NULL, `addedValuePercent` REAL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormSetting_projectId` ON `FormSetting` (`projectId`)");
                // Here userId itself is the auto-incrementing primary key. A row may therefore be
                // inserted with a chosen userId, and a second insert with the same userId
                // conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PremiumState` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT, `premiumState` INTEGER, `isGift` INTEGER NOT NULL, `isLastPlan` INTEGER NOT NULL)");
                // 35 columns, all nullable except for the implicit key behaviour of id. The userId
                // index follows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PremiumFlag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `transactionCountRemain` INTEGER, `transactionCountLimit` INTEGER, `imageCountRemain` INTEGER, `imageCountLimit` INTEGER, `projectCountRemain` INTEGER, `projectCountLimit` INTEGER, `pettyCashRemain` INTEGER, `pettyCashLimit` INTEGER, `transactionImageCountLimit` INTEGER, `userCountRemain` INTEGER, `userCountLimit` INTEGER, `pdfCountRemain` INTEGER, `pdfCountLimit` INTEGER, `monthlyReportLimit` INTEGER, `hashtagReportLimit` INTEGER, `readSmsLimit` INTEGER, `excelCountLimit` INTEGER, `transactionPrintLimit` INTEGER, `memoCountLimit` INTEGER, `reminderCountLimit` INTEGER, `taskCountLimit` INTEGER, `transactionDuplicateLimit` INTEGER, `contactReportLimit` INTEGER, `offlineTransactionLimit` INTEGER, `accountantReportLimit` INTEGER, `monthlyBudgetLimit` INTEGER, `transactionCopyLimit` INTEGER, `adminTransactionLimit` INTEGER, `teamLimit` INTEGER, `adminPanelLimit` INTEGER, `pettyCashBudgetLimit` INTEGER, `teamLevelLimit` INTEGER, `accountTitleLevelLimit` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PremiumFlag_userId` ON `PremiumFlag` (`userId`)");
                // Like PremiumState, the primary key is userId. The five counters are NOT NULL
                // without defaults.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationCount` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT, `pendingProjectCount` INTEGER NOT NULL, `ticketCount` INTEGER NOT NULL, `announcementCount` INTEGER NOT NULL, `promoCodeCount` INTEGER NOT NULL, `generalCount` INTEGER NOT NULL)");
                // date, subject and description are TEXT. isDone is NOT NULL. Indices on
                // creatorUserId and projectId follow.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `creatorUserId` INTEGER, `date` TEXT, `subject` TEXT, `description` TEXT, `isDone` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Task_creatorUserId` ON `Task` (`creatorUserId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Task_projectId` ON `Task` (`projectId`)");
                // Joins taskId to userId, with one index per side created next.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taskId` INTEGER, `userId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskUser_taskId` ON `TaskUser` (`taskId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskUser_userId` ON `TaskUser` (`userId`)");
                // Memo has no secondary index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Memo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `creatorUserId` INTEGER, `date` TEXT, `description` TEXT)");
                // Reminder carries creatorUserId and taskId, each indexed below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `creatorUserId` INTEGER, `taskId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reminder_taskId` ON `Reminder` (`taskId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reminder_creatorUserId` ON `Reminder` (`creatorUserId`)");
                // Dates are stored as TEXT and times as INTEGER in separate columns. reminderId is
                // indexed next.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Interval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reminderId` INTEGER, `type` INTEGER, `startDate` TEXT, `startTime` INTEGER, `endDate` TEXT, `endTime` INTEGER, `title` TEXT, `description` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Interval_reminderId` ON `Interval` (`reminderId`)");
                // One index, on intervalId. date and doneDate are TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IntervalState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `intervalId` INTEGER, `date` TEXT, `doneDate` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_IntervalState_intervalId` ON `IntervalState` (`intervalId`)");
                // day is an INTEGER. intervalId is indexed on the next line.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IntervalDay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `intervalId` INTEGER, `day` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_IntervalDay_intervalId` ON `IntervalDay` (`intervalId`)");
                // No index. reminded is the only NOT NULL column besides the key's implicit rules.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogNotificationInterval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `reminderId` INTEGER, `intervalId` INTEGER, `type` INTEGER, `startDate` TEXT, `startTime` INTEGER, `endDate` TEXT, `endTime` INTEGER, `reminderDate` TEXT, `reminded` INTEGER NOT NULL)");
                // number is NOT NULL. Two indices follow: one on projectUserId alone and one on
                // the pair (projectUserId, number), which serves queries filtering on both, for
                // example projectUserId = 7 AND number = 3.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PettyCash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectUserId` INTEGER, `creatorUserId` INTEGER, `number` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `description` TEXT, `state` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCash_projectUserId` ON `PettyCash` (`projectUserId`)");
                // Column order matters in a composite index. The pair starts with projectUserId,
                // so it also orders rows by number within one projectUserId.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCash_projectUserId_number` ON `PettyCash` (`projectUserId`, `number`)");
                // Same two-index layout as PettyCash: projectUserId alone and (projectUserId,
                // number).
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PettyCashBudget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectUserId` INTEGER, `number` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCashBudget_projectUserId` ON `PettyCashBudget` (`projectUserId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCashBudget_projectUserId_number` ON `PettyCashBudget` (`projectUserId`, `number`)");
                // amount is a NOT NULL INTEGER. budgetId and accountTitleId are indexed separately
                // below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PettyCashBudgetItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `budgetId` INTEGER, `accountTitleId` INTEGER, `amount` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCashBudgetItem_budgetId` ON `PettyCashBudgetItem` (`budgetId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PettyCashBudgetItem_accountTitleId` ON `PettyCashBudgetItem` (`accountTitleId`)");
                // year and month are NOT NULL integers. The three-column index created next serves
                // a lookup such as projectUserId = 5, year = 2, month = 11 without a scan.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MonthlyBudget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectUserId` INTEGER, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MonthlyBudget_projectUserId` ON `MonthlyBudget` (`projectUserId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MonthlyBudget_projectUserId_year_month` ON `MonthlyBudget` (`projectUserId`, `year`, `month`)");
                // Same column layout and indices as PettyCashBudgetItem, in its own table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MonthlyBudgetItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `budgetId` INTEGER, `accountTitleId` INTEGER, `amount` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MonthlyBudgetItem_budgetId` ON `MonthlyBudgetItem` (`budgetId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MonthlyBudgetItem_accountTitleId` ON `MonthlyBudgetItem` (`accountTitleId`)");
                // Two columns, id and a nullable type, with no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SettingSMS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER)");
                // time is NOT NULL while dateTime and date are nullable TEXT. There is no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogReceiverNetwork` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dateTime` TEXT, `date` TEXT, `time` INTEGER NOT NULL)");
                // timeShow is NOT NULL; type may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogAutomaticAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `timeShow` INTEGER NOT NULL)");
                // isShow is NOT NULL; userId and type are nullable. There is no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogHelp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `isShow` INTEGER NOT NULL, `type` INTEGER)");
                // timeSync is TEXT. Separate indices on userId and projectUserId follow.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `projectUserId` INTEGER, `timeSync` TEXT, `type` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncTime_userId` ON `SyncTime` (`userId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncTime_projectUserId` ON `SyncTime` (`projectUserId`)");
                // json holds a TEXT payload. Indexed on userId and projectUserId like SyncTime.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncJsonData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `projectUserId` INTEGER, `json` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncJsonData_userId` ON `SyncJsonData` (`userId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncJsonData_projectUserId` ON `SyncJsonData` (`projectUserId`)");
                // amount is NOT NULL. date, time and createAt are TEXT while subject is INTEGER.
                // Four indices follow, including the (projectUserId, pettyCashId) pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Payment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectUserId` INTEGER, `creatorUserId` INTEGER, `pettyCashId` INTEGER, `contactId` INTEGER, `amount` INTEGER NOT NULL, `description` TEXT, `invoiceNumber` TEXT, `date` TEXT, `time` TEXT, `subject` INTEGER, `createAt` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Payment_pettyCashId` ON `Payment` (`pettyCashId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Payment_contactId` ON `Payment` (`contactId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Payment_projectUserId` ON `Payment` (`projectUserId`)");
                // The pair index serves a filter such as projectUserId = 4 AND pettyCashId = 9 in
                // one index lookup.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Payment_projectUserId_pettyCashId` ON `Payment` (`projectUserId`, `pettyCashId`)");
                // Column for column the same as Payment, with its own four indices named after
                // Receive.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Receive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectUserId` INTEGER, `creatorUserId` INTEGER, `pettyCashId` INTEGER, `contactId` INTEGER, `amount` INTEGER NOT NULL, `description` TEXT, `invoiceNumber` TEXT, `date` TEXT, `time` TEXT, `subject` INTEGER, `createAt` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receive_pettyCashId` ON `Receive` (`pettyCashId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receive_contactId` ON `Receive` (`contactId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receive_projectUserId` ON `Receive` (`projectUserId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receive_projectUserId_pettyCashId` ON `Receive` (`projectUserId`, `pettyCashId`)");
                // Both paymentId and receiveId columns exist, and each is nullable. amount and
                // vatAmount are NOT NULL. Five single-column indices follow.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SubItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `amount` INTEGER NOT NULL, `vatAmount` INTEGER NOT NULL, `description` TEXT, `accountTitleId` INTEGER, `subAccountTitleId` INTEGER, `costCenterId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_paymentId` ON `SubItem` (`paymentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_receiveId` ON `SubItem` (`receiveId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_accountTitleId` ON `SubItem` (`accountTitleId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_subAccountTitleId` ON `SubItem` (`subAccountTitleId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubItem_costCenterId` ON `SubItem` (`costCenterId`)");
                // Links a hashtagId to a paymentId or receiveId, each column indexed below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HashtagDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `hashtagId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_HashtagDetail_paymentId` ON `HashtagDetail` (`paymentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_HashtagDetail_receiveId` ON `HashtagDetail` (`receiveId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_HashtagDetail_hashtagId` ON `HashtagDetail` (`hashtagId`)");
                // path, name and createAt are TEXT, with indices on paymentId and receiveId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `path` TEXT, `name` TEXT, `createAt` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Image_paymentId` ON `Image` (`paymentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Image_receiveId` ON `Image` (`receiveId`)");
                // parentId points within the same table. Both projectId and parentId are indexed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AccountTitle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `description` TEXT, `parentId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AccountTitle_projectId` ON `AccountTitle` (`projectId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AccountTitle_parentId` ON `AccountTitle` (`parentId`)");
                // Indexed on projectId only.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CostCenter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `description` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CostCenter_projectId` ON `CostCenter` (`projectId`)");
                // Indexed on projectId only. phoneNumber is nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `phoneNumber` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contact_projectId` ON `Contact` (`projectId`)");
                // Indexed on projectId only. color is stored as TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Hashtag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `name` TEXT, `color` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Hashtag_projectId` ON `Hashtag` (`projectId`)");
                // level is NOT NULL without default. storageType is nullable with DEFAULT 0: an
                // omitted value stores 0, an explicit NULL stores NULL. Three indices follow, on
                // model, modelId and the pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Coding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `model` INTEGER, `modelId` INTEGER, `type` INTEGER, `code` TEXT, `level` INTEGER NOT NULL, `storageType` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Coding_model` ON `Coding` (`model`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Coding_modelId` ON `Coding` (`modelId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Coding_model_modelId` ON `Coding` (`model`, `modelId`)");
                // Three separate single-column indices follow, on teamId, model and modelId, and
                // none is composite.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CustodianTeamWidget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `teamId` INTEGER, `model` INTEGER, `modelId` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustodianTeamWidget_teamId` ON `CustodianTeamWidget` (`teamId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustodianTeamWidget_model` ON `CustodianTeamWidget` (`model`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustodianTeamWidget_modelId` ON `CustodianTeamWidget` (`modelId`)");
                // Bank rows have a name and iconPath and no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `iconPath` TEXT)");
                // The three flags isActive, isShowNotification and isPlaySound are NOT NULL.
                // bankId has no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BankAccount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bankId` INTEGER, `accountNumber` TEXT, `isActive` INTEGER NOT NULL, `isShowNotification` INTEGER NOT NULL, `isPlaySound` INTEGER NOT NULL, `createAt` TEXT)");
                // isShow is NOT NULL. Neither bankAccountId nor projectUserId is indexed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BankAccountProjectUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bankAccountId` INTEGER, `projectUserId` INTEGER, `isShow` INTEGER NOT NULL)");
                // phoneNumber and body are TEXT and timeRead is INTEGER, with no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogReadSMS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phoneNumber` TEXT, `timeRead` INTEGER, `body` TEXT)");
                // A single TEXT column, jsonPattern, next to the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SmsBankPattern` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jsonPattern` TEXT)");
                // amount is NOT NULL. bankAccountId is not indexed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SmsTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `amount` INTEGER NOT NULL, `date` TEXT, `time` TEXT, `transactionType` INTEGER, `bankAccountId` INTEGER, `createAt` TEXT)");
                // Holds only the key and a nullable timeStart.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StartLogSMS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timeStart` INTEGER)");
                // Same columns as HashtagDetail but without any index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftHashtagDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `hashtagId` INTEGER)");
                // Keeps both draft ids and real ids for payment and receive, plus state,
                // sendingTime and uuid. There is no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `draftPaymentId` INTEGER, `draftReceiveId` INTEGER, `realPaymentId` INTEGER, `realReceiveId` INTEGER, `path` TEXT, `name` TEXT, `state` INTEGER, `createAt` TEXT, `sendingTime` INTEGER, `uuid` TEXT)");
                // Like Payment without pettyCashId, plus uuid, state and sendingTime. amount is
                // NOT NULL and there is no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftPayment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `projectUserId` INTEGER, `creatorUserId` INTEGER, `contactId` INTEGER, `amount` INTEGER NOT NULL, `description` TEXT, `invoiceNumber` TEXT, `date` TEXT, `time` TEXT, `subject` INTEGER, `state` INTEGER, `createAt` TEXT, `sendingTime` INTEGER)");
                // Same column list as DraftPayment, in its own table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftReceive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `projectUserId` INTEGER, `creatorUserId` INTEGER, `contactId` INTEGER, `amount` INTEGER NOT NULL, `description` TEXT, `invoiceNumber` TEXT, `date` TEXT, `time` TEXT, `subject` INTEGER, `state` INTEGER, `createAt` TEXT, `sendingTime` INTEGER)");
                // Same columns as SubItem, with amount and vatAmount NOT NULL, but no index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftSubItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `paymentId` INTEGER, `receiveId` INTEGER, `amount` INTEGER NOT NULL, `vatAmount` INTEGER NOT NULL, `description` TEXT, `accountTitleId` INTEGER, `subAccountTitleId` INTEGER, `costCenterId` INTEGER)");
                // targetUserIds is stored as TEXT. Indices on causerId, modelType and modelId
                // follow.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `causerId` INTEGER, `modelType` INTEGER, `modelId` INTEGER, `type` INTEGER, `description` TEXT, `createAt` TEXT, `reasonTitle` TEXT, `reasonText` TEXT, `targetUserIds` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ActivityLog_causerId` ON `ActivityLog` (`causerId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ActivityLog_modelType` ON `ActivityLog` (`modelType`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ActivityLog_modelId` ON `ActivityLog` (`modelId`)");
                // Room's bookkeeping table, which holds the schema identity on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash under a fixed row id. INSERT OR REPLACE overwrites that
                // row instead of adding one. The string must equal the first hash passed to
                // RoomOpenHelper below, or opening the file later fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fc31c6fb54d4d6d10d97da3f862d8a0')");
            }

            // Used when Room falls back to destructive migration. It drops the 52 tables; the
            // helper then calls createAllTables, so the file ends with the current schema and no
            // rows.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping a table in SQLite also drops its indices, so no DROP INDEX statements
                // are needed.
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `Project`");
                _db.execSQL("DROP TABLE IF EXISTS `ProjectUser`");
                _db.execSQL("DROP TABLE IF EXISTS `CustodianTeam`");
                _db.execSQL("DROP TABLE IF EXISTS `ProjectUserTeam`");
                _db.execSQL("DROP TABLE IF EXISTS `FormSetting`");
                _db.execSQL("DROP TABLE IF EXISTS `PremiumState`");
                _db.execSQL("DROP TABLE IF EXISTS `PremiumFlag`");
                _db.execSQL("DROP TABLE IF EXISTS `NotificationCount`");
                _db.execSQL("DROP TABLE IF EXISTS `Task`");
                _db.execSQL("DROP TABLE IF EXISTS `TaskUser`");
                _db.execSQL("DROP TABLE IF EXISTS `Memo`");
                _db.execSQL("DROP TABLE IF EXISTS `Reminder`");
                _db.execSQL("DROP TABLE IF EXISTS `Interval`");
                _db.execSQL("DROP TABLE IF EXISTS `IntervalState`");
                _db.execSQL("DROP TABLE IF EXISTS `IntervalDay`");
                _db.execSQL("DROP TABLE IF EXISTS `LogNotificationInterval`");
                _db.execSQL("DROP TABLE IF EXISTS `PettyCash`");
                _db.execSQL("DROP TABLE IF EXISTS `PettyCashBudget`");
                _db.execSQL("DROP TABLE IF EXISTS `PettyCashBudgetItem`");
                _db.execSQL("DROP TABLE IF EXISTS `MonthlyBudget`");
                _db.execSQL("DROP TABLE IF EXISTS `MonthlyBudgetItem`");
                _db.execSQL("DROP TABLE IF EXISTS `SettingSMS`");
                _db.execSQL("DROP TABLE IF EXISTS `LogReceiverNetwork`");
                _db.execSQL("DROP TABLE IF EXISTS `LogAutomaticAction`");
                _db.execSQL("DROP TABLE IF EXISTS `LogHelp`");
                _db.execSQL("DROP TABLE IF EXISTS `SyncTime`");
                _db.execSQL("DROP TABLE IF EXISTS `SyncJsonData`");
                _db.execSQL("DROP TABLE IF EXISTS `Payment`");
                _db.execSQL("DROP TABLE IF EXISTS `Receive`");
                _db.execSQL("DROP TABLE IF EXISTS `SubItem`");
                _db.execSQL("DROP TABLE IF EXISTS `HashtagDetail`");
                _db.execSQL("DROP TABLE IF EXISTS `Image`");
                _db.execSQL("DROP TABLE IF EXISTS `AccountTitle`");
                _db.execSQL("DROP TABLE IF EXISTS `CostCenter`");
                _db.execSQL("DROP TABLE IF EXISTS `Contact`");
                _db.execSQL("DROP TABLE IF EXISTS `Hashtag`");
                _db.execSQL("DROP TABLE IF EXISTS `Coding`");
                _db.execSQL("DROP TABLE IF EXISTS `CustodianTeamWidget`");
                _db.execSQL("DROP TABLE IF EXISTS `Bank`");
                _db.execSQL("DROP TABLE IF EXISTS `BankAccount`");
                _db.execSQL("DROP TABLE IF EXISTS `BankAccountProjectUser`");
                _db.execSQL("DROP TABLE IF EXISTS `LogReadSMS`");
                _db.execSQL("DROP TABLE IF EXISTS `SmsBankPattern`");
                _db.execSQL("DROP TABLE IF EXISTS `SmsTransaction`");
                _db.execSQL("DROP TABLE IF EXISTS `StartLogSMS`");
                _db.execSQL("DROP TABLE IF EXISTS `DraftHashtagDetail`");
                _db.execSQL("DROP TABLE IF EXISTS `DraftImage`");
                _db.execSQL("DROP TABLE IF EXISTS `DraftPayment`");
                _db.execSQL("DROP TABLE IF EXISTS `DraftReceive`");
                _db.execSQL("DROP TABLE IF EXISTS `DraftSubItem`");
                _db.execSQL("DROP TABLE IF EXISTS `ActivityLog`");
                // mCallbacks is null when the builder registered none. Otherwise each callback's
                // onDestructiveMigration runs after the drops, in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables on a new file. It forwards to the builder's callbacks,
            // which can seed rows into the just-created tables.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker and the callbacks run, so code reached from
                // either of them can use this connection through the database object.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection before any callback code
                // can write, so changes made in onOpen callbacks are seen.
                internalInitInvalidationTracker(_db);
                // Callbacks run last, when the connection and tracker are ready.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before migrations. It drops full-text-search sync triggers, which migrations
            // could otherwise trip over. With no such tables in this schema, it normally finds
            // none.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing to undo after migrations, since onPreMigrate removed no triggers that this
            // schema would need back.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each table as it exists in the file with the shape declared in
            // createAllTables. It stops at the first mismatch. Room turns an invalid result into
            // an IllegalStateException that quotes the returned message, so the database does not
            // open with a schema its DAOs do not expect.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map capacity equals the column count, 6 for User. The map keys must be the
                // column names exactly as created.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(6);
                // Column arguments: name, declared type, notNull flag, primary-key position (1 for
                // the key, 0 otherwise), default value text, and where the definition came from.
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // User declares no foreign keys and no indices, so both expected sets are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "User");
                // Equality covers columns, foreign keys and indices. One differing notNull flag is
                // enough to fail.
                if (!_infoUser.equals(_existingUser)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions so the differing column can be read off.
                    return new RoomOpenHelper.ValidationResult(false, "User(com.rallavan.valvatec.model.database_local_v2.account.db.User).\n"
                                    + " Expected:\n" + _infoUser + "\n"
                                    + " Found:\n" + _existingUser);
                }
                // Project expects 15 columns. Four carry notNull true: isArchive, isLastPlan,
                // isGiftDuration and accountTitleLevel.
                final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(15);
                _columnsProject.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("provinceId", new TableInfo.Column("provinceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("isArchive", new TableInfo.Column("isArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("currencyName", new TableInfo.Column("currencyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("typeId", new TableInfo.Column("typeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("premiumState", new TableInfo.Column("premiumState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("isLastPlan", new TableInfo.Column("isLastPlan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("isGiftDuration", new TableInfo.Column("isGiftDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is compared as the text "1", mirroring DEFAULT 1 in the CREATE
                // statement. Changing one without the other makes validation fail after a
                // migration.
                _columnsProject.put("accountTitleLevel", new TableInfo.Column("accountTitleLevel", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProject = new TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject);
                final TableInfo _existingProject = TableInfo.read(_db, "Project");
                if (!_infoProject.equals(_existingProject)) {
                    return new RoomOpenHelper.ValidationResult(false, "Project(com.rallavan.valvatec.model.database_local_v2.account.db.Project).\n"
                                    + " Expected:\n" + _infoProject + "\n"
                                    + " Found:\n" + _existingProject);
                }
                // ProjectUser expects two non-unique ascending indices, looked up by name. An
                // index renamed in SQL alone would fail the check.
                final HashMap<String, TableInfo.Column> _columnsProjectUser = new HashMap<String, TableInfo.Column>(6);
                _columnsProjectUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUser.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUser.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUser.put("custodianCode", new TableInfo.Column("custodianCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUser.put("userType", new TableInfo.Column("userType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUser.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProjectUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProjectUser = new HashSet<TableInfo.Index>(2);
                // Index arguments: name, unique flag, column list, and sort order per column.
                _indicesProjectUser.add(new TableInfo.Index("index_ProjectUser_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                _indicesProjectUser.add(new TableInfo.Index("index_ProjectUser_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoProjectUser = new TableInfo("ProjectUser", _columnsProjectUser, _foreignKeysProjectUser, _indicesProjectUser);
                final TableInfo _existingProjectUser = TableInfo.read(_db, "ProjectUser");
                if (!_infoProjectUser.equals(_existingProjectUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProjectUser(com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser).\n"
                                    + " Expected:\n" + _infoProjectUser + "\n"
                                    + " Found:\n" + _existingProjectUser);
                }
                // Four columns, and only isDefault is notNull. One index, on projectId.
                final HashMap<String, TableInfo.Column> _columnsCustodianTeam = new HashMap<String, TableInfo.Column>(4);
                _columnsCustodianTeam.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeam.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeam.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeam.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustodianTeam = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCustodianTeam = new HashSet<TableInfo.Index>(1);
                _indicesCustodianTeam.add(new TableInfo.Index("index_CustodianTeam_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoCustodianTeam = new TableInfo("CustodianTeam", _columnsCustodianTeam, _foreignKeysCustodianTeam, _indicesCustodianTeam);
                final TableInfo _existingCustodianTeam = TableInfo.read(_db, "CustodianTeam");
                if (!_infoCustodianTeam.equals(_existingCustodianTeam)) {
                    return new RoomOpenHelper.ValidationResult(false, "CustodianTeam(com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam).\n"
                                    + " Expected:\n" + _infoCustodianTeam + "\n"
                                    + " Found:\n" + _existingCustodianTeam);
                }
                // Eleven columns. The eight permission columns are notNull, which must match their
                // NOT NULL in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsProjectUserTeam = new HashMap<String, TableInfo.Column>(11);
                _columnsProjectUserTeam.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("accountTitlePermission", new TableInfo.Column("accountTitlePermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("costCenterPermission", new TableInfo.Column("costCenterPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("hashtagPermission", new TableInfo.Column("hashtagPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("contactPermission", new TableInfo.Column("contactPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("pettyCashFinalizedPermission", new TableInfo.Column("pettyCashFinalizedPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("adminTransactionAddPermission", new TableInfo.Column("adminTransactionAddPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("adminTransactionEditPermission", new TableInfo.Column("adminTransactionEditPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectUserTeam.put("adminTransactionDeletePermission", new TableInfo.Column("adminTransactionDeletePermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProjectUserTeam = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProjectUserTeam = new HashSet<TableInfo.Index>(2);
                _indicesProjectUserTeam.add(new TableInfo.Index("index_ProjectUserTeam_teamId", false, Arrays.asList("teamId"), Arrays.asList("ASC")));
                _indicesProjectUserTeam.add(new TableInfo.Index("index_ProjectUserTeam_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                final TableInfo _infoProjectUserTeam = new TableInfo("ProjectUserTeam", _columnsProjectUserTeam, _foreignKeysProjectUserTeam, _indicesProjectUserTeam);
                final TableInfo _existingProjectUserTeam = TableInfo.read(_db, "ProjectUserTeam");
                if (!_infoProjectUserTeam.equals(_existingProjectUserTeam)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProjectUserTeam(com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam).\n"
                                    + " Expected:\n" + _infoProjectUserTeam + "\n"
                                    + " Found:\n" + _existingProjectUserTeam);
                }
                // Eight columns, five of them the notNull show flags, and addedValuePercent is
                // expected as REAL. One index on projectId.
                final HashMap<String, TableInfo.Column> _columnsFormSetting = new HashMap<String, TableInfo.Column>(8);
                _columnsFormSetting.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("showImage", new TableInfo.Column("showImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("showInvoiceNumber", new TableInfo.Column("showInvoiceNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("showContact", new TableInfo.Column("showContact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("showHashtag", new TableInfo.Column("showHashtag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("showAddedValue", new TableInfo.Column("showAddedValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFormSetting.put("addedValuePercent", new TableInfo.Column("addedValuePercent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFormSetting = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFormSetting = new HashSet<TableInfo.Index>(1);
                _indicesFormSetting.add(new TableInfo.Index("index_FormSetting_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoFormSetting = new TableInfo("FormSetting", _columnsFormSetting, _foreignKeysFormSetting, _indicesFormSetting);
                final TableInfo _existingFormSetting = TableInfo.read(_db, "FormSetting");
                if (!_infoFormSetting.equals(_existingFormSetting)) {
                    return new RoomOpenHelper.ValidationResult(false, "FormSetting(com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting).\n"
                                    + " Expected:\n" + _infoFormSetting + "\n"
                                    + " Found:\n" + _existingFormSetting);
                }
                // Here the primary-key position 1 sits on userId, not on an id column.
                final HashMap<String, TableInfo.Column> _columnsPremiumState = new HashMap<String, TableInfo.Column>(4);
                _columnsPremiumState.put("userId", new TableInfo.Column("userId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumState.put("premiumState", new TableInfo.Column("premiumState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumState.put("isGift", new TableInfo.Column("isGift", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumState.put("isLastPlan", new TableInfo.Column("isLastPlan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPremiumState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPremiumState = new TableInfo("PremiumState", _columnsPremiumState, _foreignKeysPremiumState, _indicesPremiumState);
                final TableInfo _existingPremiumState = TableInfo.read(_db, "PremiumState");
                if (!_infoPremiumState.equals(_existingPremiumState)) {
                    return new RoomOpenHelper.ValidationResult(false, "PremiumState(com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState).\n"
                                    + " Expected:\n" + _infoPremiumState + "\n"
                                    + " Found:\n" + _existingPremiumState);
                }
                // 35 columns are expected, all with notNull false. Only userId is indexed.
                final HashMap<String, TableInfo.Column> _columnsPremiumFlag = new HashMap<String, TableInfo.Column>(35);
                _columnsPremiumFlag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionCountRemain", new TableInfo.Column("transactionCountRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionCountLimit", new TableInfo.Column("transactionCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("imageCountRemain", new TableInfo.Column("imageCountRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("imageCountLimit", new TableInfo.Column("imageCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("projectCountRemain", new TableInfo.Column("projectCountRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("projectCountLimit", new TableInfo.Column("projectCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("pettyCashRemain", new TableInfo.Column("pettyCashRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("pettyCashLimit", new TableInfo.Column("pettyCashLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionImageCountLimit", new TableInfo.Column("transactionImageCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("userCountRemain", new TableInfo.Column("userCountRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("userCountLimit", new TableInfo.Column("userCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("pdfCountRemain", new TableInfo.Column("pdfCountRemain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("pdfCountLimit", new TableInfo.Column("pdfCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("monthlyReportLimit", new TableInfo.Column("monthlyReportLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("hashtagReportLimit", new TableInfo.Column("hashtagReportLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("readSmsLimit", new TableInfo.Column("readSmsLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("excelCountLimit", new TableInfo.Column("excelCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionPrintLimit", new TableInfo.Column("transactionPrintLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("memoCountLimit", new TableInfo.Column("memoCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("reminderCountLimit", new TableInfo.Column("reminderCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("taskCountLimit", new TableInfo.Column("taskCountLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionDuplicateLimit", new TableInfo.Column("transactionDuplicateLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("contactReportLimit", new TableInfo.Column("contactReportLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("offlineTransactionLimit", new TableInfo.Column("offlineTransactionLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("accountantReportLimit", new TableInfo.Column("accountantReportLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("monthlyBudgetLimit", new TableInfo.Column("monthlyBudgetLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("transactionCopyLimit", new TableInfo.Column("transactionCopyLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("adminTransactionLimit", new TableInfo.Column("adminTransactionLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("teamLimit", new TableInfo.Column("teamLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("adminPanelLimit", new TableInfo.Column("adminPanelLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("pettyCashBudgetLimit", new TableInfo.Column("pettyCashBudgetLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("teamLevelLimit", new TableInfo.Column("teamLevelLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumFlag.put("accountTitleLevelLimit", new TableInfo.Column("accountTitleLevelLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumFlag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPremiumFlag = new HashSet<TableInfo.Index>(1);
                _indicesPremiumFlag.add(new TableInfo.Index("index_PremiumFlag_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                final TableInfo _infoPremiumFlag = new TableInfo("PremiumFlag", _columnsPremiumFlag, _foreignKeysPremiumFlag, _indicesPremiumFlag);
                final TableInfo _existingPremiumFlag = TableInfo.read(_db, "PremiumFlag");
                if (!_infoPremiumFlag.equals(_existingPremiumFlag)) {
                    return new RoomOpenHelper.ValidationResult(false, "PremiumFlag(com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag).\n"
                                    + " Expected:\n" + _infoPremiumFlag + "\n"
                                    + " Found:\n" + _existingPremiumFlag);
                }
                // Primary key on userId with the five counters notNull.
                final HashMap<String, TableInfo.Column> _columnsNotificationCount = new HashMap<String, TableInfo.Column>(6);
                _columnsNotificationCount.put("userId", new TableInfo.Column("userId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationCount.put("pendingProjectCount", new TableInfo.Column("pendingProjectCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationCount.put("ticketCount", new TableInfo.Column("ticketCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationCount.put("announcementCount", new TableInfo.Column("announcementCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationCount.put("promoCodeCount", new TableInfo.Column("promoCodeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationCount.put("generalCount", new TableInfo.Column("generalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationCount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationCount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificationCount = new TableInfo("NotificationCount", _columnsNotificationCount, _foreignKeysNotificationCount, _indicesNotificationCount);
                final TableInfo _existingNotificationCount = TableInfo.read(_db, "NotificationCount");
                if (!_infoNotificationCount.equals(_existingNotificationCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "NotificationCount(com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount).\n"
                                    + " Expected:\n" + _infoNotificationCount + "\n"
                                    + " Found:\n" + _existingNotificationCount);
                }
                // Seven columns with isDone notNull. Two indices are expected, and the set ignores
                // their order.
                final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(7);
                _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(2);
                _indicesTask.add(new TableInfo.Index("index_Task_creatorUserId", false, Arrays.asList("creatorUserId"), Arrays.asList("ASC")));
                _indicesTask.add(new TableInfo.Index("index_Task_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoTask = new TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask);
                final TableInfo _existingTask = TableInfo.read(_db, "Task");
                if (!_infoTask.equals(_existingTask)) {
                    return new RoomOpenHelper.ValidationResult(false, "Task(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task).\n"
                                    + " Expected:\n" + _infoTask + "\n"
                                    + " Found:\n" + _existingTask);
                }
                // Three columns and two single-column indices, on taskId and userId.
                final HashMap<String, TableInfo.Column> _columnsTaskUser = new HashMap<String, TableInfo.Column>(3);
                _columnsTaskUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTaskUser.put("taskId", new TableInfo.Column("taskId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTaskUser.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTaskUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTaskUser = new HashSet<TableInfo.Index>(2);
                _indicesTaskUser.add(new TableInfo.Index("index_TaskUser_taskId", false, Arrays.asList("taskId"), Arrays.asList("ASC")));
                _indicesTaskUser.add(new TableInfo.Index("index_TaskUser_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                final TableInfo _infoTaskUser = new TableInfo("TaskUser", _columnsTaskUser, _foreignKeysTaskUser, _indicesTaskUser);
                final TableInfo _existingTaskUser = TableInfo.read(_db, "TaskUser");
                if (!_infoTaskUser.equals(_existingTaskUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "TaskUser(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser).\n"
                                    + " Expected:\n" + _infoTaskUser + "\n"
                                    + " Found:\n" + _existingTaskUser);
                }
                // Memo expects no indices. An index added to the live table outside
                // createAllTables would make this check fail.
                final HashMap<String, TableInfo.Column> _columnsMemo = new HashMap<String, TableInfo.Column>(4);
                _columnsMemo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMemo.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMemo.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMemo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMemo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMemo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMemo = new TableInfo("Memo", _columnsMemo, _foreignKeysMemo, _indicesMemo);
                final TableInfo _existingMemo = TableInfo.read(_db, "Memo");
                if (!_infoMemo.equals(_existingMemo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Memo(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo).\n"
                                    + " Expected:\n" + _infoMemo + "\n"
                                    + " Found:\n" + _existingMemo);
                }
                // Two indices, on taskId and creatorUserId, and no notNull columns besides none.
                final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(3);
                _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReminder.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReminder.put("taskId", new TableInfo.Column("taskId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(2);
                _indicesReminder.add(new TableInfo.Index("index_Reminder_taskId", false, Arrays.asList("taskId"), Arrays.asList("ASC")));
                _indicesReminder.add(new TableInfo.Index("index_Reminder_creatorUserId", false, Arrays.asList("creatorUserId"), Arrays.asList("ASC")));
                final TableInfo _infoReminder = new TableInfo("Reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
                final TableInfo _existingReminder = TableInfo.read(_db, "Reminder");
                if (!_infoReminder.equals(_existingReminder)) {
                    return new RoomOpenHelper.ValidationResult(false, "Reminder(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder).\n"
                                    + " Expected:\n" + _infoReminder + "\n"
                                    + " Found:\n" + _existingReminder);
                }
                // Nine nullable columns and one index on reminderId.
                final HashMap<String, TableInfo.Column> _columnsInterval = new HashMap<String, TableInfo.Column>(9);
                _columnsInterval.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInterval.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInterval = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInterval = new HashSet<TableInfo.Index>(1);
                _indicesInterval.add(new TableInfo.Index("index_Interval_reminderId", false, Arrays.asList("reminderId"), Arrays.asList("ASC")));
                final TableInfo _infoInterval = new TableInfo("Interval", _columnsInterval, _foreignKeysInterval, _indicesInterval);
                final TableInfo _existingInterval = TableInfo.read(_db, "Interval");
                if (!_infoInterval.equals(_existingInterval)) {
                    return new RoomOpenHelper.ValidationResult(false, "Interval(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval).\n"
                                    + " Expected:\n" + _infoInterval + "\n"
                                    + " Found:\n" + _existingInterval);
                }
                // Four columns and one index on intervalId.
                final HashMap<String, TableInfo.Column> _columnsIntervalState = new HashMap<String, TableInfo.Column>(4);
                _columnsIntervalState.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntervalState.put("intervalId", new TableInfo.Column("intervalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntervalState.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntervalState.put("doneDate", new TableInfo.Column("doneDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIntervalState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIntervalState = new HashSet<TableInfo.Index>(1);
                _indicesIntervalState.add(new TableInfo.Index("index_IntervalState_intervalId", false, Arrays.asList("intervalId"), Arrays.asList("ASC")));
                final TableInfo _infoIntervalState = new TableInfo("IntervalState", _columnsIntervalState, _foreignKeysIntervalState, _indicesIntervalState);
                final TableInfo _existingIntervalState = TableInfo.read(_db, "IntervalState");
                if (!_infoIntervalState.equals(_existingIntervalState)) {
                    return new RoomOpenHelper.ValidationResult(false, "IntervalState(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState).\n"
                                    + " Expected:\n" + _infoIntervalState + "\n"
                                    + " Found:\n" + _existingIntervalState);
                }
                // Three columns and the intervalId index.
                final HashMap<String, TableInfo.Column> _columnsIntervalDay = new HashMap<String, TableInfo.Column>(3);
                _columnsIntervalDay.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntervalDay.put("intervalId", new TableInfo.Column("intervalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntervalDay.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIntervalDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIntervalDay = new HashSet<TableInfo.Index>(1);
                _indicesIntervalDay.add(new TableInfo.Index("index_IntervalDay_intervalId", false, Arrays.asList("intervalId"), Arrays.asList("ASC")));
                final TableInfo _infoIntervalDay = new TableInfo("IntervalDay", _columnsIntervalDay, _foreignKeysIntervalDay, _indicesIntervalDay);
                final TableInfo _existingIntervalDay = TableInfo.read(_db, "IntervalDay");
                if (!_infoIntervalDay.equals(_existingIntervalDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "IntervalDay(com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay).\n"
                                    + " Expected:\n" + _infoIntervalDay + "\n"
                                    + " Found:\n" + _existingIntervalDay);
                }
                // Eleven columns, with reminded the only notNull one, and no index expected.
                final HashMap<String, TableInfo.Column> _columnsLogNotificationInterval = new HashMap<String, TableInfo.Column>(11);
                _columnsLogNotificationInterval.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("intervalId", new TableInfo.Column("intervalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("reminderDate", new TableInfo.Column("reminderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogNotificationInterval.put("reminded", new TableInfo.Column("reminded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogNotificationInterval = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogNotificationInterval = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogNotificationInterval = new TableInfo("LogNotificationInterval", _columnsLogNotificationInterval, _foreignKeysLogNotificationInterval, _indicesLogNotificationInterval);
                final TableInfo _existingLogNotificationInterval = TableInfo.read(_db, "LogNotificationInterval");
                if (!_infoLogNotificationInterval.equals(_existingLogNotificationInterval)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogNotificationInterval(com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval).\n"
                                    + " Expected:\n" + _infoLogNotificationInterval + "\n"
                                    + " Found:\n" + _existingLogNotificationInterval);
                }
                // Eight columns, number notNull, and two indices; the composite one is checked
                // with its column order.
                final HashMap<String, TableInfo.Column> _columnsPettyCash = new HashMap<String, TableInfo.Column>(8);
                _columnsPettyCash.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCash.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPettyCash = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPettyCash = new HashSet<TableInfo.Index>(2);
                _indicesPettyCash.add(new TableInfo.Index("index_PettyCash_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                // Both the column list and the per-column order ASC, ASC must match. An index on
                // (number, projectUserId) would not compare equal.
                _indicesPettyCash.add(new TableInfo.Index("index_PettyCash_projectUserId_number", false, Arrays.asList("projectUserId", "number"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPettyCash = new TableInfo("PettyCash", _columnsPettyCash, _foreignKeysPettyCash, _indicesPettyCash);
                final TableInfo _existingPettyCash = TableInfo.read(_db, "PettyCash");
                if (!_infoPettyCash.equals(_existingPettyCash)) {
                    return new RoomOpenHelper.ValidationResult(false, "PettyCash(com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash).\n"
                                    + " Expected:\n" + _infoPettyCash + "\n"
                                    + " Found:\n" + _existingPettyCash);
                }
                // Three columns and the same two-index pattern as PettyCash.
                final HashMap<String, TableInfo.Column> _columnsPettyCashBudget = new HashMap<String, TableInfo.Column>(3);
                _columnsPettyCashBudget.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCashBudget.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCashBudget.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPettyCashBudget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPettyCashBudget = new HashSet<TableInfo.Index>(2);
                _indicesPettyCashBudget.add(new TableInfo.Index("index_PettyCashBudget_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                _indicesPettyCashBudget.add(new TableInfo.Index("index_PettyCashBudget_projectUserId_number", false, Arrays.asList("projectUserId", "number"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPettyCashBudget = new TableInfo("PettyCashBudget", _columnsPettyCashBudget, _foreignKeysPettyCashBudget, _indicesPettyCashBudget);
                final TableInfo _existingPettyCashBudget = TableInfo.read(_db, "PettyCashBudget");
                if (!_infoPettyCashBudget.equals(_existingPettyCashBudget)) {
                    return new RoomOpenHelper.ValidationResult(false, "PettyCashBudget(com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget).\n"
                                    + " Expected:\n" + _infoPettyCashBudget + "\n"
                                    + " Found:\n" + _existingPettyCashBudget);
                }
                // Four columns with amount notNull, plus indices on budgetId and accountTitleId.
                final HashMap<String, TableInfo.Column> _columnsPettyCashBudgetItem = new HashMap<String, TableInfo.Column>(4);
                _columnsPettyCashBudgetItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCashBudgetItem.put("budgetId", new TableInfo.Column("budgetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCashBudgetItem.put("accountTitleId", new TableInfo.Column("accountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPettyCashBudgetItem.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPettyCashBudgetItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPettyCashBudgetItem = new HashSet<TableInfo.Index>(2);
                _indicesPettyCashBudgetItem.add(new TableInfo.Index("index_PettyCashBudgetItem_budgetId", false, Arrays.asList("budgetId"), Arrays.asList("ASC")));
                _indicesPettyCashBudgetItem.add(new TableInfo.Index("index_PettyCashBudgetItem_accountTitleId", false, Arrays.asList("accountTitleId"), Arrays.asList("ASC")));
                final TableInfo _infoPettyCashBudgetItem = new TableInfo("PettyCashBudgetItem", _columnsPettyCashBudgetItem, _foreignKeysPettyCashBudgetItem, _indicesPettyCashBudgetItem);
                final TableInfo _existingPettyCashBudgetItem = TableInfo.read(_db, "PettyCashBudgetItem");
                if (!_infoPettyCashBudgetItem.equals(_existingPettyCashBudgetItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "PettyCashBudgetItem(com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem).\n"
                                    + " Expected:\n" + _infoPettyCashBudgetItem + "\n"
                                    + " Found:\n" + _existingPettyCashBudgetItem);
                }
                // Four columns, with year and month notNull.
                final HashMap<String, TableInfo.Column> _columnsMonthlyBudget = new HashMap<String, TableInfo.Column>(4);
                _columnsMonthlyBudget.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudget.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudget.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudget.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMonthlyBudget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMonthlyBudget = new HashSet<TableInfo.Index>(2);
                _indicesMonthlyBudget.add(new TableInfo.Index("index_MonthlyBudget_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                // The three-column index must list projectUserId, year and month in that order,
                // each ASC.
                _indicesMonthlyBudget.add(new TableInfo.Index("index_MonthlyBudget_projectUserId_year_month", false, Arrays.asList("projectUserId", "year", "month"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoMonthlyBudget = new TableInfo("MonthlyBudget", _columnsMonthlyBudget, _foreignKeysMonthlyBudget, _indicesMonthlyBudget);
                final TableInfo _existingMonthlyBudget = TableInfo.read(_db, "MonthlyBudget");
                if (!_infoMonthlyBudget.equals(_existingMonthlyBudget)) {
                    return new RoomOpenHelper.ValidationResult(false, "MonthlyBudget(com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget).\n"
                                    + " Expected:\n" + _infoMonthlyBudget + "\n"
                                    + " Found:\n" + _existingMonthlyBudget);
                }
                // Mirrors PettyCashBudgetItem's expectations under the MonthlyBudgetItem names.
                final HashMap<String, TableInfo.Column> _columnsMonthlyBudgetItem = new HashMap<String, TableInfo.Column>(4);
                _columnsMonthlyBudgetItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudgetItem.put("budgetId", new TableInfo.Column("budgetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudgetItem.put("accountTitleId", new TableInfo.Column("accountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMonthlyBudgetItem.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMonthlyBudgetItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMonthlyBudgetItem = new HashSet<TableInfo.Index>(2);
                _indicesMonthlyBudgetItem.add(new TableInfo.Index("index_MonthlyBudgetItem_budgetId", false, Arrays.asList("budgetId"), Arrays.asList("ASC")));
                _indicesMonthlyBudgetItem.add(new TableInfo.Index("index_MonthlyBudgetItem_accountTitleId", false, Arrays.asList("accountTitleId"), Arrays.asList("ASC")));
                final TableInfo _infoMonthlyBudgetItem = new TableInfo("MonthlyBudgetItem", _columnsMonthlyBudgetItem, _foreignKeysMonthlyBudgetItem, _indicesMonthlyBudgetItem);
                final TableInfo _existingMonthlyBudgetItem = TableInfo.read(_db, "MonthlyBudgetItem");
                if (!_infoMonthlyBudgetItem.equals(_existingMonthlyBudgetItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "MonthlyBudgetItem(com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem).\n"
                                    + " Expected:\n" + _infoMonthlyBudgetItem + "\n"
                                    + " Found:\n" + _existingMonthlyBudgetItem);
                }
                // Two columns and no indices.
                final HashMap<String, TableInfo.Column> _columnsSettingSMS = new HashMap<String, TableInfo.Column>(2);
                _columnsSettingSMS.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingSMS.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettingSMS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettingSMS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettingSMS = new TableInfo("SettingSMS", _columnsSettingSMS, _foreignKeysSettingSMS, _indicesSettingSMS);
                final TableInfo _existingSettingSMS = TableInfo.read(_db, "SettingSMS");
                if (!_infoSettingSMS.equals(_existingSettingSMS)) {
                    return new RoomOpenHelper.ValidationResult(false, "SettingSMS(com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS).\n"
                                    + " Expected:\n" + _infoSettingSMS + "\n"
                                    + " Found:\n" + _existingSettingSMS);
                }
                // Four columns, with time the notNull one.
                final HashMap<String, TableInfo.Column> _columnsLogReceiverNetwork = new HashMap<String, TableInfo.Column>(4);
                _columnsLogReceiverNetwork.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReceiverNetwork.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReceiverNetwork.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReceiverNetwork.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogReceiverNetwork = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogReceiverNetwork = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogReceiverNetwork = new TableInfo("LogReceiverNetwork", _columnsLogReceiverNetwork, _foreignKeysLogReceiverNetwork, _indicesLogReceiverNetwork);
                final TableInfo _existingLogReceiverNetwork = TableInfo.read(_db, "LogReceiverNetwork");
                if (!_infoLogReceiverNetwork.equals(_existingLogReceiverNetwork)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogReceiverNetwork(com.rallavan.valvatec.model.database_local_v2.setting.db.LogReceiverNetwork).\n"
                                    + " Expected:\n" + _infoLogReceiverNetwork + "\n"
                                    + " Found:\n" + _existingLogReceiverNetwork);
                }
                // Three columns with timeShow notNull.
                final HashMap<String, TableInfo.Column> _columnsLogAutomaticAction = new HashMap<String, TableInfo.Column>(3);
                _columnsLogAutomaticAction.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogAutomaticAction.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogAutomaticAction.put("timeShow", new TableInfo.Column("timeShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogAutomaticAction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogAutomaticAction = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogAutomaticAction = new TableInfo("LogAutomaticAction", _columnsLogAutomaticAction, _foreignKeysLogAutomaticAction, _indicesLogAutomaticAction);
                final TableInfo _existingLogAutomaticAction = TableInfo.read(_db, "LogAutomaticAction");
                if (!_infoLogAutomaticAction.equals(_existingLogAutomaticAction)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogAutomaticAction(com.rallavan.valvatec.model.database_local_v2.setting.db.LogAutomaticAction).\n"
                                    + " Expected:\n" + _infoLogAutomaticAction + "\n"
                                    + " Found:\n" + _existingLogAutomaticAction);
                }
                // Four columns with isShow notNull and no indices.
                final HashMap<String, TableInfo.Column> _columnsLogHelp = new HashMap<String, TableInfo.Column>(4);
                _columnsLogHelp.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogHelp.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogHelp.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogHelp.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogHelp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogHelp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogHelp = new TableInfo("LogHelp", _columnsLogHelp, _foreignKeysLogHelp, _indicesLogHelp);
                final TableInfo _existingLogHelp = TableInfo.read(_db, "LogHelp");
                if (!_infoLogHelp.equals(_existingLogHelp)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogHelp(com.rallavan.valvatec.model.database_local_v2.setting.db.LogHelp).\n"
                                    + " Expected:\n" + _infoLogHelp + "\n"
                                    + " Found:\n" + _existingLogHelp);
                }
                // Five columns and indices on userId and projectUserId.
                final HashMap<String, TableInfo.Column> _columnsSyncTime = new HashMap<String, TableInfo.Column>(5);
                _columnsSyncTime.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncTime.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncTime.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncTime.put("timeSync", new TableInfo.Column("timeSync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncTime.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSyncTime = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSyncTime = new HashSet<TableInfo.Index>(2);
                _indicesSyncTime.add(new TableInfo.Index("index_SyncTime_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                _indicesSyncTime.add(new TableInfo.Index("index_SyncTime_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                final TableInfo _infoSyncTime = new TableInfo("SyncTime", _columnsSyncTime, _foreignKeysSyncTime, _indicesSyncTime);
                final TableInfo _existingSyncTime = TableInfo.read(_db, "SyncTime");
                if (!_infoSyncTime.equals(_existingSyncTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncTime(com.rallavan.valvatec.model.database_local_v2.sync.db.SyncTime).\n"
                                    + " Expected:\n" + _infoSyncTime + "\n"
                                    + " Found:\n" + _existingSyncTime);
                }
                // Four columns, json as TEXT, and the same two indices as SyncTime.
                final HashMap<String, TableInfo.Column> _columnsSyncJsonData = new HashMap<String, TableInfo.Column>(4);
                _columnsSyncJsonData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncJsonData.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncJsonData.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSyncJsonData.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSyncJsonData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSyncJsonData = new HashSet<TableInfo.Index>(2);
                _indicesSyncJsonData.add(new TableInfo.Index("index_SyncJsonData_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                _indicesSyncJsonData.add(new TableInfo.Index("index_SyncJsonData_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                final TableInfo _infoSyncJsonData = new TableInfo("SyncJsonData", _columnsSyncJsonData, _foreignKeysSyncJsonData, _indicesSyncJsonData);
                final TableInfo _existingSyncJsonData = TableInfo.read(_db, "SyncJsonData");
                if (!_infoSyncJsonData.equals(_existingSyncJsonData)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncJsonData(com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData).\n"
                                    + " Expected:\n" + _infoSyncJsonData + "\n"
                                    + " Found:\n" + _existingSyncJsonData);
                }
                // Twelve columns with amount notNull, plus four expected indices including the
                // (projectUserId, pettyCashId) pair.
                final HashMap<String, TableInfo.Column> _columnsPayment = new HashMap<String, TableInfo.Column>(12);
                _columnsPayment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("pettyCashId", new TableInfo.Column("pettyCashId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayment.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPayment = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPayment = new HashSet<TableInfo.Index>(4);
                _indicesPayment.add(new TableInfo.Index("index_Payment_pettyCashId", false, Arrays.asList("pettyCashId"), Arrays.asList("ASC")));
                _indicesPayment.add(new TableInfo.Index("index_Payment_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
                _indicesPayment.add(new TableInfo.Index("index_Payment_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                _indicesPayment.add(new TableInfo.Index("index_Payment_projectUserId_pettyCashId", false, Arrays.asList("projectUserId", "pettyCashId"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPayment = new TableInfo("Payment", _columnsPayment, _foreignKeysPayment, _indicesPayment);
                final TableInfo _existingPayment = TableInfo.read(_db, "Payment");
                if (!_infoPayment.equals(_existingPayment)) {
                    return new RoomOpenHelper.ValidationResult(false, "Payment(com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment).\n"
                                    + " Expected:\n" + _infoPayment + "\n"
                                    + " Found:\n" + _existingPayment);
                }
                // Same twelve columns and four indices as Payment, named for Receive.
                final HashMap<String, TableInfo.Column> _columnsReceive = new HashMap<String, TableInfo.Column>(12);
                _columnsReceive.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("pettyCashId", new TableInfo.Column("pettyCashId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceive.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReceive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReceive = new HashSet<TableInfo.Index>(4);
                _indicesReceive.add(new TableInfo.Index("index_Receive_pettyCashId", false, Arrays.asList("pettyCashId"), Arrays.asList("ASC")));
                _indicesReceive.add(new TableInfo.Index("index_Receive_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
                _indicesReceive.add(new TableInfo.Index("index_Receive_projectUserId", false, Arrays.asList("projectUserId"), Arrays.asList("ASC")));
                _indicesReceive.add(new TableInfo.Index("index_Receive_projectUserId_pettyCashId", false, Arrays.asList("projectUserId", "pettyCashId"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoReceive = new TableInfo("Receive", _columnsReceive, _foreignKeysReceive, _indicesReceive);
                final TableInfo _existingReceive = TableInfo.read(_db, "Receive");
                if (!_infoReceive.equals(_existingReceive)) {
                    return new RoomOpenHelper.ValidationResult(false, "Receive(com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive).\n"
                                    + " Expected:\n" + _infoReceive + "\n"
                                    + " Found:\n" + _existingReceive);
                }
                // Nine columns, amount and vatAmount notNull, and five single-column indices.
                final HashMap<String, TableInfo.Column> _columnsSubItem = new HashMap<String, TableInfo.Column>(9);
                _columnsSubItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("paymentId", new TableInfo.Column("paymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("receiveId", new TableInfo.Column("receiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("vatAmount", new TableInfo.Column("vatAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("accountTitleId", new TableInfo.Column("accountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("subAccountTitleId", new TableInfo.Column("subAccountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubItem.put("costCenterId", new TableInfo.Column("costCenterId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSubItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSubItem = new HashSet<TableInfo.Index>(5);
                _indicesSubItem.add(new TableInfo.Index("index_SubItem_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
                _indicesSubItem.add(new TableInfo.Index("index_SubItem_receiveId", false, Arrays.asList("receiveId"), Arrays.asList("ASC")));
                _indicesSubItem.add(new TableInfo.Index("index_SubItem_accountTitleId", false, Arrays.asList("accountTitleId"), Arrays.asList("ASC")));
                _indicesSubItem.add(new TableInfo.Index("index_SubItem_subAccountTitleId", false, Arrays.asList("subAccountTitleId"), Arrays.asList("ASC")));
                _indicesSubItem.add(new TableInfo.Index("index_SubItem_costCenterId", false, Arrays.asList("costCenterId"), Arrays.asList("ASC")));
                final TableInfo _infoSubItem = new TableInfo("SubItem", _columnsSubItem, _foreignKeysSubItem, _indicesSubItem);
                final TableInfo _existingSubItem = TableInfo.read(_db, "SubItem");
                if (!_infoSubItem.equals(_existingSubItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "SubItem(com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem).\n"
                                    + " Expected:\n" + _infoSubItem + "\n"
                                    + " Found:\n" + _existingSubItem);
                }
                // Four columns and three indices: paymentId, receiveId and hashtagId.
                final HashMap<String, TableInfo.Column> _columnsHashtagDetail = new HashMap<String, TableInfo.Column>(4);
                _columnsHashtagDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtagDetail.put("paymentId", new TableInfo.Column("paymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtagDetail.put("receiveId", new TableInfo.Column("receiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtagDetail.put("hashtagId", new TableInfo.Column("hashtagId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHashtagDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHashtagDetail = new HashSet<TableInfo.Index>(3);
                _indicesHashtagDetail.add(new TableInfo.Index("index_HashtagDetail_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
                _indicesHashtagDetail.add(new TableInfo.Index("index_HashtagDetail_receiveId", false, Arrays.asList("receiveId"), Arrays.asList("ASC")));
                _indicesHashtagDetail.add(new TableInfo.Index("index_HashtagDetail_hashtagId", false, Arrays.asList("hashtagId"), Arrays.asList("ASC")));
                final TableInfo _infoHashtagDetail = new TableInfo("HashtagDetail", _columnsHashtagDetail, _foreignKeysHashtagDetail, _indicesHashtagDetail);
                final TableInfo _existingHashtagDetail = TableInfo.read(_db, "HashtagDetail");
                if (!_infoHashtagDetail.equals(_existingHashtagDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "HashtagDetail(com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail).\n"
                                    + " Expected:\n" + _infoHashtagDetail + "\n"
                                    + " Found:\n" + _existingHashtagDetail);
                }
                // Six columns and indices on paymentId and receiveId.
                final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(6);
                _columnsImage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("paymentId", new TableInfo.Column("paymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("receiveId", new TableInfo.Column("receiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(2);
                _indicesImage.add(new TableInfo.Index("index_Image_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
                _indicesImage.add(new TableInfo.Index("index_Image_receiveId", false, Arrays.asList("receiveId"), Arrays.asList("ASC")));
                final TableInfo _infoImage = new TableInfo("Image", _columnsImage, _foreignKeysImage, _indicesImage);
                final TableInfo _existingImage = TableInfo.read(_db, "Image");
                if (!_infoImage.equals(_existingImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "Image(com.rallavan.valvatec.model.database_local_v2.transaction.db.Image).\n"
                                    + " Expected:\n" + _infoImage + "\n"
                                    + " Found:\n" + _existingImage);
                }
                // Five columns, indexed on projectId and parentId.
                final HashMap<String, TableInfo.Column> _columnsAccountTitle = new HashMap<String, TableInfo.Column>(5);
                _columnsAccountTitle.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountTitle.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountTitle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountTitle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountTitle.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccountTitle = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccountTitle = new HashSet<TableInfo.Index>(2);
                _indicesAccountTitle.add(new TableInfo.Index("index_AccountTitle_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                _indicesAccountTitle.add(new TableInfo.Index("index_AccountTitle_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
                final TableInfo _infoAccountTitle = new TableInfo("AccountTitle", _columnsAccountTitle, _foreignKeysAccountTitle, _indicesAccountTitle);
                final TableInfo _existingAccountTitle = TableInfo.read(_db, "AccountTitle");
                if (!_infoAccountTitle.equals(_existingAccountTitle)) {
                    return new RoomOpenHelper.ValidationResult(false, "AccountTitle(com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle).\n"
                                    + " Expected:\n" + _infoAccountTitle + "\n"
                                    + " Found:\n" + _existingAccountTitle);
                }
                // Four columns and the projectId index.
                final HashMap<String, TableInfo.Column> _columnsCostCenter = new HashMap<String, TableInfo.Column>(4);
                _columnsCostCenter.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCostCenter.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCostCenter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCostCenter.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCostCenter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCostCenter = new HashSet<TableInfo.Index>(1);
                _indicesCostCenter.add(new TableInfo.Index("index_CostCenter_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoCostCenter = new TableInfo("CostCenter", _columnsCostCenter, _foreignKeysCostCenter, _indicesCostCenter);
                final TableInfo _existingCostCenter = TableInfo.read(_db, "CostCenter");
                if (!_infoCostCenter.equals(_existingCostCenter)) {
                    return new RoomOpenHelper.ValidationResult(false, "CostCenter(com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter).\n"
                                    + " Expected:\n" + _infoCostCenter + "\n"
                                    + " Found:\n" + _existingCostCenter);
                }
                // Four columns and the projectId index.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(4);
                _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
                _indicesContact.add(new TableInfo.Index("index_Contact_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(_db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(com.rallavan.valvatec.model.database_local_v2.widget.db.Contact).\n"
                                    + " Expected:\n" + _infoContact + "\n"
                                    + " Found:\n" + _existingContact);
                }
                // Four columns and the projectId index, with color as TEXT.
                final HashMap<String, TableInfo.Column> _columnsHashtag = new HashMap<String, TableInfo.Column>(4);
                _columnsHashtag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtag.put("projectId", new TableInfo.Column("projectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtag.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHashtag.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHashtag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHashtag = new HashSet<TableInfo.Index>(1);
                _indicesHashtag.add(new TableInfo.Index("index_Hashtag_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
                final TableInfo _infoHashtag = new TableInfo("Hashtag", _columnsHashtag, _foreignKeysHashtag, _indicesHashtag);
                final TableInfo _existingHashtag = TableInfo.read(_db, "Hashtag");
                if (!_infoHashtag.equals(_existingHashtag)) {
                    return new RoomOpenHelper.ValidationResult(false, "Hashtag(com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag).\n"
                                    + " Expected:\n" + _infoHashtag + "\n"
                                    + " Found:\n" + _existingHashtag);
                }
                // Seven columns. level is notNull, and storageType is nullable yet carries a
                // default.
                final HashMap<String, TableInfo.Column> _columnsCoding = new HashMap<String, TableInfo.Column>(7);
                _columnsCoding.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCoding.put("model", new TableInfo.Column("model", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCoding.put("modelId", new TableInfo.Column("modelId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCoding.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCoding.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCoding.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Expected default "0" with notNull false. This matches the nullable DEFAULT 0
                // column created above.
                _columnsCoding.put("storageType", new TableInfo.Column("storageType", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCoding = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCoding = new HashSet<TableInfo.Index>(3);
                _indicesCoding.add(new TableInfo.Index("index_Coding_model", false, Arrays.asList("model"), Arrays.asList("ASC")));
                _indicesCoding.add(new TableInfo.Index("index_Coding_modelId", false, Arrays.asList("modelId"), Arrays.asList("ASC")));
                _indicesCoding.add(new TableInfo.Index("index_Coding_model_modelId", false, Arrays.asList("model", "modelId"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoCoding = new TableInfo("Coding", _columnsCoding, _foreignKeysCoding, _indicesCoding);
                final TableInfo _existingCoding = TableInfo.read(_db, "Coding");
                if (!_infoCoding.equals(_existingCoding)) {
                    return new RoomOpenHelper.ValidationResult(false, "Coding(com.rallavan.valvatec.model.database_local_v2.widget.db.Coding).\n"
                                    + " Expected:\n" + _infoCoding + "\n"
                                    + " Found:\n" + _existingCoding);
                }
                // Four columns and three single-column indices.
                final HashMap<String, TableInfo.Column> _columnsCustodianTeamWidget = new HashMap<String, TableInfo.Column>(4);
                _columnsCustodianTeamWidget.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeamWidget.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeamWidget.put("model", new TableInfo.Column("model", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustodianTeamWidget.put("modelId", new TableInfo.Column("modelId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustodianTeamWidget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCustodianTeamWidget = new HashSet<TableInfo.Index>(3);
                _indicesCustodianTeamWidget.add(new TableInfo.Index("index_CustodianTeamWidget_teamId", false, Arrays.asList("teamId"), Arrays.asList("ASC")));
                _indicesCustodianTeamWidget.add(new TableInfo.Index("index_CustodianTeamWidget_model", false, Arrays.asList("model"), Arrays.asList("ASC")));
                _indicesCustodianTeamWidget.add(new TableInfo.Index("index_CustodianTeamWidget_modelId", false, Arrays.asList("modelId"), Arrays.asList("ASC")));
                final TableInfo _infoCustodianTeamWidget = new TableInfo("CustodianTeamWidget", _columnsCustodianTeamWidget, _foreignKeysCustodianTeamWidget, _indicesCustodianTeamWidget);
                final TableInfo _existingCustodianTeamWidget = TableInfo.read(_db, "CustodianTeamWidget");
                if (!_infoCustodianTeamWidget.equals(_existingCustodianTeamWidget)) {
                    return new RoomOpenHelper.ValidationResult(false, "CustodianTeamWidget(com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget).\n"
                                    + " Expected:\n" + _infoCustodianTeamWidget + "\n"
                                    + " Found:\n" + _existingCustodianTeamWidget);
                }
                // Three nullable columns and no index.
                final HashMap<String, TableInfo.Column> _columnsBank = new HashMap<String, TableInfo.Column>(3);
                _columnsBank.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBank.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBank.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBank = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBank = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBank = new TableInfo("Bank", _columnsBank, _foreignKeysBank, _indicesBank);
                final TableInfo _existingBank = TableInfo.read(_db, "Bank");
                if (!_infoBank.equals(_existingBank)) {
                    return new RoomOpenHelper.ValidationResult(false, "Bank(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank).\n"
                                    + " Expected:\n" + _infoBank + "\n"
                                    + " Found:\n" + _existingBank);
                }
                // Seven columns. isActive, isShowNotification and isPlaySound are notNull, and no
                // index is expected.
                final HashMap<String, TableInfo.Column> _columnsBankAccount = new HashMap<String, TableInfo.Column>(7);
                _columnsBankAccount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("bankId", new TableInfo.Column("bankId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("isShowNotification", new TableInfo.Column("isShowNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("isPlaySound", new TableInfo.Column("isPlaySound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccount.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBankAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBankAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBankAccount = new TableInfo("BankAccount", _columnsBankAccount, _foreignKeysBankAccount, _indicesBankAccount);
                final TableInfo _existingBankAccount = TableInfo.read(_db, "BankAccount");
                if (!_infoBankAccount.equals(_existingBankAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "BankAccount(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount).\n"
                                    + " Expected:\n" + _infoBankAccount + "\n"
                                    + " Found:\n" + _existingBankAccount);
                }
                // Four columns, isShow notNull, and no index.
                final HashMap<String, TableInfo.Column> _columnsBankAccountProjectUser = new HashMap<String, TableInfo.Column>(4);
                _columnsBankAccountProjectUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccountProjectUser.put("bankAccountId", new TableInfo.Column("bankAccountId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccountProjectUser.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBankAccountProjectUser.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBankAccountProjectUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBankAccountProjectUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBankAccountProjectUser = new TableInfo("BankAccountProjectUser", _columnsBankAccountProjectUser, _foreignKeysBankAccountProjectUser, _indicesBankAccountProjectUser);
                final TableInfo _existingBankAccountProjectUser = TableInfo.read(_db, "BankAccountProjectUser");
                if (!_infoBankAccountProjectUser.equals(_existingBankAccountProjectUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "BankAccountProjectUser(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser).\n"
                                    + " Expected:\n" + _infoBankAccountProjectUser + "\n"
                                    + " Found:\n" + _existingBankAccountProjectUser);
                }
                // Four nullable columns and no index.
                final HashMap<String, TableInfo.Column> _columnsLogReadSMS = new HashMap<String, TableInfo.Column>(4);
                _columnsLogReadSMS.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReadSMS.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReadSMS.put("timeRead", new TableInfo.Column("timeRead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogReadSMS.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogReadSMS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogReadSMS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogReadSMS = new TableInfo("LogReadSMS", _columnsLogReadSMS, _foreignKeysLogReadSMS, _indicesLogReadSMS);
                final TableInfo _existingLogReadSMS = TableInfo.read(_db, "LogReadSMS");
                if (!_infoLogReadSMS.equals(_existingLogReadSMS)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogReadSMS(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.LogReadSMS).\n"
                                    + " Expected:\n" + _infoLogReadSMS + "\n"
                                    + " Found:\n" + _existingLogReadSMS);
                }
                // Key plus jsonPattern, nothing else.
                final HashMap<String, TableInfo.Column> _columnsSmsBankPattern = new HashMap<String, TableInfo.Column>(2);
                _columnsSmsBankPattern.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsBankPattern.put("jsonPattern", new TableInfo.Column("jsonPattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSmsBankPattern = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSmsBankPattern = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSmsBankPattern = new TableInfo("SmsBankPattern", _columnsSmsBankPattern, _foreignKeysSmsBankPattern, _indicesSmsBankPattern);
                final TableInfo _existingSmsBankPattern = TableInfo.read(_db, "SmsBankPattern");
                if (!_infoSmsBankPattern.equals(_existingSmsBankPattern)) {
                    return new RoomOpenHelper.ValidationResult(false, "SmsBankPattern(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern).\n"
                                    + " Expected:\n" + _infoSmsBankPattern + "\n"
                                    + " Found:\n" + _existingSmsBankPattern);
                }
                // Seven columns with amount notNull and no index.
                final HashMap<String, TableInfo.Column> _columnsSmsTransaction = new HashMap<String, TableInfo.Column>(7);
                _columnsSmsTransaction.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("transactionType", new TableInfo.Column("transactionType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("bankAccountId", new TableInfo.Column("bankAccountId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSmsTransaction.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSmsTransaction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSmsTransaction = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSmsTransaction = new TableInfo("SmsTransaction", _columnsSmsTransaction, _foreignKeysSmsTransaction, _indicesSmsTransaction);
                final TableInfo _existingSmsTransaction = TableInfo.read(_db, "SmsTransaction");
                if (!_infoSmsTransaction.equals(_existingSmsTransaction)) {
                    return new RoomOpenHelper.ValidationResult(false, "SmsTransaction(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction).\n"
                                    + " Expected:\n" + _infoSmsTransaction + "\n"
                                    + " Found:\n" + _existingSmsTransaction);
                }
                // Key plus timeStart.
                final HashMap<String, TableInfo.Column> _columnsStartLogSMS = new HashMap<String, TableInfo.Column>(2);
                _columnsStartLogSMS.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStartLogSMS.put("timeStart", new TableInfo.Column("timeStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStartLogSMS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStartLogSMS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStartLogSMS = new TableInfo("StartLogSMS", _columnsStartLogSMS, _foreignKeysStartLogSMS, _indicesStartLogSMS);
                final TableInfo _existingStartLogSMS = TableInfo.read(_db, "StartLogSMS");
                if (!_infoStartLogSMS.equals(_existingStartLogSMS)) {
                    return new RoomOpenHelper.ValidationResult(false, "StartLogSMS(com.rallavan.valvatec.model.database_local_v2.sms_bank.db.StartLogSMS).\n"
                                    + " Expected:\n" + _infoStartLogSMS + "\n"
                                    + " Found:\n" + _existingStartLogSMS);
                }
                // Four columns with no indices. This differs from HashtagDetail, whose check
                // expects three.
                final HashMap<String, TableInfo.Column> _columnsDraftHashtagDetail = new HashMap<String, TableInfo.Column>(4);
                _columnsDraftHashtagDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftHashtagDetail.put("paymentId", new TableInfo.Column("paymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftHashtagDetail.put("receiveId", new TableInfo.Column("receiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftHashtagDetail.put("hashtagId", new TableInfo.Column("hashtagId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraftHashtagDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraftHashtagDetail = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraftHashtagDetail = new TableInfo("DraftHashtagDetail", _columnsDraftHashtagDetail, _foreignKeysDraftHashtagDetail, _indicesDraftHashtagDetail);
                final TableInfo _existingDraftHashtagDetail = TableInfo.read(_db, "DraftHashtagDetail");
                if (!_infoDraftHashtagDetail.equals(_existingDraftHashtagDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "DraftHashtagDetail(com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail).\n"
                                    + " Expected:\n" + _infoDraftHashtagDetail + "\n"
                                    + " Found:\n" + _existingDraftHashtagDetail);
                }
                // Eleven nullable columns and no index.
                final HashMap<String, TableInfo.Column> _columnsDraftImage = new HashMap<String, TableInfo.Column>(11);
                _columnsDraftImage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("draftPaymentId", new TableInfo.Column("draftPaymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("draftReceiveId", new TableInfo.Column("draftReceiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("realPaymentId", new TableInfo.Column("realPaymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("realReceiveId", new TableInfo.Column("realReceiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("sendingTime", new TableInfo.Column("sendingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftImage.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraftImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraftImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraftImage = new TableInfo("DraftImage", _columnsDraftImage, _foreignKeysDraftImage, _indicesDraftImage);
                final TableInfo _existingDraftImage = TableInfo.read(_db, "DraftImage");
                if (!_infoDraftImage.equals(_existingDraftImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "DraftImage(com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage).\n"
                                    + " Expected:\n" + _infoDraftImage + "\n"
                                    + " Found:\n" + _existingDraftImage);
                }
                // Fourteen columns, only amount notNull, and no index.
                final HashMap<String, TableInfo.Column> _columnsDraftPayment = new HashMap<String, TableInfo.Column>(14);
                _columnsDraftPayment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftPayment.put("sendingTime", new TableInfo.Column("sendingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraftPayment = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraftPayment = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraftPayment = new TableInfo("DraftPayment", _columnsDraftPayment, _foreignKeysDraftPayment, _indicesDraftPayment);
                final TableInfo _existingDraftPayment = TableInfo.read(_db, "DraftPayment");
                if (!_infoDraftPayment.equals(_existingDraftPayment)) {
                    return new RoomOpenHelper.ValidationResult(false, "DraftPayment(com.rallavan.valvatec.model.database_local_v2.offline.db.DraftPayment).\n"
                                    + " Expected:\n" + _infoDraftPayment + "\n"
                                    + " Found:\n" + _existingDraftPayment);
                }
                // Fourteen columns matching DraftPayment's layout.
                final HashMap<String, TableInfo.Column> _columnsDraftReceive = new HashMap<String, TableInfo.Column>(14);
                _columnsDraftReceive.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("projectUserId", new TableInfo.Column("projectUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftReceive.put("sendingTime", new TableInfo.Column("sendingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraftReceive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraftReceive = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraftReceive = new TableInfo("DraftReceive", _columnsDraftReceive, _foreignKeysDraftReceive, _indicesDraftReceive);
                final TableInfo _existingDraftReceive = TableInfo.read(_db, "DraftReceive");
                if (!_infoDraftReceive.equals(_existingDraftReceive)) {
                    return new RoomOpenHelper.ValidationResult(false, "DraftReceive(com.rallavan.valvatec.model.database_local_v2.offline.db.DraftReceive).\n"
                                    + " Expected:\n" + _infoDraftReceive + "\n"
                                    + " Found:\n" + _existingDraftReceive);
                }
                // Nine columns with amount and vatAmount notNull. Unlike SubItem, no index is
                // expected.
                final HashMap<String, TableInfo.Column> _columnsDraftSubItem = new HashMap<String, TableInfo.Column>(9);
                _columnsDraftSubItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("paymentId", new TableInfo.Column("paymentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("receiveId", new TableInfo.Column("receiveId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("vatAmount", new TableInfo.Column("vatAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("accountTitleId", new TableInfo.Column("accountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("subAccountTitleId", new TableInfo.Column("subAccountTitleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDraftSubItem.put("costCenterId", new TableInfo.Column("costCenterId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDraftSubItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDraftSubItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDraftSubItem = new TableInfo("DraftSubItem", _columnsDraftSubItem, _foreignKeysDraftSubItem, _indicesDraftSubItem);
                final TableInfo _existingDraftSubItem = TableInfo.read(_db, "DraftSubItem");
                if (!_infoDraftSubItem.equals(_existingDraftSubItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "DraftSubItem(com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem).\n"
                                    + " Expected:\n" + _infoDraftSubItem + "\n"
                                    + " Found:\n" + _existingDraftSubItem);
                }
                // Ten columns and three indices, on causerId, modelType and modelId.
                final HashMap<String, TableInfo.Column> _columnsActivityLog = new HashMap<String, TableInfo.Column>(10);
                _columnsActivityLog.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("causerId", new TableInfo.Column("causerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("modelType", new TableInfo.Column("modelType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("modelId", new TableInfo.Column("modelId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("reasonTitle", new TableInfo.Column("reasonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("reasonText", new TableInfo.Column("reasonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityLog.put("targetUserIds", new TableInfo.Column("targetUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivityLog = new HashSet<TableInfo.Index>(3);
                _indicesActivityLog.add(new TableInfo.Index("index_ActivityLog_causerId", false, Arrays.asList("causerId"), Arrays.asList("ASC")));
                _indicesActivityLog.add(new TableInfo.Index("index_ActivityLog_modelType", false, Arrays.asList("modelType"), Arrays.asList("ASC")));
                _indicesActivityLog.add(new TableInfo.Index("index_ActivityLog_modelId", false, Arrays.asList("modelId"), Arrays.asList("ASC")));
                final TableInfo _infoActivityLog = new TableInfo("ActivityLog", _columnsActivityLog, _foreignKeysActivityLog, _indicesActivityLog);
                final TableInfo _existingActivityLog = TableInfo.read(_db, "ActivityLog");
                if (!_infoActivityLog.equals(_existingActivityLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "ActivityLog(com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog).\n"
                                    + " Expected:\n" + _infoActivityLog + "\n"
                                    + " Found:\n" + _existingActivityLog);
                }
                // Reached only when all 52 tables compared equal, letting the helper finish
                // migration and open the database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3fc31c6fb54d4d6d10d97da3f862d8a0", "9d6839992e8ce7c503d6420dcdc8c75e");
        // The helper is configured with the app context, the database name (null gives an
        // in-memory database) and the RoomOpenHelper callback built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // Uses whatever factory the builder configured, so the underlying SQLite implementation is
        // chosen outside this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lazily creates the PatternBankDao_Impl. The later getters in the class refer back to this
    // one as their pattern.
    @Override
    public PatternBankDao smsBankPatternDao() {
        if (_patternBankDao != null) {
            return _patternBankDao;
        } else {
            synchronized(this) {
                // Without this inner check, two threads that both missed the outer read would each
                // construct a PatternBankDao_Impl.
                if(_patternBankDao == null) {
                    _patternBankDao = new PatternBankDao_Impl(this);
                }
                return _patternBankDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PaymentDao paymentDao() {
        // paymentDao and the draft payment getter fill different fields, so each hands out its own
        // instance.
        if (_paymentDao != null) {
            return _paymentDao;
        } else {
            synchronized(this) {
                if(_paymentDao == null) {
                    _paymentDao = new PaymentDao_Impl(this);
                }
                return _paymentDao;
            }
        }
    }

    // Supplies the automatic schema steps Room chains from older files up to version 3. Two
    // Migration objects are returned, named for the 1 to 2 and 2 to 3 steps. No spec from the
    // passed map is handed to them, which matches the empty set from
    // getRequiredAutoMigrationSpecs.
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Order follows the version steps. A file at version 1 goes through the first step, then
        // the second, and onValidateSchema checks the result.
        return Arrays.asList(new Migration[]{new AppDatabaseV2_AutoMigration_1_2_Impl(),
                new AppDatabaseV2_AutoMigration_2_3_Impl()});
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PettyCashBudgetDao pettyCashBudgetDao() {
        // A thread entering the monitor here may wait for a first call of any other getter.
        if (_pettyCashBudgetDao != null) {
            return _pettyCashBudgetDao;
        } else {
            synchronized(this) {
                if(_pettyCashBudgetDao == null) {
                    _pettyCashBudgetDao = new PettyCashBudgetDao_Impl(this);
                }
                return _pettyCashBudgetDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PettyCashBudgetItemDao pettyCashBudgetItemDao() {
        // The cached item DAO is distinct from the budget DAO above, each in its own field.
        if (_pettyCashBudgetItemDao != null) {
            return _pettyCashBudgetItemDao;
        } else {
            synchronized(this) {
                if(_pettyCashBudgetItemDao == null) {
                    _pettyCashBudgetItemDao = new PettyCashBudgetItemDao_Impl(this);
                }
                return _pettyCashBudgetItemDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PettyCashDao pettyCashDao() {
        // After the first call this getter costs one volatile read.
        if (_pettyCashDao != null) {
            return _pettyCashDao;
        } else {
            synchronized(this) {
                if(_pettyCashDao == null) {
                    _pettyCashDao = new PettyCashDao_Impl(this);
                }
                return _pettyCashDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PremiumFlagDao premiumFlagDao() {
        // The field holding this DAO is never reassigned after the first successful construction.
        if (_premiumFlagDao != null) {
            return _premiumFlagDao;
        } else {
            synchronized(this) {
                if(_premiumFlagDao == null) {
                    _premiumFlagDao = new PremiumFlagDao_Impl(this);
                }
                return _premiumFlagDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public PremiumStateDao premiumStateDao() {
        // The constructor gets this database, so the DAO shares its open helper with the others.
        if (_premiumStateDao != null) {
            return _premiumStateDao;
        } else {
            synchronized(this) {
                if(_premiumStateDao == null) {
                    _premiumStateDao = new PremiumStateDao_Impl(this);
                }
                return _premiumStateDao;
            }
        }
    }

    // Returns an empty set, so the builder does not need to be given any AutoMigrationSpec
    // instance.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A fresh set per call. Nothing is added because neither auto-migration declares a spec
        // class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public ProjectDao projectDao() {
        // Repeated calls from any thread return the same ProjectDao_Impl.
        if (_projectDao != null) {
            return _projectDao;
        } else {
            synchronized(this) {
                if(_projectDao == null) {
                    _projectDao = new ProjectDao_Impl(this);
                }
                return _projectDao;
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports. Room reads the
    // map when the database is initialised and matches these classes against converter instances
    // supplied through the builder.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // 53 entries follow, one per DAO type cached in this class. A new DAO needs its own entry
        // so its required converters are checked.
        final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
        _daoMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _daoMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
        _daoMap.put(ProjectUserDao.class, ProjectUserDao_Impl.getRequiredConverters());
        _daoMap.put(CodingDao.class, CodingDao_Impl.getRequiredConverters());
        _daoMap.put(CustodianTeamWidgetDao.class, CustodianTeamWidgetDao_Impl.getRequiredConverters());
        _daoMap.put(CustodianTeamDao.class, CustodianTeamDao_Impl.getRequiredConverters());
        _daoMap.put(FormSettingDao.class, FormSettingDao_Impl.getRequiredConverters());
        _daoMap.put(ProjectUserTeamDao.class, ProjectUserTeamDao_Impl.getRequiredConverters());
        _daoMap.put(LogReceiverNetworkDao.class, LogReceiverNetworkDao_Impl.getRequiredConverters());
        _daoMap.put(SyncTimeDao.class, SyncTimeDao_Impl.getRequiredConverters());
        _daoMap.put(PremiumStateDao.class, PremiumStateDao_Impl.getRequiredConverters());
        _daoMap.put(NotificationCountDao.class, NotificationCountDao_Impl.getRequiredConverters());
        _daoMap.put(SyncJsonDataDao.class, SyncJsonDataDao_Impl.getRequiredConverters());
        _daoMap.put(MemoDao.class, MemoDao_Impl.getRequiredConverters());
        _daoMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
        _daoMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
        _daoMap.put(IntervalDao.class, IntervalDao_Impl.getRequiredConverters());
        _daoMap.put(IntervalDayDao.class, IntervalDayDao_Impl.getRequiredConverters());
        _daoMap.put(IntervalStateDao.class, IntervalStateDao_Impl.getRequiredConverters());
        _daoMap.put(PremiumFlagDao.class, PremiumFlagDao_Impl.getRequiredConverters());
        _daoMap.put(TaskUserDao.class, TaskUserDao_Impl.getRequiredConverters());
        _daoMap.put(AccountTitleDao.class, AccountTitleDao_Impl.getRequiredConverters());
        _daoMap.put(CostCenterDao.class, CostCenterDao_Impl.getRequiredConverters());
        _daoMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
        _daoMap.put(HashtagDao.class, HashtagDao_Impl.getRequiredConverters());
        _daoMap.put(GeneralDao.class, GeneralDao_Impl.getRequiredConverters());
        _daoMap.put(PaymentDao.class, PaymentDao_Impl.getRequiredConverters());
        _daoMap.put(ReceiveDao.class, ReceiveDao_Impl.getRequiredConverters());
        _daoMap.put(HashtagDetailDao.class, HashtagDetailDao_Impl.getRequiredConverters());
        _daoMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
        _daoMap.put(SubItemDao.class, SubItemDao_Impl.getRequiredConverters());
        _daoMap.put(PettyCashDao.class, PettyCashDao_Impl.getRequiredConverters());
        _daoMap.put(PettyCashBudgetDao.class, PettyCashBudgetDao_Impl.getRequiredConverters());
        _daoMap.put(MonthlyBudgetDao.class, MonthlyBudgetDao_Impl.getRequiredConverters());
        _daoMap.put(PettyCashBudgetItemDao.class, PettyCashBudgetItemDao_Impl.getRequiredConverters());
        _daoMap.put(MonthlyBudgetItemDao.class, MonthlyBudgetItemDao_Impl.getRequiredConverters());
        _daoMap.put(LogAutomaticActionDao.class, LogAutomaticActionDao_Impl.getRequiredConverters());
        _daoMap.put(LogHelpDao.class, LogHelpDao_Impl.getRequiredConverters());
        _daoMap.put(SmsTransactionDao.class, SmsTransactionDao_Impl.getRequiredConverters());
        _daoMap.put(DraftPaymentDao.class, DraftPaymentDao_Impl.getRequiredConverters());
        _daoMap.put(DraftReceiveDao.class, DraftReceiveDao_Impl.getRequiredConverters());
        _daoMap.put(DraftHashtagDetailsDao.class, DraftHashtagDetailsDao_Impl.getRequiredConverters());
        _daoMap.put(DraftImageDao.class, DraftImageDao_Impl.getRequiredConverters());
        _daoMap.put(DraftSubItemDao.class, DraftSubItemDao_Impl.getRequiredConverters());
        _daoMap.put(ActivityLogDao.class, ActivityLogDao_Impl.getRequiredConverters());
        _daoMap.put(PatternBankDao.class, PatternBankDao_Impl.getRequiredConverters());
        _daoMap.put(BankAccountDao.class, BankAccountDao_Impl.getRequiredConverters());
        _daoMap.put(SettingSMSDao.class, SettingSMSDao_Impl.getRequiredConverters());
        _daoMap.put(BankDao.class, BankDao_Impl.getRequiredConverters());
        _daoMap.put(BankAccountProjectUserDao.class, BankAccountProjectUserDao_Impl.getRequiredConverters());
        _daoMap.put(LogReadSMSDao.class, LogReadSMSDao_Impl.getRequiredConverters());
        _daoMap.put(StartLogSMSDao.class, StartLogSMSDao_Impl.getRequiredConverters());
        _daoMap.put(LogNotificationIntervalDao.class, LogNotificationIntervalDao_Impl.getRequiredConverters());
        // Returned as built, so each call produces a new map.
        return _daoMap;
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public ProjectUserDao projectUserDao() {
        // Once built, the ProjectUserDao_Impl stays cached for the life of this database object.
        if (_projectUserDao != null) {
            return _projectUserDao;
        } else {
            synchronized(this) {
                if(_projectUserDao == null) {
                    _projectUserDao = new ProjectUserDao_Impl(this);
                }
                return _projectUserDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public ProjectUserTeamDao projectUserTeamDao() {
        // Construction happens at most once per database object, however many threads call at the
        // same time.
        if (_projectUserTeamDao != null) {
            return _projectUserTeamDao;
        } else {
            synchronized(this) {
                if(_projectUserTeamDao == null) {
                    _projectUserTeamDao = new ProjectUserTeamDao_Impl(this);
                }
                return _projectUserTeamDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public ReceiveDao receiveDao() {
        // The lock guards only the assignment; later queries through the ReceiveDao run without
        // it.
        if (_receiveDao != null) {
            return _receiveDao;
        } else {
            synchronized(this) {
                if(_receiveDao == null) {
                    _receiveDao = new ReceiveDao_Impl(this);
                }
                return _receiveDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public ReminderDao getReminderDao() {
        // If ReminderDao_Impl construction throws, the field stays null and the exception reaches
        // the caller; the next call retries.
        if (_reminderDao != null) {
            return _reminderDao;
        } else {
            synchronized(this) {
                if(_reminderDao == null) {
                    _reminderDao = new ReminderDao_Impl(this);
                }
                return _reminderDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public SettingSMSDao settingSmsDao() {
        // Field name uses SMS and the getter uses Sms. The body is the same double-checked
        // creation.
        if (_settingSMSDao != null) {
            return _settingSMSDao;
        } else {
            synchronized(this) {
                if(_settingSMSDao == null) {
                    _settingSMSDao = new SettingSMSDao_Impl(this);
                }
                return _settingSMSDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public SmsTransactionDao smsTransactionDao() {
        // A hundred concurrent first calls still produce exactly one SmsTransactionDao_Impl.
        if (_smsTransactionDao != null) {
            return _smsTransactionDao;
        } else {
            synchronized(this) {
                if(_smsTransactionDao == null) {
                    _smsTransactionDao = new SmsTransactionDao_Impl(this);
                }
                return _smsTransactionDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public StartLogSMSDao startLogSmsDao() {
        // The StartLogSMSDao_Impl stored here survives clearAllTables, which only deletes rows.
        if (_startLogSMSDao != null) {
            return _startLogSMSDao;
        } else {
            synchronized(this) {
                if(_startLogSMSDao == null) {
                    _startLogSMSDao = new StartLogSMSDao_Impl(this);
                }
                return _startLogSMSDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public SubItemDao subItemDao() {
        // subItemDao and the draft sub-item getter cache separate instances in separate fields.
        if (_subItemDao != null) {
            return _subItemDao;
        } else {
            synchronized(this) {
                if(_subItemDao == null) {
                    _subItemDao = new SubItemDao_Impl(this);
                }
                return _subItemDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public SyncJsonDataDao syncJsonDataDao() {
        // After the first call, returns the cached SyncJsonDataDao_Impl without locking.
        if (_syncJsonDataDao != null) {
            return _syncJsonDataDao;
        } else {
            synchronized(this) {
                if(_syncJsonDataDao == null) {
                    _syncJsonDataDao = new SyncJsonDataDao_Impl(this);
                }
                return _syncJsonDataDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public SyncTimeDao syncTimeDao() {
        // Same monitor as every other getter, so this getter's first call can briefly wait behind
        // another getter's first call.
        if (_syncTimeDao != null) {
            return _syncTimeDao;
        } else {
            synchronized(this) {
                if(_syncTimeDao == null) {
                    _syncTimeDao = new SyncTimeDao_Impl(this);
                }
                return _syncTimeDao;
            }
        }
    }

    // Same once-per-database lazy creation as smsBankPatternDao.
    @Override
    public TaskDao getTaskDao() {
        // Last of the cached getters. TaskDao_Impl, like the rest, is built with this database and
        // reused afterwards.
        if (_taskDao != null) {
            return _taskDao;
        } else {
            synchronized(this) {
                if(_taskDao == null) {
                    _taskDao = new TaskDao_Impl(this);
                }
                return _taskDao;
            }
        }
    }
}
