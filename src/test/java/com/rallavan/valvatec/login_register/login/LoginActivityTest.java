/*
 * Follows a login from a signed-out state. An account made by AppTestSupport.signIn is logged out,
 * then the login screen is tried with an empty, a wrong and the right password. Validation and
 * server errors keep the user on the screen. Success goes through the start page, which routes by
 * the stored login state to the project list, and each answer after a click is awaited before
 * asserting.
 */
package com.rallavan.valvatec.login_register.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.project.project.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logInAfterAnEmptyAndAWrongPasswordOpensTheProjectList() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Signed in: the start page goes on to sync; log out as the start page's login button does.
        UserUtils.logout();
        assertEquals(StateLoginEnum.EXIT, UserUtils.getLoginState());
        // Drops the activity the signed-in start page had already started, so only what the login
        // screen starts is seen later.
        shadowOf(start.getApplication()).clearNextStartedActivities();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.phoneNumber)).setText(account.phoneNumber);
        login.findViewById(R.id.btnSubmit).performClick();
        // An empty password is flagged on its input layout at once, before any request.
        assertNotNull(((TextInputLayout) login.findViewById(R.id.layoutPassword)).getError());

        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The phone number or the password is wrong.", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the user here, with a toast and no started activity.
        assertNull(shadowOf(login).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.password)).setText(account.password);
        login.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // startNext builds each queued activity in turn: first the start page, whose own routing
        // then queues the project list.
        assertTrue(AppTestSupport.startNext() instanceof StartPageActivity);
        // Signed in without a chosen panel: the project list, to pick one.
        assertEquals(StateLoginEnum.NOT_PROJECT_USER, UserUtils.getLoginState());
        assertTrue(AppTestSupport.startNext() instanceof ProjectActivity);
    }
}
