package com.rallavan.valvatec.payment_receive.transaction_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

@RunWith(RobolectricTestRunner.class)
public class TransactionSummaryActivityTest {

    /** A payment's summary: edit its amount, copy it as a new payment, then delete it. */
    @Test
    public void paymentIsEditedCopiedAndDeletedFromItsSummary() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        long id = Steps.payment(account, 7000, "Stamps", null);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TransactionSummaryActivity.class);
        start.putExtra("type_show", TransactionTypeEnum.PAYMENT.getValue());
        start.putExtra("id", id);
        TransactionSummaryActivity summary = Steps.start(TransactionSummaryActivity.class, start);
        ShadowActivity shadow = shadowOf(summary);
        AppTestSupport.waitFor(() -> true);
        assertEquals("Stamps", ((DCTextView) summary.findViewById(R.id.description)).getText().toString());

        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.edit);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        PaymentActivity editor = Steps.start(PaymentActivity.class, edit.intent);
        ((DCEditText) editor.findViewById(R.id.amount)).setText("");
        editor.findViewById(R.id.layoutSubmit).performClick(); // no amount: refused
        AppTestSupport.waitFor(() -> true);
        assertEquals(7000, store.record("Payment", id).data.get("amount").getAsLong());
        ((DCEditText) editor.findViewById(R.id.amount)).setText("7500");
        editor.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals(7500, store.record("Payment", id).data.get("amount").getAsLong());
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> true);

        summary.findViewById(R.id.repeatTransaction).performClick();
        PaymentActivity copy = Steps.start(PaymentActivity.class, shadow.getNextStartedActivityForResult().intent);
        assertEquals("Stamps", ((DCEditText) copy.findViewById(R.id.description)).getText().toString());
        copy.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(copy, "cancel_dialog", R.id.reject); // "send online"
        AppTestSupport.waitFor(copy::isFinishing);
        assertEquals(2, store.find(r -> r.model.equals("Payment") && r.projectUserId == account.projectUserId
                && r.data.get("amount").getAsLong() == 7500).size());

        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.delete);
        Steps.clickInDialog(summary, "cancel_dialog", R.id.accept);
        AppTestSupport.waitFor(summary::isFinishing);
        assertNull(store.record("Payment", id));
        assertTrue(PaymentUtils.getPaymentFull(id) == null);
    }
}
