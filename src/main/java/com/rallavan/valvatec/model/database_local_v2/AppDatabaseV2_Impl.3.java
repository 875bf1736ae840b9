package com.rallavan.valvatec.model.database_local_v2;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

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
 * Room database implementation behind AppDatabaseV2. Each DAO getter lazily creates one DAO per
 * database object, and the migration and DAO-map hooks tell Room how to upgrade the schema and
 * which converters each DAO needs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabaseV2_Impl extends AppDatabaseV2 {
  // The DAO fields are volatile so the unlocked null check in each getter sees either null or a
  // fully constructed DAO. Without volatile, another thread could read the reference before the
  // constructor's writes are visible and use a half-built object.
  private volatile PatternBankDao _patternBankDao;

  private volatile PaymentDao _paymentDao;

  private volatile PettyCashBudgetDao _pettyCashBudgetDao;

  private volatile PettyCashBudgetItemDao _pettyCashBudgetItemDao;

  private volatile PettyCashDao _pettyCashDao;

  private volatile PremiumFlagDao _premiumFlagDao;

  private volatile PremiumStateDao _premiumStateDao;

  private volatile ProjectDao _projectDao;

  private volatile ProjectUserDao _projectUserDao;

  private volatile ProjectUserTeamDao _projectUserTeamDao;

  private volatile ReceiveDao _receiveDao;

  private volatile ReminderDao _reminderDao;

  private volatile SettingSMSDao _settingSMSDao;

  private volatile SmsTransactionDao _smsTransactionDao;

  private volatile StartLogSMSDao _startLogSMSDao;

  private volatile SubItemDao _subItemDao;

  private volatile SyncJsonDataDao _syncJsonDataDao;

  private volatile SyncTimeDao _syncTimeDao;

  private volatile TaskDao _taskDao;

  // Lazily creates the pattern bank DAO on first use and returns the same instance afterwards. A
  // second database object gets its own DAOs.
  @Override
  public PatternBankDao getPatternBankDao() {
    // Fast path: once the DAO exists, callers return it without taking the lock.
    if (_patternBankDao != null) {
      return _patternBankDao;
    } else {
      // Every getter locks on this same database object. Creating one DAO therefore briefly blocks
      // creating any other, but reads of an already built DAO never wait, since they return before
      // reaching the lock.
      synchronized(this) {
        // Re-check under the lock. Two threads can both pass the outer null check, and only the
        // first to enter may create the DAO, so each getter yields exactly one instance per
        // database object.
        if(_patternBankDao == null) {
          // The DAO is built with this database, which ties the instance to this object.
          _patternBankDao = new PatternBankDao_Impl(this);
        }
        // Returns the field, not a fresh object, so a thread that lost the race gets the instance
        // the winner stored.
        return _patternBankDao;
      }
    }
  }

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PaymentDao getPaymentDao() {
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

  // The spec map is not read here because neither automatic migration takes a spec object.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room chains these by version, so a database at version 1 runs 1 to 2 and then 2 to 3. A
    // schema version above 3 has no automatic step in this list. A new list with new migration
    // objects is built on every call.
    return Arrays.asList(new Migration[]{new AppDatabaseV2_AutoMigration_1_2_Impl(),
        new AppDatabaseV2_AutoMigration_2_3_Impl()});
  }

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PettyCashBudgetDao getPettyCashBudgetDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PettyCashBudgetItemDao getPettyCashBudgetItemDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PettyCashDao getPettyCashDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PremiumFlagDao getPremiumFlagDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public PremiumStateDao getPremiumStateDao() {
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

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because neither automatic migration declares an AutoMigrationSpec. If one gains a
    // spec, its class must be listed here, and its instance must be taken from the map passed to
    // getAutoMigrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public ProjectDao getProjectDao() {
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

  @Override
  protected Map<Class<?>, List<Class<?>>> getDaoMap() {
    // Keys are the DAO interfaces, and each value lists the type converter classes Room must
    // supply to that DAO. A DAO that gains its own converters must list them in its entry. Putting
    // the same key twice would silently replace the earlier list, because this is a plain HashMap.
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(UserDao.class, UserDao_Impl.getEmptyList());
    _daoMap.put(ProjectDao.class, ProjectDao_Impl.getEmptyList());
    _daoMap.put(ProjectUserDao.class, ProjectUserDao_Impl.getEmptyList());
    _daoMap.put(CodingDao.class, CodingDao_Impl.getEmptyList());
    _daoMap.put(CustodianTeamWidgetDao.class, CustodianTeamWidgetDao_Impl.getEmptyList());
    _daoMap.put(CustodianTeamDao.class, CustodianTeamDao_Impl.getEmptyList());
    _daoMap.put(FormSettingDao.class, FormSettingDao_Impl.getEmptyList());
    _daoMap.put(ProjectUserTeamDao.class, ProjectUserTeamDao_Impl.getEmptyList());
    _daoMap.put(LogReceiverNetworkDao.class, LogReceiverNetworkDao_Impl.getEmptyList());
    _daoMap.put(SyncTimeDao.class, SyncTimeDao_Impl.getEmptyList());
    _daoMap.put(PremiumStateDao.class, PremiumStateDao_Impl.getEmptyList());
    _daoMap.put(NotificationCountDao.class, NotificationCountDao_Impl.getEmptyList());
    _daoMap.put(SyncJsonDataDao.class, SyncJsonDataDao_Impl.getEmptyList());
    _daoMap.put(MemoDao.class, MemoDao_Impl.getEmptyList());
    _daoMap.put(ReminderDao.class, ReminderDao_Impl.getEmptyList());
    _daoMap.put(TaskDao.class, TaskDao_Impl.getEmptyList());
    _daoMap.put(IntervalDao.class, IntervalDao_Impl.getEmptyList());
    _daoMap.put(IntervalDayDao.class, IntervalDayDao_Impl.getEmptyList());
    _daoMap.put(IntervalStateDao.class, IntervalStateDao_Impl.getEmptyList());
    _daoMap.put(PremiumFlagDao.class, PremiumFlagDao_Impl.getEmptyList());
    _daoMap.put(TaskUserDao.class, TaskUserDao_Impl.getEmptyList());
    _daoMap.put(AccountTitleDao.class, AccountTitleDao_Impl.getEmptyList());
    _daoMap.put(CostCenterDao.class, CostCenterDao_Impl.getEmptyList());
    _daoMap.put(ContactDao.class, ContactDao_Impl.getEmptyList());
    _daoMap.put(HashtagDao.class, HashtagDao_Impl.getEmptyList());
    _daoMap.put(GeneralDao.class, GeneralDao_Impl.getEmptyList());
    _daoMap.put(PaymentDao.class, PaymentDao_Impl.getEmptyList());
    _daoMap.put(ReceiveDao.class, ReceiveDao_Impl.getEmptyList());
    _daoMap.put(HashtagDetailDao.class, HashtagDetailDao_Impl.getEmptyList());
    _daoMap.put(ImageDao.class, ImageDao_Impl.getEmptyList());
    _daoMap.put(SubItemDao.class, SubItemDao_Impl.getEmptyList());
    _daoMap.put(PettyCashDao.class, PettyCashDao_Impl.getEmptyList());
    _daoMap.put(PettyCashBudgetDao.class, PettyCashBudgetDao_Impl.getEmptyList());
    _daoMap.put(MonthlyBudgetDao.class, MonthlyBudgetDao_Impl.getEmptyList());
    _daoMap.put(PettyCashBudgetItemDao.class, PettyCashBudgetItemDao_Impl.getEmptyList());
    _daoMap.put(MonthlyBudgetItemDao.class, MonthlyBudgetItemDao_Impl.getEmptyList());
    _daoMap.put(LogAutomaticActionDao.class, LogAutomaticActionDao_Impl.getEmptyList());
    _daoMap.put(LogHelpDao.class, LogHelpDao_Impl.getEmptyList());
    _daoMap.put(SmsTransactionDao.class, SmsTransactionDao_Impl.getEmptyList());
    _daoMap.put(DraftPaymentDao.class, DraftPaymentDao_Impl.getEmptyList());
    _daoMap.put(DraftReceiveDao.class, DraftReceiveDao_Impl.getEmptyList());
    _daoMap.put(DraftHashtagDetailsDao.class, DraftHashtagDetailsDao_Impl.getEmptyList());
    _daoMap.put(DraftImageDao.class, DraftImageDao_Impl.getEmptyList());
    _daoMap.put(DraftSubItemDao.class, DraftSubItemDao_Impl.getEmptyList());
    _daoMap.put(ActivityLogDao.class, ActivityLogDao_Impl.getEmptyList());
    _daoMap.put(PatternBankDao.class, PatternBankDao_Impl.getEmptyList());
    _daoMap.put(BankAccountDao.class, BankAccountDao_Impl.getEmptyList());
    _daoMap.put(SettingSMSDao.class, SettingSMSDao_Impl.getEmptyList());
    _daoMap.put(BankDao.class, BankDao_Impl.getEmptyList());
    _daoMap.put(BankAccountProjectUserDao.class, BankAccountProjectUserDao_Impl.getEmptyList());
    _daoMap.put(LogReadSMSDao.class, LogReadSMSDao_Impl.getEmptyList());
    _daoMap.put(StartLogSMSDao.class, StartLogSMSDao_Impl.getEmptyList());
    _daoMap.put(LogNotificationIntervalDao.class, LogNotificationIntervalDao_Impl.getEmptyList());
    return _daoMap;
  }

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public ProjectUserDao getProjectUserDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public ProjectUserTeamDao getProjectUserTeamDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public ReceiveDao getReceiveDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public ReminderDao getReminderDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public SettingSMSDao getSettingSMSDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public SmsTransactionDao getSmsTransactionDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public StartLogSMSDao getStartLogSMSDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public SubItemDao getSubItemDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public SyncJsonDataDao getSyncJsonDataDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public SyncTimeDao getSyncTimeDao() {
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

  // Same once-per-database lazy creation as getPatternBankDao.
  @Override
  public TaskDao getTaskDao() {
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
