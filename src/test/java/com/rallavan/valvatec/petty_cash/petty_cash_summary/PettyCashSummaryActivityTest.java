/*
 * Drives a sent petty cash through the app's screens under Robolectric. A signed-in account
 * records a payment, opens a petty cash that holds it, and sends that petty cash. The test then
 * checks that editing the payment and deleting the petty cash are both refused, with the server
 * state staying at 6. After the petty cash is returned and its state reads 4, deleting it must
 * remove the record, close the summary screen and clear the payment's link both on the server
 * store and locally.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashService;
import com.rallavan.valvatec.model.server.petty_cash.SendPettyCashService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PettyCashSummaryActivityTest {

    /** A sent petty cash locks its transactions and cannot be deleted; once taken back it can. */
    @Test
    public void sentPettyCashIsLockedUntilTakenBackThenDeleted() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        // The returned payment id is used in four places: the chosen entity's id, the summary
        // intent extra, and the "Payment" key in the store checks at the end.
        long fuel = Steps.payment(account, 30000, "Fuel", null);
        List<TransactionReviewEntity> chosen = new ArrayList<>();
        // A bare review entity with only an id and a payment type is what PettyCashService takes
        // as the chosen transactions.
        TransactionReviewEntity entity = new TransactionReviewEntity();
        entity.setId(fuel);
        entity.setTransactionType(TransactionTypeEnum.PAYMENT.getValue());
        chosen.add(entity);
        PettyCash pettyCash = new PettyCash();
        pettyCash.setNumber(1);
        // The POST creates the petty cash on the server. After send, getPettyCash carries the
        // server's id, which is read next and used as the "Imprest" key.
        PettyCashService open = new PettyCashService(account.projectUserId, pettyCash, chosen, MethodRequest.POST);
        AppTestSupport.send(open);
        long id = open.getPettyCash().getId();
        // Sending is what locks the petty cash: from here the store shows state 6 for this record.
        AppTestSupport.send(new SendPettyCashService(open.getPettyCash()));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), TransactionSummaryActivity.class);
        start.putExtra("type_show", TransactionTypeEnum.PAYMENT.getValue());
        start.putExtra("id", fuel);
        TransactionSummaryActivity transaction = Steps.start(TransactionSummaryActivity.class, start);
        // Edit is chosen on the payment itself. Accepting the dialog that follows must not start
        // any edit screen, which the null next-started activity proves.
        transaction.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(transaction, R.string.edit);
        Steps.clickInDialog(transaction, "cancel_dialog", R.id.accept); // "sent: cannot be changed"
        assertNull(shadowOf(transaction).getNextStartedActivity());

        Intent summaryStart = new Intent(RuntimeEnvironment.getApplication(), PettyCashSummaryActivity.class);
        summaryStart.putExtra("petty_cash_id", id);
        PettyCashSummaryActivity summary = Steps.start(PettyCashSummaryActivity.class, summaryStart);
        // The menu acts on the loaded petty cash, so the list must show rows before the three-dot
        // menu is opened.
        AppTestSupport.waitFor(() -> ((RecyclerView) summary.findViewById(R.id.recyclerData)).getAdapter().getItemCount() > 0);
        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.delete_petty_cash);
        Steps.clickInDialog(summary, "cancel_dialog", R.id.accept); // "sent: cannot be deleted"
        // State still 6 after the accepted dialog shows the delete request never changed the
        // server record.
        assertEquals(6, store.record("Imprest", id).data.get("state").getAsInt());

        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.return_petty_cash);
        Steps.clickInDialog(summary, "cancel_dialog", R.id.accept);
        // Waiting for state 4 makes sure the return reached the server before the delete is tried
        // again.
        AppTestSupport.waitFor(() -> store.record("Imprest", id).data.get("state").getAsInt() == 4);
        // The summary reloads after the return, so its rows are awaited again before the menu is
        // used.
        AppTestSupport.waitFor(() -> ((RecyclerView) summary.findViewById(R.id.recyclerData)).getAdapter().getItemCount() > 0);
        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.delete_petty_cash);
        Steps.clickInDialog(summary, "cancel_dialog", R.id.accept);
        AppTestSupport.waitFor(() -> store.record("Imprest", id) == null);
        AppTestSupport.waitFor(summary::isFinishing);
        // The ternary turns a non-null imprest_id into a message string, so assertNull fails with
        // that text whenever the server payment still points at a petty cash.
        assertNull(store.record("Payment", fuel).data.get("imprest_id").isJsonNull() ? null : "still in a petty cash");
        // The local payment must also have no petty cash id, so the payment outlives the deleted
        // petty cash.
        assertNull(PaymentUtils.getPaymentFull(fuel).getPayment().getPettyCashId());
    }
}
