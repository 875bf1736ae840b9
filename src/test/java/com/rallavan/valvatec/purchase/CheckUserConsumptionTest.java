/*
 * Checks the screen that lists a project owner's members before a plan purchase. member() seeds
 * the test backend's store with users linked to the signed-in account's project; the test then
 * opens the screen with the extras the premium dialog passes, reads the rendered rows and submits.
 * It expects the members grouped by their ProjectUser state, and the owner id carried on to
 * PurchaseActivity.
 */
package com.rallavan.valvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.purchase.check_user_consumption.CheckUserConsumptionActivity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckUserConsumptionTest {

    /** A member of the project in the given state, as the server keeps one after an invitation. */
    private static void member(Store store, long projectId, String name, int state) {
        // Each call adds a separate user with its own phone number from AppTestSupport; the name
        // set below is what the test later finds in the rows.
        Store.User user = store.addUser(AppTestSupport.newPhoneNumber(), "x");
        user.name = name;
        user.family = "Ahmadi";
        user.state = 1;
        JsonObject projectUser = new JsonObject();
        projectUser.addProperty("id", store.newId());
        projectUser.addProperty("project_id", projectId);
        projectUser.addProperty("user_id", user.id);
        projectUser.addProperty("state", state);
        projectUser.addProperty("user_type", 4);
        // The link record is stored under the id it carries, with only the new user's id in its
        // set; the state argument decides which section the test expects the member in.
        store.put("ProjectUser", projectUser.get("id").getAsLong(), projectUser, Set.of(user.id), null);
    }

    @Test
    public void listsTheOwnersActiveAndPendingMembersThenOffersThePlan() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        // Two members have state 1 and one has state 2, which the row comment below expects as two
        // active and one pending.
        member(store, account.projectId, "Reza", 1);
        member(store, account.projectId, "Nima", 1);
        member(store, account.projectId, "Mina", 2);

        // As the buying-premium dialog starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckUserConsumptionActivity.class);
        intent.putExtra("purchase_type", PurchaseType.BUY_PLAN.getType());
        intent.putExtra("owner_id", account.userId);
        CheckUserConsumptionActivity check = Ui.start(CheckUserConsumptionActivity.class, intent);
        // info, owner header, owner, active header, two active, pending header, one pending
        List<View> rows = Ui.rows(check, R.id.recyclerData, 8);
        // All row texts are joined in list order, so positions in the joined string follow the
        // rows; indexOf above 0 shows a name is present and is not the very first text, and Mina
        // after Nima shows the pending member follows the active ones.
        String shown = String.join("", rows.stream().map(Ui::texts).toList());
        assertTrue(shown, shown.indexOf("Reza") > 0 && shown.indexOf("Nima") > 0 && shown.indexOf("Mina") > shown.indexOf("Nima"));

        // Submitting hands the same owner id to the purchase page and closes this screen.
        Ui.click(check, R.id.btnSubmit);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.userId, next.getLongExtra("owner_id", 0));
        assertTrue(check.isFinishing());
    }
}
