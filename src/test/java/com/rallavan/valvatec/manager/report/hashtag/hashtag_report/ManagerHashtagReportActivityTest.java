/*
 * Checks the hashtag report's sums and its drill-down. rush totals 3,500 and trip 2,900. Clicking
 * trip opens a review that lists 400 and 2,500 but not 1,000, and the trip total is those two
 * rows: 400 + 2,500 = 2,900.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.report.hashtag.hashtag_review.ManagerHashtagReportReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerHashtagReportActivityTest {

    @Test
    public void sumsTheTransactionsByHashtagAndOpensTheReviewOfOne() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerHashtagReportActivity activity = Robolectric.buildActivity(ManagerHashtagReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerHashtagReportActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        // A transaction can carry more than one hashtag: 2,500 is counted in trip and, with 1,000,
        // makes up rush's 3,500.
        assertTrue(shown, shown.contains("rush") && shown.contains("3,500"));
        assertTrue(shown, shown.contains("trip") && shown.contains("2,900"));

        ManagerData.clickRow(list, "trip", R.id.layoutData);
        ManagerHashtagReportReviewActivity review = ManagerData.next(activity, ManagerHashtagReportReviewActivity.class);
        RecyclerView reviewList = review.findViewById(R.id.recyclerData);
        shown = String.join("\n", ManagerData.rowsWhen(reviewList, 2));
        assertTrue(shown, shown.contains("400") && shown.contains("2,500"));
        assertFalse(shown, shown.contains("1,000"));
    }
}
