/*
 * Tests the hashtag picker. Submitting with nothing chosen starts nothing. Choosing rush and trip
 * shows the AND option, and with it ticked the review lists only the transaction that carries
 * both, 2,500.
 */
package com.rallavan.valvatec.manager.report.hashtag.select_hashtag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class ManagerSelectHashtagActivityTest {

    @Test
    public void reviewsTheTransactionsThatCarryBothChosenHashtags() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerSelectHashtagActivity activity = Robolectric.buildActivity(ManagerSelectHashtagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerSelectHashtagActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(list, 2);

        // None chosen yet: nothing opens.
        activity.findViewById(R.id.layoutSubmit).performClick();
        // No screen was asked to start, so submit does nothing without a selection.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ManagerData.clickRow(list, "rush", R.id.layoutData);
        ManagerData.clickRow(list, "trip", R.id.layoutData);
        // The AND option is visible once a second hashtag is chosen.
        assertTrue(activity.findViewById(R.id.layoutUseAnd).isShown());
        activity.findViewById(R.id.checkBoxUseAnd).performClick();
        activity.findViewById(R.id.layoutSubmit).performClick();

        ManagerHashtagReportReviewActivity review = ManagerData.next(activity, ManagerHashtagReportReviewActivity.class);
        RecyclerView reviewList = review.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(reviewList, 1));
        assertTrue(shown, shown.contains("2,500"));
        // 1,000 carries only rush and 400 only trip, as the hashtag report's trip review shows, so
        // AND leaves them out.
        assertFalse(shown, shown.contains("1,000") || shown.contains("400"));
    }
}
