/*
 * Drives the payment-or-receive chooser end to end under Robolectric. A signed-in account with a
 * synced hashtag widget opens the chooser, and each button is checked to start its own form. The
 * receive form is then refused once, completed and sent. The saved record is read back from the
 * backend store, and the summary screen that the form queues is started to check that the
 * description survived. Each screen is started by hand from the intent the previous one queued,
 * because Robolectric only records started activities instead of launching them.
 */
package com.rallavan.valvatec.payment_receive.select_payment_receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.main.main.MainActivity;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

@RunWith(RobolectricTestRunner.class)
public class SelectPaymentReceiveActivityTest {

    /** The user picks "receive", saves one with a hashtag, and its summary shows it. */
    @Test
    public void choosingReceiveSavesAReceiveAndShowsItsSummary() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The hashtag is created and synced before any screen opens. The returned id is what the
        // picker result hands back later, and what the saved record must contain.
        long hashtag = Steps.widget(account, "Hashtag", "fund");
        AppTestSupport.sync(account.userId, account.projectUserId);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentReceiveActivity.class);
        // The share-image extra is set explicitly to a null string array, so the chooser starts
        // with no shared pictures.
        start.putExtra(MainActivity.SHARE_IMAGE_PATHS, (String[]) null);
        SelectPaymentReceiveActivity select = Steps.start(SelectPaymentReceiveActivity.class, start);
        select.findViewById(R.id.selectPayment).performClick();
        // getNextStartedActivity removes the intent it returns from the queue. The payment intent
        // is consumed here, so the next call sees only the receive intent.
        assertEquals(PaymentActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.findViewById(R.id.selectReceive).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ReceiveActivity.class.getName(), next.getComponent().getClassName());

        ReceiveActivity activity = Steps.start(ReceiveActivity.class, next);
        ((DCEditText) activity.findViewById(R.id.description)).setText("Cash from the office");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // The amount is still empty at this point, so the check after this expects the amount
        // layout to show an error even though a description was typed.
        AppTestSupport.waitFor(() -> true);
        assertTrue(((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.layoutAmount)).isErrorEnabled());
        ((DCEditText) activity.findViewById(R.id.amount)).setText("500000");
        activity.findViewById(R.id.addMoreOption).performClick();
        Steps.clickMenuItem(activity, R.string.select_hashtag);
        // The hashtag picker is answered by replaying its own start intent with RESULT_OK and a
        // hashtag_id extra. This is how ShadowActivity delivers a result to the form's
        // onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("hashtag_id", hashtag));
        activity.findViewById(R.id.layoutSubmit).performClick();
        // The form only finishes once this dialog choice has been acted on, which is why the wait
        // below is on isFinishing.
        Steps.clickInDialog(activity, "cancel_dialog", R.id.reject); // "send online"
        AppTestSupport.waitFor(activity::isFinishing);
        Store store = AppTestSupport.backend().store();
        // The first Receive record of this account must hold the typed 500000 as its amount and
        // the picked hashtag as the first element of hashtag_ids.
        JsonObject receive = Steps.records(account, "Receive").get(0).data;
        assertEquals(500000, receive.get("amount").getAsLong());
        assertEquals(hashtag, receive.getAsJsonArray("hashtag_ids").get(0).getAsLong());

        // After saving, the form queues the summary screen. Starting it from that intent checks
        // that the summary loads the saved description.
        Intent summaryIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        TransactionSummaryActivity summary = Steps.start(TransactionSummaryActivity.class, summaryIntent);
        AppTestSupport.waitFor(() -> true);
        assertEquals("Cash from the office", ((DCTextView) summary.findViewById(R.id.description)).getText().toString());
    }
}
