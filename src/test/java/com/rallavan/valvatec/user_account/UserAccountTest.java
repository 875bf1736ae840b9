/*
 * Robolectric tests of the user account page and the screens it opens: editing the user's info,
 * changing the password, inviting friends, and the promo code and purchase history lists. Each
 * test signs in a fresh account through AppTestSupport and drives views through the Ui helpers.
 * Ui.startNext starts the screen the page launched, and Ui.returnResult hands a result back.
 * Outcomes are checked on screen and in the backend Store, and the tests wait with
 * AppTestSupport.waitFor wherever a server request has to finish first.
 */
package com.rallavan.valvatec.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.server.premium.ConfirmBuyPremiumService;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.user_account.change_password.ChangePasswordActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;
import com.rallavan.valvatec.user_account.invitation.InviteToAppActivity;
import com.rallavan.valvatec.user_account.purchase_history.PurchaseHistoryActivity;
import com.rallavan.valvatec.user_account.user_account.UserAccountActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    /**
     * The shared backend's store, read after a screen acts to see what the server kept.
     */
    private static Store store() {
        return AppTestSupport.backend().store();
    }

    /**
     * Whether the field's TextInputLayout shows an error, which is how the forms flag bad input.
     */
    private static boolean error(android.app.Activity screen, int layoutId) {
        return ((TextInputLayout) screen.findViewById(layoutId)).isErrorEnabled();
    }

    /**
     * A submit with only the family name filled flags the name field and leaves the screen open.
     * With name and email it finishes, and the page then shows the new name.
     */
    @Test
    public void editsTheUsersNameFromTheAccountPage() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        UserAccountActivity page = Ui.start(UserAccountActivity.class);

        Ui.click(page, R.id.viewBtnUserInfo, R.id.btnSetting);
        EditUserInfoActivity edit = Ui.startNext(page, EditUserInfoActivity.class);
        Ui.type(edit, R.id.family, "Karimi");
        Ui.click(edit, R.id.layoutSubmit);
        assertTrue(error(edit, R.id.layoutName));
        assertFalse(edit.isFinishing());
        Ui.type(edit, R.id.name, "Sara");
        Ui.type(edit, R.id.email, "sara@example.com");
        Ui.click(edit, R.id.layoutSubmit);
        AppTestSupport.waitFor(edit::isFinishing);
        // Handing the editor's result to the page is what lets its userName view show "Sara"
        // afterwards.
        Ui.returnResult(page, edit);

        Store.User user = store().user(account.userId);
        assertEquals("Sara", user.name);
        assertEquals("Karimi", user.family);
        assertEquals("sara@example.com", user.email);
        assertTrue(Ui.texts(page.findViewById(R.id.userName)), Ui.texts(page.findViewById(R.id.userName)).contains("Sara"));
    }

    /**
     * A mismatched retype is flagged on the form. A wrong current password is refused with a toast
     * and leaves the stored password as it was. Only the right one stores "newSecret2".
     */
    @Test
    public void changesThePasswordOnlyWithTheRightCurrentOne() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        UserAccountActivity page = Ui.start(UserAccountActivity.class);
        Ui.click(page, R.id.viewBtnChangePassword, R.id.btnSetting);
        ChangePasswordActivity change = Ui.startNext(page, ChangePasswordActivity.class);

        Ui.type(change, R.id.oldPassword, "wrong1");
        Ui.type(change, R.id.password, "newSecret2");
        Ui.type(change, R.id.rePassword, "newSecret3");
        Ui.click(change, R.id.layoutSubmit);
        assertTrue(error(change, R.id.layoutRePassword));

        Ui.type(change, R.id.rePassword, "newSecret2");
        Ui.click(change, R.id.layoutSubmit);
        // The toast shows that the request reached the server and was refused there, not on the
        // form.
        AppTestSupport.waitFor(() -> Ui.toast().contains("wrong"));
        assertEquals(account.password, store().user(account.userId).password);

        Ui.type(change, R.id.oldPassword, account.password);
        Ui.click(change, R.id.layoutSubmit);
        AppTestSupport.waitFor(change::isFinishing);
        assertEquals("newSecret2", store().user(account.userId).password);
    }

    /**
     * An empty number is flagged on the field and a short one ("0935123") is refused by toast.
     * Each of the two valid numbers clears the field once it is accepted.
     */
    @Test
    public void invitesTwoFriendsToTheApp() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        UserAccountActivity page = Ui.start(UserAccountActivity.class);
        Ui.click(page, R.id.viewBtnUserWallet, R.id.btnSetting);
        InviteToAppActivity invite = Ui.startNext(page, InviteToAppActivity.class);

        Ui.click(invite, R.id.btnSubmit);
        assertTrue(error(invite, R.id.layoutPhoneNumber));
        Ui.type(invite, R.id.phoneNumber, "0935123");
        Ui.click(invite, R.id.btnSubmit);
        AppTestSupport.waitFor(() -> Ui.toast().contains("not valid"));
        for (String phone : List.of("09351234567", "09127654321")) {
            Ui.type(invite, R.id.phoneNumber, phone);
            Ui.click(invite, R.id.btnSubmit);
            // The field emptying is taken as the sign that this invitation was sent before the
            // next one is typed.
            Ui.waitForEmpty(invite, R.id.phoneNumber);
        }

        // The stored invitations of this user, read in store order, must match the order they were
        // sent.
        List<String> invited = store().find(r -> r.model.equals("Invitation") && r.data.get("user_id").getAsLong() == account.userId)
                .stream().map(r -> r.data.get("phone_number").getAsString()).toList();
        assertEquals(List.of("09351234567", "09127654321"), invited);
    }

    @Test
    public void accountPageListsPromoCodesAndAnUnpaidPaymentWithItsHistory() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // A promo code the server gave this user.
        JsonObject code = new JsonObject();
        code.addProperty("code", "WELCOME20");
        code.addProperty("text", "20% off");
        code.addProperty("discount_percent", 20);
        // This record is given the user's id in the set argument and no project user, unlike the
        // project records ReportData stores.
        store().put("PromoCode", store().newId(), code, Set.of(account.userId), null);
        // A payment started on the purchase page (billing never confirms it).
        PremiumCostEntity cost = new PremiumCostEntity();
        cost.setPurchaseType(PurchaseType.BUY_PLAN);
        cost.setPlanId(2);
        cost.setDurationId(22);
        cost.setPromoCode("");
        // Sending the service directly starts the payment as the purchase page would. With no
        // billing confirmation, it stays unpaid.
        AppTestSupport.send(new ConfirmBuyPremiumService(account.userId, null, cost));

        UserAccountActivity page = Ui.start(UserAccountActivity.class);
        assertTrue(Ui.texts(Ui.rows(page, R.id.recyclerDiscountCode, 1).get(0)).contains("WELCOME20"));
        List<View> rows = Ui.rows(page, R.id.recyclerPurchaseHistory, 1);
        assertEquals(View.GONE, page.findViewById(R.id.emptyStatePurchaseHistory).getVisibility());
        String today = MyCalenderUtils.getTodayFormatted();
        // The row shows its date in Persian digits, so today's date is converted before the check.
        assertTrue(Ui.texts(rows.get(0)), Ui.texts(rows.get(0)).contains(ShowNumberUtils.toPersianDigits(today)));
        // Clicking the payment row opens the purchase detail, which is started next from the
        // page's intent.
        rows.get(0).findViewById(R.id.layoutPaymentPremium).performClick();
        PurchaseHistoryActivity history = Ui.startNext(page, PurchaseHistoryActivity.class);
        String shown = Ui.texts(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Silver") && shown.contains("12 months"));
        // unpaid (the list says Unsuccessful): the detail shows the failure, not a success
        assertTrue(shown, shown.contains(history.getString(R.string.error_purchase)) && !shown.contains(history.getString(R.string.success_payment)));
    }
}
