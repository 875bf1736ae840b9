/*
 * Tests how a manager returns a sent petty cash to its custodian. The screen opens from the
 * petty-cash summary's three-dot menu and needs a reason. A submit without text shows the required
 * message and leaves the imprest state at 6. A submit with text moves the state to 4 and records
 * the reason as the first log entry's description.
 */
package com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ConfirmRejectPettyCashActivityTest {

    @Test
    public void returnsThePettyCashToTheCustodianWithAReason() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        // Petty cash number 3, already sent; its stored state before any action is 6, as checked
        // below.
        long imprest = data.imprest(ali, 3, ManagerData.SENT);
        data.transaction("Payment", ali, imprest, 250, "1403/01/03", null, null, 0, null, null);

        // Reuses the summary test's opener so this screen is reached the way a user reaches it.
        ManagerPettyCashSummaryActivity summary = ManagerPettyCashSummaryActivityTest.open(imprest);
        summary.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(summary, summary.getString(R.string.return_petty_cash_to_custodian));
        ConfirmRejectPettyCashActivity activity = ManagerData.next(summary, ConfirmRejectPettyCashActivity.class);

        // No reason given: the field asks for one and nothing is sent.
        activity.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(ManagerData.texts(activity.findViewById(R.id.layoutDescription)).contains(activity.getString(R.string.required)));
        // The refused submit must leave the stored state untouched.
        assertEquals(6, data.store.record("Imprest", imprest).data.get("state").getAsInt());

        ((EditText) activity.findViewById(R.id.description)).setText("The invoice of 250 is missing");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        Store.Record record = data.store.record("Imprest", imprest);
        // A valid return moves the state from 6 to 4.
        assertEquals(4, record.data.get("state").getAsInt());
        // The typed reason is stored as the description of the first entry in the imprest's logs.
        assertEquals("The invoice of 250 is missing",
                record.data.getAsJsonArray("logs").get(0).getAsJsonObject().get("description").getAsString());
    }
}
