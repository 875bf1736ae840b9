/*
 * Tests that clicking the body of an account-title row in the classified-expenditures report opens
 * a review listing only that title's payments. It uses the same seeded report data as the report's
 * own test.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_classified_expenditures.ManagerClassifiedExpendituresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerClassifiedExpendituresReviewActivityTest {

    @Test
    public void listsThePaymentsOfOneAccountTitle() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerClassifiedExpendituresActivity root = Robolectric.buildActivity(ManagerClassifiedExpendituresActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerClassifiedExpendituresActivity.class)).setup().get();
        RecyclerView rootList = root.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(rootList, 2);
        // Clicking the body of the Fuel row opens the review screen; the detail area would open
        // another classified list instead.
        ManagerData.clickRow(rootList, "Fuel", R.id.layoutData);

        ManagerClassifiedExpendituresReviewActivity review = ManagerData.next(root, ManagerClassifiedExpendituresReviewActivity.class);
        RecyclerView list = review.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        // The two Fuel payments, 1,000 and 2,500, add up to the 3,500 Fuel total the report shows;
        // the payer's name appears with them.
        assertTrue(shown, shown.contains("1,000") && shown.contains("2,500") && shown.contains("Sara Karimi"));
        // 400 is the Food total, so its absence shows that payments from other titles are left
        // out.
        assertFalse(shown, shown.contains("400"));
    }
}
