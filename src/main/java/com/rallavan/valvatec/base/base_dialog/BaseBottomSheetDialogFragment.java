/*
 * Bottom sheet base that applies the custom bottom sheet theme in onCreate and offers helpers for
 * configuring the dialog window and showing error, success and info toasts. The three toast
 * helpers differ only in the last argument passed to AppToast.makeText (3, 1 and 2). Every helper
 * catches and prints its own exceptions, so a failure never reaches the caller.
 */
package com.rallavan.valvatec.base.base_dialog;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rallavan.valvatec.R;

import toast.AppToast;

import java.util.Objects;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * configure dialog window
     */
    public void configureDialogWindow() {
        try {
            // Throws if there is no dialog yet, so call this only once the dialog exists; Android
            // also requires a window feature to be requested before content is set. Either failure
            // is caught and leaves the window untouched.
            Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A dim amount of 0.3 on the 0 to 1 scale lightly darkens what lies behind the sheet.
            getDialog().getWindow().setDimAmount(0.3f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * show toast error
     *
     * @param text text error
     */
    public void showErrorToast(String text) {
        try {
            // getContext is null once the fragment is detached, so the toast cannot be built; the
            // catch absorbs that.
            Toast toast = AppToast.makeText(getContext(), text, AppToast.DEFAULT_DURATION, 3);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * show toast success
     *
     * @param text text
     */
    public void showSuccessToast(String text) {
        try {
            Toast toast = AppToast.makeText(getContext(), text, AppToast.DEFAULT_DURATION, 1);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * show toast info
     *
     * @param text text
     */
    public void showInfoToast(String text) {
        try {
            Toast toast = AppToast.makeText(getContext(), text, AppToast.DEFAULT_DURATION, 2);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is placed in onCreate after super.
        try {
            // normal style with the custom bottom sheet theme
            setStyle(0, R.style.CustomBottomSheetDialogTheme);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
