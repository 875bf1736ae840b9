/*
 * Checks the picture flow of the payment form and the full-screen viewer. The first test picks two
 * gallery images as ClipData and crops the first one through the cropping activity, which is built
 * directly from the intent the form queued. It then opens the viewer from a picture row and checks
 * the paths, the description, the counter and page switching. The second test starts the viewer
 * with two photo paths and recreates it as a rotation would. It then checks that each page still
 * has a drawable.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

    /** Two pictures from the gallery, one cropped, then both shown full screen from the payment form. */
    @Test
    public void picturesOfAPaymentAreCroppedAndShownFullScreen() throws Exception {
        AppTestSupport.signIn();
        PaymentActivity activity = Steps.start(PaymentActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        ((DCEditText) activity.findViewById(R.id.description)).setText("Receipts");
        // Row 0 holds the add button at first. After the gallery result the wait expects three
        // rows: the two picked pictures plus one more.
        RecyclerView images = activity.findViewById(R.id.recyclerImage);
        Steps.row(images, 0).findViewById(R.id.addImage).performClick();
        Steps.clickMenuItem(activity, R.string.gallery);
        // newRawUri makes the first item and addItem adds the second, so the result carries two
        // URIs the way a multi-select gallery return does.
        ClipData picked = ClipData.newRawUri("images", Steps.photo(activity, "first"));
        picked.addItem(new ClipData.Item(Steps.photo(activity, "second")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        AppTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 3);

        // The crop screen (the cropper stand-in) gives back a new picture for the first one.
        Steps.row(images, 0).findViewById(R.id.cropImage).performClick();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropping activity is built and created from the exact intent the form sent. Whatever
        // result it has set by then is passed back to the form together with its own result code.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);
        // The cropped picture must exist as a file at the returned path, because the viewer
        // receives pictures as file paths.
        assertTrue(new File(cropped.getData().getPath()).exists());

        // Clicking a picture row opens the viewer with every picture path in the paths extra. The
        // first path equals the cropped file, which shows the crop replaced the original in the
        // list.
        Steps.row(images, 1).findViewById(R.id.image).performClick();
        Intent show = shadow.getNextStartedActivity();
        String[] paths = show.getStringArrayExtra("paths");
        assertEquals(cropped.getData().getPath(), paths[0]);
        ShowImageActivity full = Steps.start(ShowImageActivity.class, show);
        DCTextView count = full.findViewById(R.id.countImage);
        assertEquals("Receipts", ((DCTextView) full.findViewById(R.id.description)).getText().toString());
        // The counter begins with the picture count in Persian digits followed by a space. With
        // two pictures, it starts with the Persian digit for two.
        assertTrue(count.getText().toString().startsWith(ShowNumberUtils.toPersianNumber(2) + " "));
        String before = count.getText().toString();
        // Tapping the second thumbnail in the strip must move the pager to index 1 and change the
        // counter from the text it showed on page zero.
        Steps.row(full.findViewById(R.id.recyclerDetector), 1).findViewById(R.id.layoutImage).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(1, ((ViewPager) full.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotEquals(before, count.getText().toString());
    }

    /** After a rotation each page shows its picture again. */
    @Test
    public void aRotationShowsThePicturesAgain() throws Exception {
        AppTestSupport.signIn();
        PaymentActivity payment = Steps.start(PaymentActivity.class, null);
        Intent show = new Intent(payment, ShowImageActivity.class);
        // setup runs the activity through its start-up lifecycle, and recreate destroys and
        // rebuilds it as a configuration change would. The pager is read from the rebuilt
        // instance.
        show.putExtra(ShowImageActivity.IMAGES_PATHS_KEY, new String[]{Steps.photo(payment, "first").getPath(), Steps.photo(payment, "second").getPath()});
        ViewPager pager = Robolectric.buildActivity(ShowImageActivity.class, show).setup().recreate().get().findViewById(R.id.viewPager);
        AppTestSupport.waitFor(() -> true);
        // Both pages must be pager children after the rebuild, and each page's image view must
        // have a drawable set.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++)
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.imageView)).getDrawable());
    }
}
