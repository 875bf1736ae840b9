/*
 * Tests the list of transactions read from bank SMS. It writes a rial project, two bank accounts
 * shown to the signed-in project user and three SMS rows straight into the local database, then
 * opens the list. It walks the filter screen and the bank-account picker through their for-result
 * intents, feeding each result back by hand. It then checks that the list shrinks to one account's
 * rows. One row is turned into a payment through the payment form, and the test checks the saved
 * amount and the SMS count under a fresh filter.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.AppDatabaseV2;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account.SelectBankAccountActivity;
import com.rallavan.valvatec.payment_receive.sms_transactions.sms_filter.SmsFilterActivity;
import com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions.SmsTransactionsActivity;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class SmsTransactionsActivityTest {

    /** Bank SMS read into three transactions of two accounts: filtered to one account, one made a payment. */
    @Test
    public void smsTransactionsAreFilteredByBankAccountAndTurnedIntoAPayment() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        // The project's currency is changed with raw SQL through the database's open helper, with
        // the account's project id bound to the single placeholder.
        AppDatabaseV2 db = MyApplication.getAppDatabaseV2();
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE Project SET currencyId = 1 WHERE id = ?",
                new Object[]{account.projectId}); // a project in rials
        // Each call returns the new account's id, which the SMS rows below point at.
        long first = bankAccount(db, account, 1L, "Melli", "0101");
        long second = bankAccount(db, account, 2L, "Saderat", "0202");
        // All three rows are dated today. The first account gets a 150000 payment at 10:30 and a
        // 20000 receive at 09:15; the second gets a 70000 payment.
        sms(db, first, 150000, TransactionTypeEnum.PAYMENT, "10:30");
        sms(db, first, 20000, TransactionTypeEnum.RECEIVE, "09:15");
        sms(db, second, 70000, TransactionTypeEnum.PAYMENT, "11:00");

        SmsTransactionsActivity list = Steps.start(SmsTransactionsActivity.class, null);
        ShadowActivity shadow = shadowOf(list);
        RecyclerView rows = list.findViewById(R.id.recyclerData);
        // With no filter applied, all three SMS rows are listed.
        assertEquals(3, rows.getAdapter().getItemCount());

        list.findViewById(R.id.layoutFilter).performClick();
        ShadowActivity.IntentForResult filterStart = shadow.getNextStartedActivityForResult();
        SmsFilterActivity filter = Steps.start(SmsFilterActivity.class, filterStart.intent);
        filter.findViewById(R.id.selectBankAccountFilter).performClick();
        ShadowActivity.IntentForResult selectStart = shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(SelectBankAccountActivity.class.getName(), selectStart.intent.getComponent().getClassName());
        SelectBankAccountActivity select = Steps.start(SelectBankAccountActivity.class, selectStart.intent);
        RecyclerView accounts = select.findViewById(R.id.recyclerData);
        assertEquals(3, accounts.getAdapter().getItemCount()); // "all" and the two accounts
        // Row 1 is the first real account after the "all" row. Picking it limits the filter to the
        // first account, which holds two SMS rows.
        Steps.row(accounts, 1).findViewById(R.id.layoutSelectItem).performClick();
        // Results are fed back in the same order as the nested starts. The picker's result goes to
        // the filter screen first, and only then does the filter's own result go to the list.
        shadowOf(filter).receiveResult(selectStart.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        filter.findViewById(R.id.layoutSubmit).performClick();
        shadow.receiveResult(filterStart.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Two rows remain, 150000 and 20000, both from the first account.
        assertEquals(2, rows.getAdapter().getItemCount());

        // Newest first: the 150000 payment SMS, which becomes a payment.
        Steps.row(rows, 0).findViewById(R.id.saveSmsTransaction).performClick();
        // The row's save button starts the payment form for a result, with the SMS data carried in
        // its intent.
        Intent form = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), form.getComponent().getClassName());
        PaymentActivity paymentForm = Steps.start(PaymentActivity.class, form);
        ((DCEditText) paymentForm.findViewById(R.id.description)).setText("Card payment");
        paymentForm.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(paymentForm, "cancel_dialog", R.id.reject); // "send online"
        AppTestSupport.waitFor(paymentForm::isFinishing);
        // No amount was typed into the form, so a saved amount of 150000 shows the form took the
        // value from the SMS.
        assertEquals(150000, Steps.records(account, "Payment")
                .get(0).data.get("amount").getAsLong());
        // With a fresh filter object, the query for this project user must return two rows. That
        // is one fewer than the three inserted, after one was saved as a payment.
        assertEquals(2, TransactionUtils.getSmsTransactions(account.projectUserId, new SmsTransactionFilter()).size());
    }

    /**
     * Inserts a bank with the given id and name, then an active account of that bank with the
     * given number. It also inserts a link row that shows the account to the signed-in project
     * user. The id the DAO returns for the account insert is the value returned.
     */
    private static long bankAccount(AppDatabaseV2 db, AppTestSupport.Account account, long bankId, String bankName, String number) {
        Bank bank = new Bank();
        bank.setId(bankId);
        bank.setName(bankName);
        // The icon URL is built on the test backend's base address, so the icon is requested from
        // that backend.
        bank.setIconPath(AppTestSupport.backend().baseUrl() + "/banks/" + bankName + ".png");
        db.bankDao().insert(bank);
        BankAccount bankAccount = new BankAccount();
        bankAccount.setBankId(bankId);
        bankAccount.setAccountNumber(number);
        bankAccount.setActive(true);
        long id = db.bankAccountDao().insert(bankAccount);
        BankAccountProjectUser shown = new BankAccountProjectUser();
        shown.setBankAccountId(id);
        shown.setProjectUserId(account.projectUserId);
        shown.setShow(true);
        db.bankAccountProjectUserDao().insert(shown);
        return id;
    }

    /**
     * Inserts one SMS transaction on the given account, dated today in the app's date format and
     * with the time string kept as given.
     */
    private static void sms(AppDatabaseV2 db, long bankAccountId, long amount, TransactionTypeEnum type, String time) {
        SmsTransaction sms = new SmsTransaction();
        sms.setBankAccountId(bankAccountId);
        sms.setAmount(amount);
        sms.setTransactionType(type);
        sms.setDate(MyConvertFormatDate.formatDate(MyCalenderUtils.getToday()));
        sms.setTime(time);
        db.smsTransactionDao().insert(sms);
    }
}
