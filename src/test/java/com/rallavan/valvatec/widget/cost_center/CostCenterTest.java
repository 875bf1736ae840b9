/*
 * Adds two cost centres through the add screen opened from the list, under Robolectric. It then
 * checks the backend records, in saving order, and the two rows the list shows. On the way it
 * checks the empty-name error and that submit-and-new clears the form; only the second cost centre
 * gets a description.
 */
package com.rallavan.valvatec.widget.cost_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.widget.WidgetTests;
import com.rallavan.valvatec.widget.cost_center.add_cost_center.AddCostCenterActivity;
import com.rallavan.valvatec.widget.cost_center.list.CostCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CostCenterTest {

    @Test
    public void addsTwoCostCentresAndListsThem() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CostCenterActivity list = Ui.start(CostCenterActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyState).getVisibility());

        Ui.click(list, R.id.addElement);
        AddCostCenterActivity add = Ui.startNext(list, AddCostCenterActivity.class);
        Ui.click(add, R.id.layoutSubmitAndNew);
        // Submitting with an empty name puts an error on the name field; the final name list shows
        // that nothing was saved for it.
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "Workshop");
        Ui.click(add, R.id.layoutSubmitAndNew);
        // Submit-and-new saves the first entry and empties the name field before the second one is
        // typed.
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "Head office");
        Ui.type(add, R.id.description, "Second floor");
        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(list, add);

        // The backend holds exactly these two names, in the order they were saved.
        assertEquals(List.of("Workshop", "Head office"), WidgetTests.names("CostCenter", account.projectId));
        List<View> rows = Ui.rows(list, R.id.recyclerData, 2);
        // The two rows are joined, so the check does not depend on row order.
        String shown = Ui.texts(rows.get(0)) + Ui.texts(rows.get(1));
        assertTrue(shown, shown.contains("Workshop") && shown.contains("Head office"));
    }
}
