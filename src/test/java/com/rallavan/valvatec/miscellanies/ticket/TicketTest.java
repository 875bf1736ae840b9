/*
 * Drives the ticket screens end to end against the backend store. The list starts empty, and
 * AddTicketActivity is opened from it. A first submit without a title must leave an error on the
 * title field. After a title and two photos from the picker are added, the second submit must
 * finish the screen and store one message with two images. The list is then given the add screen's
 * OK result, must show the new ticket, and opening that ticket must show the message and both
 * images.
 */
package com.rallavan.valvatec.miscellanies.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;
import com.rallavan.valvatec.miscellanies.ticket.show_ticket.ShowTicketActivity;
import com.rallavan.valvatec.miscellanies.ticket.ticket.TicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Store;

/** Tickets: a new one with two images from the photo picker, the list, and the ticket shown. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    /**
     * Writes a 64 by 48 bitmap filled with one colour as a quality-90 JPEG into the activity's
     * cache directory and returns a file URI to it. The two colours only keep the two photos'
     * contents apart.
     */
    private static Uri photo(Activity activity, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream, so the JPEG is fully written before its URI is
            // handed to the picker result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps "add image", picks the gallery in the menu and returns the photos from the picker. */
    private static void addPhotos(FragmentActivity add, Uri... photos) {
        RecyclerView images = add.findViewById(R.id.recyclerImage);
        // The add-image button sits in the last item of the image list, hence the index
        // getItemCount() - 1.
        AppTestSupport.item(images, images.getAdapter().getItemCount() - 1).findViewById(R.id.addImage).performClick();
        // The menu dialog fragment tagged "menu" is added asynchronously, so the test waits for it
        // before reading its list.
        AppTestSupport.waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("menu") != null);
        DialogFragment menu = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("menu");
        AppTestSupport.item(menu.getDialog().findViewById(R.id.recyclerData), 0).findViewById(R.id.layoutItem).performClick();
        AppTestSupport.waitFor(() -> true);
        // Earlier started-for-result intents are skipped until the one whose action is
        // ACTION_PICK_IMAGES, so that the result goes back to the picker request.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_PICK_IMAGES.equals(picker.getAction()))
            picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // The first URI creates the clip and each further one is added as an item, so the caller
        // must pass at least one photo.
        ClipData clip = ClipData.newRawUri("photos", photos[0]);
        for (int i = 1; i < photos.length; i++) clip.addItem(new ClipData.Item(photos[i]));
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK with the clip to the add screen, as if the system photo picker had
        // returned those images.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, result);
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void aNewTicketWithImagesIsListedAndShown() throws Exception {
        AppTestSupport.signIn();
        Activity tickets = Robolectric.buildActivity(TicketActivity.class).setup().get();
        // A visible empty state shows that the first load has finished with no tickets, so the
        // later count of 1 can only come from the new ticket.
        AppTestSupport.waitFor(() -> tickets.findViewById(R.id.viewEmptyState).getVisibility() == View.VISIBLE);
        tickets.findViewById(R.id.addTicket).performClick();
        FragmentActivity add = AppTestSupport.startNext();
        assertTrue(add instanceof AddTicketActivity);

        ((EditText) add.findViewById(R.id.description)).setText("The monthly report shows no receipts.");
        add.findViewById(R.id.layoutSubmit).performClick();
        // With only a description filled in, submit must set an error on the title layout.
        assertNotNull(((TextInputLayout) add.findViewById(R.id.ticketTitleLayout)).getError());

        ((EditText) add.findViewById(R.id.ticketTitle)).setText("Report is empty");
        addPhotos(add, photo(add, "a.jpg", 0xFF2876BE), photo(add, "b.jpg", 0xFF3BA733));
        // Three items: the two picked images plus the trailing item that holds the add-image
        // button.
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
        add.findViewById(R.id.layoutSubmit).performClick();
        // The screen finishing is the sign that the submit has gone through.
        AppTestSupport.waitFor(add::isFinishing);

        Store store = AppTestSupport.backend().store();
        List<Store.Record> sent = store.find(r -> r.model.equals("TicketMessage"));
        // The last TicketMessage the store finds is taken as the one just sent.
        Store.Record message = sent.get(sent.size() - 1);
        assertEquals("The monthly report shows no receipts.", message.data.get("text").getAsString());
        // The message's images are stored under the key "ticketMessages/" followed by the message
        // id.
        assertEquals(2, store.imagesOf("ticketMessages/" + message.id).size());

        // Hands the list screen the add screen's RESULT_OK, as the finished AddTicketActivity
        // would, before waiting for its list to hold one ticket.
        shadowOf(tickets).receiveResult(new Intent(tickets, AddTicketActivity.class), Activity.RESULT_OK, null);
        RecyclerView list = tickets.findViewById(R.id.recyclerData);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.item(list, 0);
        assertEquals("Report is empty", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.layoutData).performClick();

        Activity show = AppTestSupport.startNext();
        assertTrue(show instanceof ShowTicketActivity);
        RecyclerView messages = show.findViewById(R.id.recyclerData);
        AppTestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        View shown = AppTestSupport.item(messages, 0);
        assertEquals("The monthly report shows no receipts.", ((TextView) shown.findViewById(R.id.description)).getText().toString());
        // Each message row has its own nested image list, which must hold both uploaded images.
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
    }
}
