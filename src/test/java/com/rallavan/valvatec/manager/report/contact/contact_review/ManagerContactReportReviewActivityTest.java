/*
 * Opens the contact report, waits for its row and clicks Shell station. The review must list that
 * contact's two transactions, 1,000 and 2,500, and not the 3,000 one. These add up to the 3,500
 * the contact report shows for Shell station.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.report.contact.contact_report.ManagerContactReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerContactReportReviewActivityTest {

    @Test
    public void listsTheTransactionsOfTheChosenContact() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerContactReportActivity report = Robolectric.buildActivity(ManagerContactReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerContactReportActivity.class)).setup().get();
        RecyclerView reportList = report.findViewById(R.id.recyclerData);
        // One row is expected because the reports() seed alone gives a single contact; the contact
        // report test reaches two only after adding Bakery.
        ManagerData.rowsWhen(reportList, 1);
        ManagerData.clickRow(reportList, "Shell station", R.id.layoutData);

        ManagerContactReportReviewActivity review = ManagerData.next(report, ManagerContactReportReviewActivity.class);
        RecyclerView list = review.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        assertTrue(shown, shown.contains("1,000") && shown.contains("2,500"));
        // 3,000 is not one of Shell station's rows, so its absence shows the review is limited to
        // the chosen contact.
        assertFalse(shown, shown.contains("3,000"));
    }
}
