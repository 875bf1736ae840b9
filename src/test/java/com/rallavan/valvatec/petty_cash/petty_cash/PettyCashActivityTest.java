package com.rallavan.valvatec.petty_cash.petty_cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.petty_cash.add_petty_cash.AddPettyCashActivity;
import com.rallavan.valvatec.petty_cash.edit_print_info.PrintInfoPettyCashActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_summary.PettyCashSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class PettyCashActivityTest {

    /** From the empty list: a petty cash of two of three transactions, its summary, print info, then sent. */
    @Test
    public void pettyCashIsOpenedFromTheListGivenPrintInfoAndSent() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        long paper = Steps.payment(account, 12000, "Paper", null);
        long taxi = Steps.payment(account, 8000, "Taxi", null);
        Steps.receive(account, 50000, "Fund");

        PettyCashActivity list = Steps.start(PettyCashActivity.class, null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyStateView).getVisibility());
        list.findViewById(R.id.addPettyCash).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddPettyCashActivity.class.getName(), addIntent.getComponent().getClassName());

        AddPettyCashActivity add = Steps.start(AddPettyCashActivity.class, addIntent);
        AppTestSupport.waitFor(() -> ((RecyclerView) add.findViewById(R.id.recyclerViewData)).getAdapter().getItemCount() == 6);
        RecyclerView rows = add.findViewById(R.id.recyclerViewData);
        // All three come chosen with the next number; the user clears the number by mistake.
        ((DCEditText) Steps.row(rows, 0).findViewById(R.id.pettyCashNumber)).setText("");
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> true);
        assertTrue(store.find(r -> r.model.equals("Imprest")).stream().noneMatch(r -> r.projectUserId == account.projectUserId));
        ((DCEditText) Steps.row(rows, 0).findViewById(R.id.pettyCashNumber)).setText("1");
        Steps.row(rows, 5).findViewById(R.id.layoutData).performClick(); // one left out
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        List<Store.Record> pettyCashes = Steps.records(account, "Imprest");
        assertEquals(1, pettyCashes.size());
        long pettyCashId = pettyCashes.get(0).id;
        assertEquals(2, store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive"))
                && pettyCashes.get(0).data.get("id").equals(r.data.get("imprest_id"))).size());

        Intent summaryIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(PettyCashSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        PettyCashSummaryActivity summary = Steps.start(PettyCashSummaryActivity.class, summaryIntent);
        AppTestSupport.waitFor(() -> ((RecyclerView) summary.findViewById(R.id.recyclerData)).getAdapter().getItemCount() > 0);

        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.edit_petty_cash_print_setting);
        Intent printIntent = shadowOf(summary).getNextStartedActivityForResult().intent;
        PrintInfoPettyCashActivity print = Steps.start(PrintInfoPettyCashActivity.class, printIntent);
        ((DCEditText) print.findViewById(R.id.description)).setText("Petty cash of the first week");
        print.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(print::isFinishing);
        assertEquals("Petty cash of the first week", store.record("Imprest", pettyCashId).data.get("description").getAsString());

        summary.findViewById(R.id.layoutThreeDot).performClick();
        Steps.clickMenuItem(summary, R.string.send_petty_cash);
        Steps.clickInDialog(summary, "cancel_dialog", R.id.accept);
        AppTestSupport.waitFor(() -> store.record("Imprest", pettyCashId).data.get("state").getAsInt() == 6);
    }
}
