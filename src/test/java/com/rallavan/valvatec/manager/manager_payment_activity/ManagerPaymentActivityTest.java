/*
 * Tests the manager's payment form. One test enters a payment with a cropped image through a
 * ManagerData helper and checks its amount, description and imprest. The other reaches the form
 * through custodian selection and splits the amount into sub-items. Because the sub-items add up
 * to the total, the mismatch message must not be the one shown, while a blank sub-item description
 * still blocks the save.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;
import com.rallavan.valvatec.payment_receive.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerPaymentActivityTest {

    @Test
    public void theManagerPaysACustodianWithACroppedImage() throws Exception {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        // Kept on data.ali, a field, so the store query at the end of the second test can read it
        // inside a lambda.
        data.ali = data.custodian("Ali", "Rezaei");
        data.custodian("Sara", "Karimi");
        long open = data.imprest(data.ali, 2, ManagerData.NOT_SENT);
        data.syncOwner();

        // Goes through the entry flow with type 1, the payment form, amount 1200 and a
        // description, and returns the stored record.
        Store.Record saved = data.enterWithCroppedImage(1, ManagerPaymentActivity.class, 1200, "Fuel for the site car");
        assertEquals(1200, saved.data.get("amount").getAsLong());
        assertEquals("Fuel for the site car", saved.data.get("description").getAsString());
        // Kept in the custodian's open petty cash.
        assertEquals(open, saved.data.get("imprest_id").getAsLong());
    }

    @Test
    public void aSubItemWithoutDescriptionDoesNotMakeMatchingSubItemsLookUnequal() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        data.ali = data.custodian("Ali", "Rezaei");
        data.imprest(data.ali, 2, ManagerData.NOT_SENT);
        data.syncOwner();
        // Type 1 with is_budget false makes picking a custodian lead to the payment form, not to a
        // budget form.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), SelectCustodianActivity.class).putExtra("type", 1).putExtra("is_budget", false);
        SelectCustodianActivity custodians = Robolectric.buildActivity(SelectCustodianActivity.class, choose).setup().get();
        ManagerData.clickRow(custodians.findViewById(R.id.recyclerData), "Ali", R.id.layoutData);
        ManagerPaymentActivity activity = ManagerData.next(custodians, ManagerPaymentActivity.class);

        ((EditText) activity.findViewById(R.id.amount)).setText("1000");
        ((EditText) activity.findViewById(R.id.description)).setText("Office");
        // Turning on sub-items shows their list, which the following steps fill.
        activity.findViewById(R.id.layoutSwitchSubItem).performClick();
        RecyclerView subItems = activity.findViewById(R.id.subItemsRecycler);
        ((EditText) Steps.row(subItems, 0).findViewById(R.id.amount)).setText("600");
        ((EditText) Steps.row(subItems, 0).findViewById(R.id.description)).setText("");
        // The add control in row 1 is clicked before that row's amount and description are typed.
        Steps.row(subItems, 1).findViewById(R.id.addSubItem).performClick();
        ((EditText) Steps.row(subItems, 1).findViewById(R.id.amount)).setText("400");
        ((EditText) Steps.row(subItems, 1).findViewById(R.id.description)).setText("Tea");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // The condition is always true, so this is only a pause before reading the latest toast
        // and the store.
        AppTestSupport.waitFor(() -> true);

        // 600 + 400 is the amount: only the missing description is reported.
        assertNotEquals(activity.getString(R.string.diff_between_total_and_sub_items_amount), ShadowToast.getTextOfLatestToast());
        // The first sub-item's blank description still blocks the save, so no payment is stored
        // for Ali.
        assertEquals(0, data.store.find(r -> r.model.equals("Payment") && r.projectUserId == data.ali).size());
    }
}
