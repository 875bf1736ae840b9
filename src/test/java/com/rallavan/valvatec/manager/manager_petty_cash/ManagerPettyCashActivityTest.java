/*
 * Tests the manager's petty-cash list. It seeds sent and unsent petty cashes for two custodians
 * and checks that the default filter shows only the two sent ones, each with its owner's name and
 * balance.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerPettyCashActivityTest {

    @Test
    public void listsTheCustodiansPettyCashesWithTheirBalances() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long sara = data.custodian("Sara", "Karimi");
        long first = data.imprest(ali, 1, ManagerData.SENT);
        // Receive 1000 followed by a payment of 300 gives Ali a balance of 700.
        data.transaction("Receive", ali, first, 1000, "1403/01/02", null, null, 0, null, null);
        data.transaction("Payment", ali, first, 300, "1403/01/03", null, null, 0, null, null);
        // Sara's sent petty cash; it counts toward the two rows expected.
        data.imprest(sara, 1, ManagerData.SENT);
        // Not sent yet: the manager's default filter (the petty cashes pending with managers) leaves it out.
        data.imprest(sara, 2, ManagerData.NOT_SENT);

        ManagerPettyCashActivity activity = Robolectric.buildActivity(ManagerPettyCashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        List<String> rows = ManagerData.rowsWhen(list, 2);
        // Exactly two rows, so Sara's unsent petty cash number 2 is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = String.join("\n", rows);
        // Each value in the row text is followed by a pipe, so matching "700|" checks the balance
        // exactly and not as part of a longer number.
        assertTrue(shown, shown.contains("Sara Karimi|") && shown.contains("Ali Rezaei|") && shown.contains("700|"));
    }
}
