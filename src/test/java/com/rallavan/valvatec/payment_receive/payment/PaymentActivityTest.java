/*
 * Drives the payment screen end to end against the test backend. Fixture account titles, hashtags
 * and contacts are put in the server store with Steps.widget and synced into local data. Fields
 * and pickers are filled through the views and faked activity results, and submit is answered with
 * reject in the cancel dialog to send online. Each test then reads the Payment record from the
 * store or checks that the submit was refused. Two tests check the rule that sub-item amounts add
 * up to the payment amount; one checks chip removal for a hashtag with a malformed color.
 */
package com.rallavan.valvatec.payment_receive.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /** A payment of two sub-items with account titles, a contact, a hashtag and two images. */
    @Test
    public void paymentWithSubItemsContactHashtagAndImagesReachesTheServer() throws Exception {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long rent = Steps.widget(account, "AccountTitle", "Rent");
        long food = Steps.widget(account, "AccountTitle", "Food");
        long hashtag = Steps.widget(account, "Hashtag", "trip");
        long contact = Steps.widget(account, "Contact", "Shop");
        // Sync after putting the widgets, so the pickers and chips can resolve their ids from
        // local data.
        AppTestSupport.sync(account.userId, account.projectUserId);

        PaymentActivity activity = Steps.start(PaymentActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        ((DCEditText) activity.findViewById(R.id.amount)).setText("30000");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> true);
        // A submit with an amount but no description is refused and flags the description field.
        assertTrue(((TextInputLayout) activity.findViewById(R.id.layoutDescription)).isErrorEnabled());
        ((DCEditText) activity.findViewById(R.id.description)).setText("Office supplies");

        // Two sub-items: the first takes the whole amount, then is split.
        activity.findViewById(R.id.layoutSwitchSubItem).performClick();
        RecyclerView subItems = activity.findViewById(R.id.subItemsRecycler);
        ((DCEditText) Steps.row(subItems, 0).findViewById(R.id.amount)).setText("20000");
        // While there is one sub-item, row 1 holds the add button; after the click it is the
        // second sub-item. The totals are 20000 + 10000 = 30000, the payment amount, so the later
        // submit is accepted.
        Steps.row(subItems, 1).findViewById(R.id.addSubItem).performClick();
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.amount)).setText("10000");
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.description)).setText("Lunch");
        long[] titles = {rent, food};
        for (int i = 0; i < 2; i++) {
            // Each row's account title picker starts an activity for result. Its intent is taken
            // from the shadow and answered with that row's title: Rent for row 0 and Food for row
            // 1.
            Steps.row(subItems, i).findViewById(R.id.selectAccountTitle).findViewById(R.id.layoutSelectItem).performClick();
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id_account_title", titles[i]));
        }

        activity.findViewById(R.id.addMoreOption).performClick();
        // Contact and hashtag are picked through the more-options menu, each answered with its id
        // in the extra checked here.
        Steps.clickMenuItem(activity, R.string.select_contact);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("contact_id", contact));
        activity.findViewById(R.id.addMoreOption).performClick();
        Steps.clickMenuItem(activity, R.string.select_hashtag);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("hashtag_id", hashtag));
        // Row 0 of the image list holds the add button. The gallery result carries two file uris
        // in its ClipData, as several picks come back.
        Steps.row(activity.findViewById(R.id.recyclerImage), 0).findViewById(R.id.addImage).performClick();
        Steps.clickMenuItem(activity, R.string.gallery);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        ClipData picked = ClipData.newRawUri("images", Steps.photo(activity, "a"));
        picked.addItem(new ClipData.Item(Steps.photo(activity, "b")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadow.receiveResult(gallery, Activity.RESULT_OK, result);
        // Lets posted work from the image result finish before the submit.
        AppTestSupport.waitFor(() -> true);

        activity.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(activity, "cancel_dialog", R.id.reject); // asked once: "send online"
        Store store = AppTestSupport.backend().store();
        // Waits for the record to hold both images, not just for the record to exist.
        AppTestSupport.waitFor(() -> store.find(r -> r.model.equals("Payment") && r.projectUserId == account.projectUserId
                && r.data.getAsJsonArray("images").size() == 2).size() == 1);
        JsonObject payment = Steps.records(account, "Payment").get(0).data;
        assertEquals(30000, payment.get("amount").getAsLong());
        assertEquals(contact, payment.get("contact_id").getAsLong());
        assertEquals(hashtag, payment.getAsJsonArray("hashtag_ids").get(0).getAsLong());
        // Sub-items keep row order: index 0 is the row answered with Rent.
        assertEquals(rent, payment.getAsJsonArray("sub_items").get(0).getAsJsonObject().get("account_title_id").getAsLong());
        // Index 1 is the second row, typed as 10000 after the split.
        assertEquals(10000, payment.getAsJsonArray("sub_items").get(1).getAsJsonObject().get("amount").getAsLong());
        AppTestSupport.waitFor(activity::isFinishing);
    }

    /** Sub-items that do not add up to the amount keep the payment from being sent. */
    @Test
    public void subItemsMustAddUpToTheAmount() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        PaymentActivity activity = Steps.start(PaymentActivity.class, null);
        ((DCEditText) activity.findViewById(R.id.amount)).setText("10000");
        ((DCEditText) activity.findViewById(R.id.description)).setText("Cleaning");
        activity.findViewById(R.id.layoutSwitchSubItem).performClick();
        RecyclerView subItems = activity.findViewById(R.id.subItemsRecycler);
        // With sub-items on, row 0 takes the whole 10000 and the added row 1 gets 5000. The
        // sub-items then total 15000 against an amount of 10000.
        Steps.row(subItems, 1).findViewById(R.id.addSubItem).performClick();
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.amount)).setText("5000");
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.description)).setText("Soap");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog") == null); // not sent: no offline question
        assertFalse(activity.isFinishing());

        ((DCEditText) Steps.row(subItems, 0).findViewById(R.id.amount)).setText("5000");
        // Row 0 is now 5000, so 5000 + 5000 matches the 10000 amount and this submit reaches the
        // dialog.
        activity.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(activity, "cancel_dialog", R.id.reject); // "send online"
        Store store = AppTestSupport.backend().store();
        AppTestSupport.waitFor(activity::isFinishing);
        // Both sub-items are sent with the payment.
        assertEquals(2, Steps.records(account, "Payment")
                .get(0).data.getAsJsonArray("sub_items").size());
    }

    /** A hashtag whose color cannot be read still gets its chip, so a tapped chip removes its own hashtag. */
    @Test
    public void tappedChipRemovesItsOwnHashtag() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long trip = Steps.widget(account, "Hashtag", "trip");
        // Before the sync, trip's stored color is overwritten without its leading #, so the screen
        // receives a color it cannot read.
        AppTestSupport.backend().store().record("Hashtag", trip).data.addProperty("color", "336699");
        long food = Steps.widget(account, "Hashtag", "food");
        AppTestSupport.sync(account.userId, account.projectUserId);

        PaymentActivity activity = Steps.start(PaymentActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        ((DCEditText) activity.findViewById(R.id.amount)).setText("20000");
        ((DCEditText) activity.findViewById(R.id.description)).setText("Taxi");
        activity.findViewById(R.id.addMoreOption).performClick();
        Steps.clickMenuItem(activity, R.string.select_hashtag);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("hashtag_id", trip));
        // With one hashtag already chosen, the second is added through the addHashtag button
        // rather than the menu.
        activity.findViewById(R.id.addHashtag).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("hashtag_id", food));
        // Chips are children in the order added, so the last child is food's.
        ViewGroup chips = activity.findViewById(R.id.hashtagGroup);
        chips.getChildAt(chips.getChildCount() - 1).performClick(); // "food"

        activity.findViewById(R.id.layoutSubmit).performClick();
        Steps.clickInDialog(activity, "cancel_dialog", R.id.reject); // "send online"
        AppTestSupport.waitFor(activity::isFinishing);
        JsonArray hashtags = Steps.records(account, "Payment").get(0).data.getAsJsonArray("hashtag_ids");
        // One id is left and it is trip, so the tap removed the tapped chip's own hashtag.
        assertEquals(1, hashtags.size());
        assertEquals(trip, hashtags.get(0).getAsLong());
    }

    /** A sub-item without an amount is flagged on its row, not as sub-items that miss the amount. */
    @Test
    public void emptySubItemIsNotReportedAsAWrongTotal() {
        AppTestSupport.signIn();
        PaymentActivity activity = Steps.start(PaymentActivity.class, null);
        ((DCEditText) activity.findViewById(R.id.amount)).setText("10000");
        ((DCEditText) activity.findViewById(R.id.description)).setText("Cleaning");
        activity.findViewById(R.id.layoutSwitchSubItem).performClick();
        RecyclerView subItems = activity.findViewById(R.id.subItemsRecycler);
        Steps.row(subItems, 1).findViewById(R.id.addSubItem).performClick();
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.amount)).setText("10000");
        ((DCEditText) Steps.row(subItems, 1).findViewById(R.id.description)).setText("Soap");
        ((DCEditText) Steps.row(subItems, 0).findViewById(R.id.amount)).setText("");
        // Row 1 alone equals the 10000 amount and row 0 is blank, so the empty amount must be
        // reported on its row and not as a totals mismatch.
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> true);
        assertFalse(activity.isFinishing());
        // Passes when no toast was shown, or when the latest toast is another message.
        assertNotEquals(activity.getString(R.string.diff_between_total_and_sub_items_amount), ShadowToast.getTextOfLatestToast());
    }

}
