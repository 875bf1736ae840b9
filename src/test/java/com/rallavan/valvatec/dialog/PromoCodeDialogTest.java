package com.rallavan.valvatec.dialog;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.PurchaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The promo code sheet of the purchase page: an empty code is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeDialogTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    @Test
    public void anEmptyCodeIsRefusedAndAWrongOneLeavesTheChoiceWithoutCode() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("type_perches", PurchaseType.BUY_PLAN.getType());
        intent.putExtra("owner_id", account.userId);
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> page.findViewById(R.id.selectPlanView).getVisibility() == View.VISIBLE);
        PremiumCostEntity cost = new PremiumCostEntity();
        cost.setPlanId(2);
        cost.setDurationId(21);
        cost.setPurchaseType(PurchaseType.BUY_PLAN);
        page.startInsertDiscountCode(cost, null, account.userId);
        AppTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("promo_code") != null);
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("promo_code")).requireView();

        sheet.findViewById(R.id.submit).performClick();
        assertEquals(page.getString(R.string.discount_code_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(cost.getPromoCode());

        ((TextView) sheet.findViewById(R.id.promoCode)).setText("NOPE");
        sheet.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("not valid"));
        assertNull(cost.getPromoCode());
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("promo_code"));
    }
}
