/*
 * Tests the settings screen of one bank account that the app built from SMS. A bank pattern and
 * icon are placed in the backend store and the patterns are downloaded. A received SMS that
 * matches the withdrawal template then creates the account and its first transaction. The account
 * screen must show the account number in Persian digits and fetch the icon, and it has its read
 * and notification switches turned off. After that, a second SMS from the same sender must add no
 * transaction.
 */
package com.rallavan.valvatec.app_setting.sms_bank_account_setting;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.widget.CompoundButton;

import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.SmsTestSupport;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.MyFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SmsBankAccountSettingActivityTest {

    /**
     * The sender in the pattern and in both SMS, so the messages are matched to this bank.
     */
    private static final String BANK = "98300032";

    /**
     * Counts rows of SmsTransaction straight through the database's open helper. count(*) always
     * yields one row, and try-with-resources closes the cursor.
     */
    private static int transactions() {
        try (Cursor cursor = MyApplication.getAppDatabaseV2().getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM SmsTransaction")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The account's bank icon comes from the server. Reading its SMS is switched off: its next SMS is let be; its notification is switched off too. */
    @Test
    public void switchAccountOff() {
        AppTestSupport.signIn();
        // Bank id 10 ties this pattern to the icon stored below and to the file name 10.png.
        SmsTestSupport.putBankPattern(301, 10, "Tejarat", BANK);
        AppTestSupport.backend().store().putBankIcon(10, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        SmsTestSupport.downloadPatterns();
        // Matches the type 0 (withdrawal) template: account 5550001, amount 90,000, 1403/06/01
        // 10:00.
        SmsTestSupport.receive(BANK, "Acc 5550001\nWithdrawal 90,000\n1403/06/01 10:00");
        // The account read here is the one the SMS above created.
        long accountId = BankAccountUtils.getAllBankAccounts().get(0).getBankAccount().getId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsBankAccountSettingActivity.class)
                .putExtra("bank_account_id", accountId);
        SmsBankAccountSettingActivity activity = Robolectric.buildActivity(SmsBankAccountSettingActivity.class, intent).setup().get();
        assertEquals(ShowNumberUtils.toPersianDigits("5550001"),
                ((android.widget.TextView) activity.findViewById(R.id.accountNumber)).getText().toString());
        // the bank's icon is downloaded from the server once
        AppTestSupport.waitFor(() -> new File(MyFileUtils.getInternalFilePath("10.png")).exists());

        // Clicks go to the surrounding layouts, which toggle their switches.
        activity.findViewById(R.id.layoutSwitchSmsBankState).performClick();
        activity.findViewById(R.id.layoutSwitchNotificationState).performClick();
        assertFalse(((CompoundButton) activity.findViewById(R.id.switchSmsBankState)).isChecked());
        assertFalse(BankAccountUtils.getBankAccountById(accountId).getBankAccount().isActive());
        assertFalse(BankAccountUtils.getBankAccountById(accountId).getBankAccount().isShowNotification());

        SmsTestSupport.receive(BANK, "Acc 5550001\nWithdrawal 40,000\n1403/06/02 11:00");
        // Only the first SMS is stored; the second, from the switched-off account, adds no row.
        assertEquals(1, transactions());
    }
}
