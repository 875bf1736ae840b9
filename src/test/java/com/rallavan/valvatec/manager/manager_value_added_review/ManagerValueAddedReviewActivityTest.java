/*
 * Reaches the value added review from the classified expenditures screen. After its three rows
 * load, the test clicks the row showing 290 and expects the review to list two payments, 90 and
 * 200, one for each custodian. These two add up to the clicked row: 90 + 200 = 290.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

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
public class ManagerValueAddedReviewActivityTest {

    @Test
    public void listsTheVatOfThePaymentsFromTheValueAddedRow() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerClassifiedExpendituresActivity root = Robolectric.buildActivity(ManagerClassifiedExpendituresActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerClassifiedExpendituresActivity.class)).setup().get();
        RecyclerView rootList = root.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(rootList, 3);
        // The row is found by its text 290, the total of the two VAT amounts the review lists.
        ManagerData.clickRow(rootList, "290", R.id.layoutData);

        ManagerValueAddedReviewActivity review = ManagerData.next(root, ManagerValueAddedReviewActivity.class);
        RecyclerView list = review.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        assertTrue(shown, shown.contains("90") && shown.contains("200") && shown.contains("Ali Rezaei") && shown.contains("Sara Karimi"));
    }
}
