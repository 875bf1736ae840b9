/*
 * Checks the per-contact payment report after a Bakery contact is added with a 120 payment and a
 * 20 receive for Ali. Bakery must show 100, which is 120 paid less 20 received, so a receive
 * counts against what a contact was paid. Shell station from the reports() seed shows 3,500, the
 * 1,000 and 2,500 rows its review lists.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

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

@RunWith(RobolectricTestRunner.class)
public class ManagerContactReportActivityTest {

    @Test
    public void showsWhatEachContactWasPaid() {
        ManagerData data = new ManagerData(AppTestSupport.signIn()).reports();
        long bakery = data.widget("Contact", "Bakery");
        // reports() fills data.ali, data.aliImprest and data.food, so it must run before these
        // lines. The receive below has no account title.
        data.transaction("Payment", data.ali, data.aliImprest, 120, "1403/01/13", data.food, null, 0, bakery, null);
        data.transaction("Receive", data.ali, data.aliImprest, 20, "1403/01/14", null, null, 0, bakery, null);

        ManagerContactReportActivity activity = Robolectric.buildActivity(ManagerContactReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerContactReportActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        assertTrue(shown, shown.contains("Shell station") && shown.contains("3,500"));
        // 100 is the 120 paid minus the 20 received.
        assertTrue(shown, shown.contains("Bakery") && shown.contains("100"));
    }
}
