/*
 * Drives the SMS settings screen under Robolectric. Two bank patterns are downloaded and one
 * deposit SMS is received before the screen opens, so the hint shows the bank count and exactly
 * one account exists. The permission panel stays visible until RECEIVE_SMS and READ_SMS are
 * granted and the result callback is replayed by hand. After that the account list is filled, the
 * bank list button opens BankListActivity, and the account's row opens the account settings screen
 * with that account's id.
 */
package com.rallavan.valvatec.app_setting.sms_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.app_setting.SmsTestSupport;
import com.rallavan.valvatec.app_setting.sms_bank_account_setting.SmsBankAccountSettingActivity;
import com.rallavan.valvatec.app_setting.sms_bank_list.BankListActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SmsSettingActivityTest {

    private static final String BANK = "98300022";


    /**
     * Order matters: the first entry is compared with the first permission the screen requests,
     * and the same array is then granted and passed back to onRequestPermissionsResult.
     */
    private static final String[] SMS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    /** Without SMS access only the request shows; once granted, the accounts read from SMS are listed. */
    @Test
    public void permissionThenAccounts() {
        AppTestSupport.signIn();
        SmsTestSupport.putBankPattern(201, 8, "Mellat", BANK);
        SmsTestSupport.putBankPattern(202, 9, "Saderat", "98300023");
        SmsTestSupport.downloadPatterns();
        SmsTestSupport.receive(BANK, "Acc 0101234567\nDeposit 300,000\n1403/05/13 09:05");

        SmsSettingActivity activity = Robolectric.buildActivity(SmsSettingActivity.class).setup().get();
        assertEquals("Support banks text " + ShowNumberUtils.toPersianNumber(SmsTestSupport.bankCount()),
                ((TextView) activity.findViewById(R.id.hintSmsBank)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutAccessDenied).getVisibility());
        activity.findViewById(R.id.smsPermissionActivation).performClick();
        assertEquals(SMS[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The shadow grant makes later permission checks pass, and the callback below hands the
        // screen the recorded request code with both results granted, as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SMS);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, SMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAccessDenied).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.bankList).performClick();
        assertEquals(BankListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A RecyclerView has no child views until it is measured and laid out, so the list gets a
        // fixed 1080 by 2000 size before getChildAt(0) is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.layoutData).performClick();
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsBankAccountSettingActivity.class.getName(), account.getComponent().getClassName());
        assertEquals((long) BankAccountUtils.getAllBankAccounts().get(0).getBankAccount().getId(), account.getLongExtra("bank_account_id", -1));
    }
}
