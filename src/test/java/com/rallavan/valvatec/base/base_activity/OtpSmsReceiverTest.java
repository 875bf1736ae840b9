/*
 * Checks the verification screen end to end. A phone number is registered on the backend through
 * RegisterService, the screen opens for that number, and SMS-retrieved broadcasts are sent to the
 * application. A timeout status leaves the code field empty, while a success carrying the code the
 * backend sent fills it. Pressing submit must then bring the backend's user for that phone to
 * state 1.
 */
package com.rallavan.valvatec.base.base_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.android.gms.common.api.Status;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.login_register.verification_register.VerificationRegisterActivity;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.RegisterService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class OtpSmsReceiverTest {

    /**
     * Broadcasts from the application context, not from the activity; idling the main looper lets
     * the receiver run before the field is read.
     */
    private static void smsRetrieved(Status status, String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", status)
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The verification SMS fills the code in; a timed-out retrieval leaves it empty. The code then verifies the number. */
    @Test
    public void codeFromSms() {
        AppTestSupport.backend();
        String phone = AppTestSupport.newPhoneNumber();
        AppTestSupport.send(new RegisterService(phone, AppTestSupport.PASSWORD,
                new DeviceEntity(RuntimeEnvironment.getApplication()), null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationRegisterActivity.class)
                .putExtra(VerificationRegisterActivity.PHONE_NUMBER_KEY, phone);
        VerificationRegisterActivity activity = Robolectric.buildActivity(VerificationRegisterActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.code);

        smsRetrieved(Status.RESULT_TIMEOUT, null);
        assertEquals("", code.getText().toString());
        // AppTestSupport.code reads the code the backend issued for this phone, so the SMS carries
        // the real code and the submission can succeed.
        String sent = AppTestSupport.code(phone);
        smsRetrieved(Status.RESULT_SUCCESS, "<#> Your verification code: " + sent + "\nFA+9qCX9VSu");
        assertEquals(sent, code.getText().toString());

        activity.findViewById(R.id.btnSubmit).performClick();
        // The submit request does not finish inside the click, so the test waits until the
        // backend's user record for the phone reaches state 1.
        AppTestSupport.waitFor(() -> AppTestSupport.backend().store().userByPhone(phone).state == 1);
    }
}
