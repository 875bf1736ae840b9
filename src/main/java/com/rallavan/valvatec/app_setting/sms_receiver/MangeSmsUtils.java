/*
 * Handles one incoming SMS. The constructor normalizes the body's digits once. handleSms loads all
 * bank patterns and asks MatchSMSUtils to find and store a transaction for the sender and body.
 * When one is found, it logs the read SMS, looks up the transaction's bank account, decides
 * whether to notify, and then passes the same pattern list to applyBankPatterns. Exceptions in
 * either method are printed and swallowed, so a bad message ends quietly with no notification.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import android.content.Context;
import android.telephony.SmsMessage;

import com.rallavan.valvatec.app_setting.sms_receiver.entity.BankPatternEntity;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountProjectUserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.LogReadSMSUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.List;

public class MangeSmsUtils {

    private final Context context;
    private final SmsMessage smsMessage;

    /**
     * SMS body with its numbers normalized by {@link ShowNumberUtils}.
     */
    private final String smsBody;

    public MangeSmsUtils(Context context, SmsMessage smsMessage, String body) {
        this.context = context;
        this.smsMessage = smsMessage;
        // Digits are converted here once, so every regex and the read-SMS log all see the same
        // form of the body.
        this.smsBody = ShowNumberUtils.toEnglishDigits(body);
    }

    private void notifyUser(BankAccountFull bankAccountFull) {
        try {
            // The current user's project decides which per-project setting and count apply. A null
            // project user makes getId throw, and the catch below then skips the notification.
            ProjectUser projectUser = ProjectUserRepository.getProjectUser(UserUtils.getUserId());

            BankAccountProjectUserFull bankAccountProjectUserFull =
                    BankAccountProjectUserUtils.getBankAccountProjectUserFull(
                            bankAccountFull.getBankAccount().getId(),
                            projectUser.getId());

            // The outcome is a small truth table. If the account's notification flag is off, there
            // is never a notification. If the flag is on and no project link exists, it notifies.
            // If the flag is on and a link exists, that link's isShow decides.
            boolean notify = false;

            if (!bankAccountFull.getBankAccount().isShowNotification()) {
                // Notifications disabled for this bank account.
            } else if (bankAccountProjectUserFull == null) {
                // No project-specific override: notify by default.
                notify = true;
            } else if (bankAccountProjectUserFull.bankAccountProjectUser.isShow()) {
                // Explicit opt-in for this project.
                notify = true;
            }

            if (notify) {
                // The count shown is taken per project after findTransaction has already inserted
                // the new transaction, so it includes this message.
                NotificationHelper.notifyNewTransaction(context,
                        bankAccountFull.getBank().getName(),
                        bankAccountFull.getBankAccount().isPlaySound(),
                        SmsTransactionUtils.getSmsCountByProject(projectUser.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSms() {
        try {
            // The patterns are loaded once and reused both for matching and for applyBankPatterns
            // at the end.
            List<BankPatternEntity> bankPatterns = MatchSMSUtils.loadBankPatterns();
            SmsTransaction smsTransaction = MatchSMSUtils.findTransaction(context,
                    bankPatterns,
                    smsMessage.getDisplayOriginatingAddress(),
                    smsBody);

            if (smsTransaction != null) {
                // The logged receive time is the current clock, not the SMS's own timestamp.
                long receiveMillis = MyTimeUtils.getCurrentTimeMillis();

                // Log the read SMS.
                LogReadSMSUtils.insertLogReadSms(
                        smsMessage.getDisplayOriginatingAddress(),
                        receiveMillis,
                        smsBody);

                BankAccountFull bankAccountFull = BankAccountUtils.getBankAccountById(smsTransaction.getBankAccountId());
                notifyUser(bankAccountFull);

                // Runs only when a transaction was found, and only after the notification attempt.
                BankAccountUtils.applyBankPatterns(bankPatterns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
