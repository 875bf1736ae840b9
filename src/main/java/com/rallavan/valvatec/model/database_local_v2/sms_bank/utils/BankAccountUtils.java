/*
 * Static helpers over the app's V2 bank and bank account tables, plus two helpers that cut a path
 * at its last slash. createBankAccount inserts a bank, then an account pointing at the new bank
 * id, and re-reads the pair as a BankAccountFull; applyBankPatterns copies names and icons from
 * BankPatternEntity objects onto stored banks. Every method except getActiveBankAccounts2 catches
 * any exception, prints it and returns null, an empty list or an empty string.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.app_setting.sms_receiver.entity.BankPatternEntity;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BankAccountUtils {
    public static BankAccountFull createBankAccount(Bank bank, String accountNumber) {
        try {
            // The bank insert comes first because its returned row id becomes the account's
            // bankId.
            long bankId = MyApplication.getAppDatabaseV2().bankDao().insert(bank);
            BankAccount bankAccount = new BankAccount();
            bankAccount.setBankId(bankId);
            bankAccount.setAccountNumber(accountNumber);
            // New accounts start active with notification and sound on, and the creation time is
            // the current time in milliseconds as a string.
            bankAccount.setActive(true);
            bankAccount.setShowNotification(true);
            bankAccount.setPlaySound(true);
            bankAccount.setCreateAt(MyTimeUtils.getCurrentTimeMillisString());
            MyApplication.getAppDatabaseV2().bankAccountDao().insert(bankAccount);
            // The id returned by the account insert is not used; the account is fetched back by
            // bank id and account number, which yields the row together with its Bank.
            return MyApplication.getAppDatabaseV2().bankAccountDao().getOneBankAccount(bankId, accountNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; "a/b/" gives "b"
     * because split drops trailing empty strings, and a null url returns an empty string through
     * the catch.
     */
    public static String getLastPathSegment(String url) {
        try {
            String[] list = url.split("/");
            String fileName = list[list.length - 1];
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asks the DAO for accounts whose active flag is true; with no try/catch here, a failure
     * reaches the caller.
     */
    public static List<BankAccountFull> getActiveBankAccounts2() {
        List<BankAccountFull> bankAccountFulls =
                MyApplication.getAppDatabaseV2().bankAccountDao().getActiveBankAccounts(true);
        return bankAccountFulls;
    }

    public static List<BankAccountFull> getAllBankAccounts() {
        try {
            List<BankAccountFull> list = MyApplication.getAppDatabaseV2().bankAccountDao().getAll();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static BankAccountFull getBankAccountById(Long bankAccountsId) {
        try {
            BankAccountFull bankAccountFull = MyApplication.getAppDatabaseV2().bankAccountDao().getOneBankAccount(bankAccountsId);
            return bankAccountFull;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BankAccountFull getBankAccountByIdAndNumber(Long bankId, String accountNumber) {
        try {
            return MyApplication.getAppDatabaseV2().bankAccountDao().getOneBankAccount(bankId, accountNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the last segment as getLastPathSegment does, then returns whatever
     * MyFileUtils.getInternalFilePath builds from that name rather than the bare name.
     */
    public static String getFileNameFromPath(String path) {
        try {
            String[] list = path.split("/");
            return MyFileUtils.getInternalFilePath(list[list.length - 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Long insertBankAccount(BankAccount bankAccount) {
        try {
            return MyApplication.getAppDatabaseV2().bankAccountDao().insert(bankAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For each stored bank, the first pattern entity whose bank has the same id supplies the icon
     * path and name, and the bank is inserted again; banks with no match stay unchanged. An
     * exception stops the loop, leaving earlier banks updated and later ones not.
     */
    public static void applyBankPatterns(List<BankPatternEntity> bankPatternEntityList) {
        try {
            List<Bank> banks = MyApplication.getAppDatabaseV2().bankDao().getAll();
            for (Bank bank : banks) {
                for (BankPatternEntity bankPatternEntity : bankPatternEntityList) {
                    if (bankPatternEntity.getBank().getId().equals(bank.getId())) {
                        bank.setIconPath(bankPatternEntity.getBank().getIconPath());
                        bank.setName(bankPatternEntity.getBank().getName());
                        MyApplication.getAppDatabaseV2().bankDao().insert(bank);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
