/*
 * Tests the classified-expenditures report. Totals are grouped by account title first, and one
 * title can then be split by cost centre. Seeded report data is read through the list rows;
 * clicking a row's detail area opens the same activity again for that title.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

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
public class ManagerClassifiedExpendituresActivityTest {

    @Test
    public void sumsThePaymentsByAccountTitleThenByCostCentreOfOne() {
        // Seeds the report data behind every figure checked below: Fuel 3,500, Food 400, Value
        // added 290, and 1,000 for Site A under Fuel.
        new ManagerData(AppTestSupport.signIn()).reports();

        ManagerClassifiedExpendituresActivity activity = Robolectric.buildActivity(ManagerClassifiedExpendituresActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerClassifiedExpendituresActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // Waits for at least two rows and joins their texts, so each check below can search one
        // string and print it as the failure message.
        String shown = String.join("\n", ManagerData.rowsWhen(list, 2));
        assertTrue(shown, shown.contains("Fuel") && shown.contains("3,500"));
        assertTrue(shown, shown.contains("Food") && shown.contains("400"));
        assertTrue(shown, shown.contains("Value added") && shown.contains("290"));

        // The detail area of a row, not the row's body, drills down by cost centre; the review
        // test clicks the body instead.
        ManagerData.clickRow(list, "Fuel", R.id.layoutDetail);
        ManagerClassifiedExpendituresActivity fuel = ManagerData.next(activity, ManagerClassifiedExpendituresActivity.class);
        RecyclerView fuelList = fuel.findViewById(R.id.recyclerData);
        shown = String.join("\n", ManagerData.rowsWhen(fuelList, 1));
        assertTrue(shown, shown.contains("Site A") && shown.contains("1,000"));
    }
}
