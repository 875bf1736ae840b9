/*
 * Runs the whole password reset: the login screen's forget link, then the number form, the code
 * form and the new-password form. Each activity is built with AppTestSupport.startNext from the
 * intent the one before it started. Every server round trip is awaited, through a toast or a
 * started activity, before the next step. At the end the backend Store must hold the new password,
 * and the app's current user must still be the same account.
 */
package com.rallavan.valvatec.login_register.send_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.change_password.ChangePasswordLoginActivity;
import com.rallavan.valvatec.login_register.login.LoginActivity;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.login_register.verification_forget.VerificationForgetActivity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: send the number, the code from the stand-in, a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {

    @Test
    public void aCodeAndANewPasswordLetTheUserBackIn() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        UserUtils.logout();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layoutForget).performClick();
        Activity send = AppTestSupport.startNext();
        assertTrue(send instanceof SendNumberActivity);

        ((EditText) send.findViewById(R.id.phoneNumber)).setText("09120000000");
        send.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A well-formed number that no account has; the refusal comes back as a toast and the form
        // stays open.
        assertEquals("There is no account with this phone number.", ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.phoneNumber)).setText(account.phoneNumber);
        send.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
        Activity verify = AppTestSupport.startNext();
        assertTrue(verify instanceof VerificationForgetActivity);
        ((EditText) verify.findViewById(R.id.code)).setText(AppTestSupport.code(account.phoneNumber));
        verify.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Activity change = AppTestSupport.startNext();
        assertTrue(change instanceof ChangePasswordLoginActivity);
        ((EditText) change.findViewById(R.id.password)).setText("newsecret");
        ((EditText) change.findViewById(R.id.rePassword)).setText("newsecreT");
        // The repeat differs only in the case of its last letter and is still rejected, so the
        // comparison is case-sensitive. The error is read at once, with no wait for a server.
        change.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(((TextInputLayout) change.findViewById(R.id.layoutRePassword)).getError());
        ((EditText) change.findViewById(R.id.rePassword)).setText("newsecret");
        change.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);

        assertTrue(AppTestSupport.startNext() instanceof StartPageActivity);
        // The new password reached the server exactly as typed, and the same user id is signed
        // back in.
        assertEquals("newsecret", AppTestSupport.backend().store().userByPhone(account.phoneNumber).password);
        assertEquals(account.userId, (long) UserUtils.getCurrentUserId());
    }
}
