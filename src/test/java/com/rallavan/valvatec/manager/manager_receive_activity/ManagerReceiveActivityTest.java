package com.rallavan.valvatec.manager.manager_receive_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerReceiveActivityTest {

    @Test
    public void theManagerRecordsAReceiveOfACustodianWithACroppedImage() throws Exception {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        data.custodian("Sara", "Karimi");
        long open = data.imprest(ali, 2, ManagerData.NOT_SENT);
        data.syncOwner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // As the add-actions page starts it: choose the custodian who received.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), SelectCustodianActivity.class);
        choose.putExtra("type", 2);
        choose.putExtra("is_budget", false);
        SelectCustodianActivity custodians = Robolectric.buildActivity(SelectCustodianActivity.class, choose).setup().get();
        RecyclerView list = custodians.findViewById(R.id.recyclerData);
        List<String> rows = ManagerData.rows(list);
        list.getChildAt(rows.get(0).contains("Ali") ? 0 : 1).findViewById(R.id.layoutData).performClick();
        Intent next = shadowOf(custodians).getNextStartedActivity();
        assertEquals(ali, next.getLongExtra("custodian_project_user_id", 0));
        ManagerReceiveActivity activity = Robolectric.buildActivity(ManagerReceiveActivity.class, next).setup().get();

        // Nothing typed yet: the amount is asked for and nothing is sent.
        activity.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(ManagerData.texts(activity.findViewById(R.id.layoutAmount)).contains(activity.getString(R.string.amount_require)));

        ((EditText) activity.findViewById(R.id.amount)).setText("5000");
        ((EditText) activity.findViewById(R.id.description)).setText("Cash from the head office");

        // An image from the gallery, then cropped.
        File picture = new File(activity.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView images = activity.findViewById(R.id.recyclerImage);
        ManagerData.rows(images);
        images.getChildAt(0).findViewById(R.id.addImage).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.gallery));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
        ManagerData.rows(images);
        images.getChildAt(0).findViewById(R.id.cropImage).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> data.store.find(r -> r.model.equals("Receive") && r.projectUserId == ali).size() == 1
                && data.store.imagesOf("receives/" + data.store.find(r -> r.model.equals("Receive") && r.projectUserId == ali).get(0).id).size() == 1);
        Store.Record receive = data.store.find(r -> r.model.equals("Receive") && r.projectUserId == ali).get(0);
        assertEquals(ali, (long) receive.projectUserId);
        assertEquals(5000, receive.data.get("amount").getAsLong());
        assertEquals(open, receive.data.get("imprest_id").getAsLong());
        assertEquals("Cash from the head office", receive.data.get("description").getAsString());
    }
}
