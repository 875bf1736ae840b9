package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash.ConfirmRejectPettyCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerPettyCashSummaryActivityTest {

    private ManagerPettyCashSummaryActivity open(long imprest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", imprest);
        ManagerPettyCashSummaryActivity activity = Robolectric.buildActivity(ManagerPettyCashSummaryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 2);
        return activity;
    }

    @Test
    public void showsTheSumsAndTheManagerApprovesThenFinalizes() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long imprest = data.imprest(ali, 1, ManagerData.SENT);
        data.transaction("Receive", ali, imprest, 1000, "1403/01/02", null, null, 0, null, null);
        data.transaction("Payment", ali, imprest, 300, "1403/01/03", null, null, 0, null, null);

        ManagerPettyCashSummaryActivity activity = open(imprest);
        String shown = String.join("\n", ManagerData.rows(activity.findViewById(R.id.recyclerData)));
        assertTrue(shown, shown.contains("Ali Rezaei"));
        assertTrue(shown, shown.contains("1,000") && shown.contains("300") && shown.contains("700"));

        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.approve_petty_cash));
        AppTestSupport.waitFor(() -> data.store.record("Imprest", imprest).data.has("approved"));
        AppTestSupport.waitFor(() -> String.join("", ManagerData.rows(activity.findViewById(R.id.recyclerData)))
                .contains(activity.getString(R.string.wait_for_finalized_petty_cash_state)));

        // Now waiting to be finalized: finalizing asks first.
        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.finalized_petty_cash));
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog")).getView()
                .findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> data.store.record("Imprest", imprest).data.get("state").getAsInt() == 8);
        assertEquals(2, data.store.record("Imprest", imprest).data.getAsJsonArray("logs").size());
    }

    @Test
    public void returnsThePettyCashToTheCustodianWithAReason() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long imprest = data.imprest(ali, 3, ManagerData.SENT);
        data.transaction("Payment", ali, imprest, 250, "1403/01/03", null, null, 0, null, null);

        ManagerPettyCashSummaryActivity summary = open(imprest);
        summary.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(summary, summary.getString(R.string.return_petty_cash_to_custodian));
        Intent next = shadowOf(summary).getNextStartedActivity();
        assertEquals(ConfirmRejectPettyCashActivity.class.getName(), next.getComponent().getClassName());

        ConfirmRejectPettyCashActivity activity = Robolectric.buildActivity(ConfirmRejectPettyCashActivity.class, next).setup().get();
        // No reason given: the field asks for one and nothing is sent.
        activity.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(ManagerData.texts(activity.findViewById(R.id.layoutDescription)).contains(activity.getString(R.string.required)));
        assertEquals(6, data.store.record("Imprest", imprest).data.get("state").getAsInt());

        ((EditText) activity.findViewById(R.id.description)).setText("The invoice of 250 is missing");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        Store.Record record = data.store.record("Imprest", imprest);
        assertEquals(4, record.data.get("state").getAsInt());
        assertEquals("The invoice of 250 is missing",
                record.data.getAsJsonArray("logs").get(0).getAsJsonObject().get("description").getAsString());
    }
}
