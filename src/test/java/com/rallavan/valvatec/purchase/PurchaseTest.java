/*
 * Drives a full plan purchase through PurchaseActivity against the test backend. A promo code is
 * stored for the signed-in user, the Silver plan's twelve-month duration is chosen and confirmed,
 * an unknown code is rejected before the stored one is accepted, and submitting opens the payment
 * link. The helpers build the start intent, find a plan page among the pager's fragments and drive
 * the promo-code dialog. The test then checks the single PremiumPayment record the server made for
 * that buyer.
 */
package com.rallavan.valvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.PurchaseActivity;
import com.rallavan.valvatec.purchase.purchase_page.pager_plans.PlanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static Intent purchase(long ownerId) {
        // As BaseActivity.startPerches builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("type_perches", PurchaseType.BUY_PLAN.getType());
        intent.putExtra("owner_id", ownerId);
        // The cast picks the String overload of putExtra, since a bare null matches several
        // overloads and would not compile.
        intent.putExtra("applied_limit", (String) null);
        return intent;
    }

    /**
     * Only fragments that already have a view are checked, because a page without a view has no
     * name to match; a missing title fails the test instead of returning null.
     */
    private static View planPage(PurchaseActivity page, String title) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments())
            if (fragment instanceof PlanFragment && fragment.getView() != null
                    && ((TextView) fragment.getView().findViewById(R.id.namePlan)).getText().toString().equals(title))
                return fragment.getView();
        throw new AssertionError("no plan " + title);
    }

    private static void enterPromoCode(PurchaseActivity page, String code) {
        Ui.click(page, R.id.insertDiscountCode);
        // The dialog is found by its tag right after the click, so an earlier dialog with the same
        // tag must be fully gone first; see the dismissal in the test.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("promo_code");
        ((TextView) dialog.requireView().findViewById(R.id.promoCode)).setText(code);
        dialog.requireView().findViewById(R.id.submit).performClick();
    }

    @Test
    public void buysAPlanWithAPromoCodeAndIsSentToPayUnpaid() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store store = AppTestSupport.backend().store();
        // A promo code the server gave this user.
        JsonObject code = new JsonObject();
        code.addProperty("code", "WELCOME20");
        code.addProperty("text", "20% off");
        code.addProperty("discount_percent", 20);
        code.addProperty("max_discount", 600_000);
        // The entry's set holds only the account's user id; NOPE, tried below, is never stored.
        store.put("PromoCode", store.newId(), code, Set.of(account.userId), null);

        PurchaseActivity page = Ui.start(PurchaseActivity.class, purchase(account.userId));
        // Waits for the selection view so the plan pages exist before planPage searches them.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.selectPlanView).getVisibility() == View.VISIBLE);
        View silver = planPage(page, "Silver");
        List<View> durations = Ui.rows((RecyclerView) silver.findViewById(R.id.recyclerViewDurations), 2);
        // The duration row is picked by its text, not its position, so the order of the two rows
        // does not matter.
        View year = durations.stream().filter(row -> Ui.texts(row).contains("12 months")).findFirst().orElseThrow();
        year.findViewById(R.id.button).performClick();
        silver.findViewById(R.id.btnBuy).performClick();
        AppTestSupport.waitFor(() -> page.findViewById(R.id.ConfirmPlanView).getVisibility() == View.VISIBLE);
        assertTrue(Ui.texts(page.findViewById(R.id.planName)).contains("Silver"));

        enterPromoCode(page, "NOPE");
        AppTestSupport.waitFor(() -> Ui.toast().contains("not valid"));
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("promo_code")).dismiss();
        // Running the pending transactions completes the dismissal, so the next lookup by tag
        // returns the new dialog and not the dismissed one.
        page.getSupportFragmentManager().executePendingTransactions();
        enterPromoCode(page, "WELCOME20");
        AppTestSupport.waitFor(() -> page.findViewById(R.id.layoutSuccessDiscountCode).getVisibility() == View.VISIBLE);

        Ui.click(page, R.id.btnSubmit);
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // Exactly one payment for this buyer must exist, and the opened link must end with its id,
        // which ties the view intent to that record.
        List<Store.Record> payments = store.find(r -> r.model.equals("PremiumPayment")
                && r.data.getAsJsonObject("buyer").get("id").getAsLong() == account.userId);
        assertEquals(1, payments.size());
        assertTrue(pay.getDataString().endsWith("/pay/" + payments.get(0).id));
        JsonObject payment = payments.get(0).data;
        // 5,000,000 less 20% capped at 600,000, plus 10% added value; never confirmed.
        assertEquals(600_000, payment.get("discount_amount").getAsLong());
        assertEquals(4_840_000, payment.get("payable_amount").getAsLong());
        assertEquals(0, payment.get("status").getAsInt());
    }
}
