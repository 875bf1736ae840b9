package com.rallavan.valvatec.model.database_local_v2;

import com.rallavan.valvatec.model.database_local_v2.account.dao.CustodianTeamDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.CustodianTeamDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.FormSettingDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.FormSettingDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.account.dao.NotificationCountDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumFlagDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.PremiumStateDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.account.dao.ProjectUserTeamDao;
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
import com.rallavan.valvatec.model.database_local_v2.calendar_event.dao.TaskDao;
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
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashBudgetItemDao;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.dao.PettyCashDao;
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
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountProjectUserDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankAccountProjectUserDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.BankDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.LogReadSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.LogReadSMSDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.PatternBankDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.SmsTransactionDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.dao.StartLogSMSDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncJsonDataDao;
import com.rallavan.valvatec.model.database_local_v2.sync.dao.SyncTimeDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ActivityLogDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ActivityLogDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.HashtagDetailDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.HashtagDetailDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ImageDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ImageDao_Impl;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.PaymentDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.ReceiveDao;
import com.rallavan.valvatec.model.database_local_v2.transaction.dao.SubItemDao;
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

/**
 * Every DAO getter below builds its implementation on first use and then returns that same object
 * for the life of this database instance. The warning suppression covers every member of the
 * class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabaseV2_Impl extends AppDatabaseV2 {

    // These fields are volatile so that the unlocked null check in each getter only ever sees a
    // fully built DAO. Without volatile, the Java memory model lets another thread see the
    // reference before the constructor's writes and use a half-initialised object. In the getters
    // below, each field starts null, is assigned once under the lock, and is never cleared.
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

    private volatile GeneralDao _generalDao;

    private volatile DraftSubItemDao _draftSubItemDao;

    private volatile DraftReceiveDao _draftReceiveDao;

    private volatile DraftImageDao _draftImageDao;

    private volatile DraftPaymentDao _draftPaymentDao;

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

    private volatile PatternBankDao _patternBankDao;

    private volatile BankDao _bankDao;

    private volatile SettingSMSDao _settingSMSDao;

    private volatile StartLogSMSDao _startLogSMSDao;

    private volatile LogReadSMSDao _logReadSMSDao;

    private volatile SmsTransactionDao _smsTransactionDao;

    // Returns the single UserDao_Impl bound to this database. It is safe to call from any thread.
    // After the first call it costs one volatile read and takes no lock.
    @Override
    public UserDao getUserDao() {
        // Fast path. Once set, the field is never reset here, so a non-null value can be returned
        // without locking.
        if (_userDao != null) {
            return _userDao;
        } else {
            // All getters lock the same monitor, the database object itself. So building one DAO
            // briefly delays the first-time creation of any other DAO, and delays any other code
            // that synchronizes on this instance.
            synchronized (this) {
                // Checked again inside the lock because two threads can both pass the outer check
                // while the field is null. Only the first one to enter creates the DAO, and the
                // second returns that same one, so all callers share one instance.
                if (_userDao == null) {
                    // The DAO receives this database object, so it works only against this
                    // instance. If the constructor throws, the field stays null and the exception
                    // reaches the caller; the next call tries again.
                    _userDao = new UserDao_Impl(this);
                }
                // The field is non-null here, because either another thread set it before this one
                // entered or the line above just did.
                return _userDao;
            }
        }
    }

    // Same pattern as getUserDao: the IntervalStateDao_Impl is created on the first call and then
    // shared by every caller.
    @Override
    public IntervalStateDao getIntervalStateDao() {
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

    // One IntervalDayDao_Impl per database, created on first call under the shared lock.
    @Override
    public IntervalDayDao getIntervalDayDao() {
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

    // One IntervalDao_Impl per database, created on first call under the shared lock.
    @Override
    public IntervalDao getIntervalDao() {
        if (_intervalDao != null) {
            return _intervalDao;
        } else {
            synchronized (this) {
                if (_intervalDao == null) {
                    _intervalDao = new IntervalDao_Impl(this);
                }
                return _intervalDao;
            }
        }
    }

    // One MemoDao_Impl per database, created on first call under the shared lock.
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

    // One TaskUserDao_Impl per database, created on first call under the shared lock.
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

    // One ActivityLogDao_Impl per database, created on first call under the shared lock.
    @Override
    public ActivityLogDao getActivityLogDao() {
        if (_activityLogDao != null) {
            return _activityLogDao;
        } else {
            synchronized (this) {
                if (_activityLogDao == null) {
                    _activityLogDao = new ActivityLogDao_Impl(this);
                }
                return _activityLogDao;
            }
        }
    }

    // One CustodianTeamDao_Impl per database. It is a separate instance from the one returned by
    // getCustodianTeamWidgetDao.
    @Override
    public CustodianTeamDao getCustodianTeamDao() {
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

    // One CustodianTeamWidgetDao_Impl per database, independent of getCustodianTeamDao.
    @Override
    public CustodianTeamWidgetDao getCustodianTeamWidgetDao() {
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

    // One GeneralDao_Impl per database, created on first call under the shared lock.
    @Override
    public GeneralDao getGeneralDao() {
        if (_generalDao != null) {
            return _generalDao;
        } else {
            synchronized (this) {
                if (_generalDao == null) {
                    _generalDao = new GeneralDao_Impl(this);
                }
                return _generalDao;
            }
        }
    }

    // Each draft getter caches its own DAO, so requesting one never builds the others. This one
    // returns the single DraftSubItemDao_Impl.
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

    // One DraftReceiveDao_Impl per database, created on first call.
    @Override
    public DraftReceiveDao getDraftReceiveDao() {
        if (_draftReceiveDao != null) {
            return _draftReceiveDao;
        } else {
            synchronized (this) {
                if (_draftReceiveDao == null) {
                    _draftReceiveDao = new DraftReceiveDao_Impl(this);
                }
                return _draftReceiveDao;
            }
        }
    }

    // One DraftImageDao_Impl per database, created on first call. It is separate from the one
    // returned by getImageDao.
    @Override
    public DraftImageDao getDraftImageDao() {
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

    // One DraftPaymentDao_Impl per database, created on first call.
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
    // getHashtagDetailDao.
    @Override
    public DraftHashtagDetailsDao getDraftHashtagDetailsDao() {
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

    // One LogHelpDao_Impl per database, created on first call under the shared lock.
    @Override
    public LogHelpDao getLogHelpDao() {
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

    // One LogReceiverNetworkDao_Impl per database, created on first call under the shared lock.
    @Override
    public LogReceiverNetworkDao getLogReceiverNetworkDao() {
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

    // One LogAutomaticActionDao_Impl per database, created on first call under the shared lock.
    @Override
    public LogAutomaticActionDao getLogAutomaticActionDao() {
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

    // One ImageDao_Impl per database, independent of the draft image DAO.
    @Override
    public ImageDao getImageDao() {
        if (_imageDao != null) {
            return _imageDao;
        } else {
            synchronized (this) {
                if (_imageDao == null) {
                    _imageDao = new ImageDao_Impl(this);
                }
                return _imageDao;
            }
        }
    }

    // One HashtagDetailDao_Impl per database. It is distinct from the instance returned by
    // getHashtagDao.
    @Override
    public HashtagDetailDao getHashtagDetailDao() {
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

    // One ContactDao_Impl per database, created on first call under the shared lock.
    @Override
    public ContactDao getContactDao() {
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

    // One FormSettingDao_Impl per database, created on first call under the shared lock.
    @Override
    public FormSettingDao getFormSettingDao() {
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
    // by getMonthlyBudgetItemDao.
    @Override
    public MonthlyBudgetDao getMonthlyBudgetDao() {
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

    // One MonthlyBudgetItemDao_Impl per database, created on first call.
    @Override
    public MonthlyBudgetItemDao getMonthlyBudgetItemDao() {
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

    // One LogNotificationIntervalDao_Impl per database, created on first call under the shared
    // lock.
    @Override
    public LogNotificationIntervalDao getLogNotificationIntervalDao() {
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

    // One AccountTitleDao_Impl per database, created on first call under the shared lock.
    @Override
    public AccountTitleDao getAccountTitleDao() {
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

    // One CostCenterDao_Impl per database, created on first call under the shared lock.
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

    // One CodingDao_Impl per database, created on first call under the shared lock.
    @Override
    public CodingDao getCodingDao() {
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

    // One HashtagDao_Impl per database, created on first call under the shared lock.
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
    // getBankAccountDao.
    @Override
    public BankAccountProjectUserDao getBankAccountProjectUserDao() {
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

    // One BankAccountDao_Impl per database, created on first call under the shared lock.
    @Override
    public BankAccountDao getBankAccountDao() {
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

    // One BankDao_Impl per database, created on first call under the shared lock.
    @Override
    public BankDao getBankDao() {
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

    // One LogReadSMSDao_Impl per database, created on first call under the shared lock.
    @Override
    public LogReadSMSDao getLogReadSMSDao() {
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
}
