/*
 * Checks, under Robolectric, that an incoming SMS becomes an SmsTransaction row only when it comes
 * from a bank number named by a downloaded pattern and its text matches that pattern. The test
 * signs in, stores a pattern on the backend, downloads it, then feeds messages through
 * SmsTestSupport.receive. It reads the app's Room database with raw SQL to count and inspect the
 * rows. A second matching message for the same account number adds a transaction but no new
 * account.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.SmsTestSupport;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    private static final String BANK = "98300012";


    /**
     * Counts rows with a raw query on the open helper's readable database rather than through a
     * DAO, so the result shows whatever the receiver wrote; try-with-resources closes the cursor.
     */
    private static int transactions() {
        try (Cursor cursor = MyApplication.getAppDatabaseV2().getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM SmsTransaction")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** A withdrawal SMS from the bank's number becomes a transaction on a new account; others are let be. */
    @Test
    public void bankSmsBecomesTransaction() {
        AppTestSupport.signIn();
        SmsTestSupport.putBankPattern(101, 7, "Melli", BANK);
        SmsTestSupport.downloadPatterns();
        Application app = RuntimeEnvironment.getApplication();

        // A matching text from an unknown sender and an unmatching text from the bank's own number
        // must both leave the table empty.
        SmsTestSupport.receive("09121234567", "Acc 0101234567\nWithdrawal 1,250,000\n1403/05/12 14:30");
        SmsTestSupport.receive(BANK, "Your code is 4411");
        assertEquals(0, transactions());

        SmsTestSupport.receive(BANK, "Acc 0101234567\nWithdrawal 1,250,000\n1403/05/12 14:30");
        assertEquals(1, transactions());
        List<BankAccountFull> accounts = BankAccountUtils.getAllBankAccounts();
        assertEquals(1, accounts.size());
        assertEquals("0101234567", accounts.get(0).getBankAccount().getAccountNumber());
        assertEquals("Melli", accounts.get(0).getBank().getName());
        try (Cursor cursor = MyApplication.getAppDatabaseV2().getOpenHelper().getReadableDatabase()
                .query("SELECT amount, date, time FROM SmsTransaction")) {
            cursor.moveToFirst();
            // The text "1,250,000" is expected to be stored as the long 1250000 with its
            // separators gone, while the date and time keep their text form.
            assertEquals(1250000L, cursor.getLong(0));
            assertEquals("1403/05/12", cursor.getString(1));
            assertEquals("14:30", cursor.getString(2));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(NotificationHelper.NOTIFICATION_ID_SMS));

        SmsTestSupport.receive(BANK, "Acc 0101234567\nDeposit 300,000\n1403/05/13 09:05");
        assertEquals(2, transactions());
        assertEquals(1, BankAccountUtils.getAllBankAccounts().size());
    }
}
