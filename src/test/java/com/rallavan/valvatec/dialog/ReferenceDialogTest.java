/*
 * Drives the register screen's referrer dialog. It is opened with the insertReferee button and
 * found as the fragment tagged "reference" once the main looper has idled. The first test puts a
 * referrer in the backend Store before building the activity. It then submits an empty number, an
 * unknown one and the stored one, and awaits the asynchronous answers with AppTestSupport.waitFor.
 * The other tests check how the DCEditText phone field filters, converts and orders typed digits,
 * and which typefaces FontManager hands out.
 */
package com.rallavan.valvatec.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.register.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import font.FontManager;
import ir.valvatec.dcfontview.DCEditText;

/** The reference dialog of the register screen, checking the referrer with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDialogTest {

    /**
     * Runs AppTestSupport.backend() once before any test in the class, ahead of the first
     * RegisterActivity being built.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    @Test
    public void aReferrerIsCheckedWithTheServerAndShownOnTheRegisterScreen() {
        // Added before the activity exists; the name set here is what the register screen's
        // success line shows once the lookup succeeds.
        Store.User referrer = AppTestSupport.backend().store().addUser(AppTestSupport.newPhoneNumber(), "x");
        referrer.state = 1;
        referrer.name = "Sara";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.insertReferee).performClick();
        // Showing the dialog is a fragment transaction that runs later on the main looper; without
        // idling, findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("reference").getView();
        DCEditText phone = dialog.findViewById(R.id.phoneNumber);

        dialog.findViewById(R.id.submit).performClick();
        // Asserted without waiting: an empty field is rejected locally with a toast.
        assertEquals(activity.getString(R.string.phone_number_required), ShadowToast.getTextOfLatestToast());

        phone.setText("0912 000 0009");
        dialog.findViewById(R.id.submit).performClick();
        // The predicate matches only the toast's opening words.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No user"));

        // Typed in Persian digits, as the keypad gives them; the field keeps digits only.
        phone.setText(com.rallavan.valvatec.utils.ShowNumberUtils.toPersianDigits(referrer.phoneNumber) + " ");
        // The Persian-digit text with a trailing space reads back through getNumberString as
        // exactly the stored Latin number, with the space dropped.
        assertEquals(referrer.phoneNumber, phone.getNumberString());
        dialog.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.layoutSuccessReferee).getVisibility() == View.VISIBLE);
        assertEquals("Referrer: Sara", ((TextView) activity.findViewById(R.id.hintMessageSuccess)).getText().toString());
        // A successful lookup removes the dialog fragment as well as showing the success layout.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("reference"));
    }

    @Test
    public void digitsTypedOverASelectedNumberStayInOrder() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.insertReferee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DCEditText phone = activity.getSupportFragmentManager().findFragmentByTag("reference").getView().findViewById(R.id.phoneNumber);
        phone.setText("0935");
        phone.selectAll();
        // Replacing the whole selection with "0" must leave the cursor after it, so the "9"
        // inserted at the cursor gives zero then nine; "۹۰" would mean the cursor had moved to the
        // start.
        phone.getText().replace(phone.getSelectionStart(), phone.getSelectionEnd(), "0");
        phone.getText().insert(phone.getSelectionStart(), "9");
        assertEquals("۰۹", phone.getText().toString());
    }

    @Test
    public void dcViewsShowTheFontTheyNameInPersianDigits() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.insertReferee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DCEditText phone = activity.getSupportFragmentManager().findFragmentByTag("reference").getView().findViewById(R.id.phoneNumber);
        phone.setText("09a12-34");
        // The letter and the hyphen are dropped, and each of the six remaining digits is shown in
        // its Persian form.
        assertEquals("۰۹۱۲۳۴", phone.getText().toString());
        Typeface medium = FontManager.getInstance().getTypeface(activity, "IRANSansMobile_Medium");
        // assertSame: FontManager gives the same Typeface instance for a name on every call, and
        // the phone field uses the medium one.
        assertSame(medium, phone.getTypeface());
        TextView hint = activity.findViewById(R.id.hintMessageSuccess);
        // A null font name gives a default typeface distinct from the medium one; an unknown name
        // throws instead of falling back.
        assertSame(FontManager.getInstance().getTypeface(activity, null), hint.getTypeface());
        assertNotSame(medium, hint.getTypeface());
        assertThrows(RuntimeException.class, () -> FontManager.getInstance().getTypeface(activity, "NoSuchFont"));
    }
}
