/*
 * Tests the manager report filter as reached from the petty cash list. It opens the filter and
 * picks the North team through the team picker. It checks that submitting with no state ticked
 * keeps the filter open, then ticks one state and returns the result to the list. The list, seeded
 * by reports() with two petty cashes, must narrow to one row showing Sara Karimi and not Ali
 * Rezaei. Each picker hands its choice back through returnResult, so the team goes back to the
 * filter before the filter goes back to the list.
 */
package com.rallavan.valvatec.manager.manager_report_filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_petty_cash.ManagerPettyCashActivity;
import com.rallavan.valvatec.manager.select_custodian_team.SelectCustodianTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerReportFilterActivityTest {

    @Test
    public void narrowsThePettyCashListToATeamAndAsksForAState() {
        new ManagerData(AppTestSupport.signIn()).reports();
        ManagerPettyCashActivity pettyCashes = Robolectric.buildActivity(ManagerPettyCashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashActivity.class)).setup().get();
        RecyclerView list = pettyCashes.findViewById(R.id.recyclerData);
        // The two seeded rows are waited for before filtering, so the later count of 1 shows that
        // the filter took effect.
        ManagerData.rowsWhen(list, 2);

        pettyCashes.findViewById(R.id.layoutFilter).performClick();
        ManagerReportFilterActivity filter = ManagerData.next(pettyCashes, ManagerReportFilterActivity.class);
        filter.findViewById(R.id.custodianTeamLayout).performClick();
        SelectCustodianTeamActivity teams = ManagerData.next(filter, SelectCustodianTeamActivity.class);
        RecyclerView teamList = teams.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(teamList, 2);
        ManagerData.clickRow(teamList, "North", R.id.layoutSelectItem);
        ManagerData.returnResult(filter, teams);

        // Every state unticked: the filter asks for one and stays open.
        for (int id : new int[]{R.id.waitForMeLayout, R.id.waitForFinalizedLayout, R.id.confirmedLayout, R.id.finalizedLayout})
            filter.findViewById(id).performClick();
        // The four clicks above toggle each state off, so all four start out ticked.
        filter.findViewById(R.id.layoutSubmit).performClick();
        assertFalse(filter.isFinishing());
        // Ticking a single state is enough for submit to finish the filter.
        filter.findViewById(R.id.waitForMeLayout).performClick();
        filter.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(filter.isFinishing());
        ManagerData.returnResult(pettyCashes, filter);

        // The reload does not finish within the click, so the item count is polled until it drops
        // to 1.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        String shown = String.join("\n", ManagerData.rows(list));
        assertTrue(shown, shown.contains("Sara Karimi") && !shown.contains("Ali Rezaei"));
    }
}
