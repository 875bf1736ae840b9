/*
 * Static helpers acting on a given Activity: open or close the soft keyboard through
 * InputMethodManager, read the display size in pixels, and set the window's status bar colour from
 * a colour resource or to plain black. The colour setters all go through one private method that
 * resolves the resource against the activity.
 */
package com.rallavan.valvatec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;

/**
 * Keyboard, status bar and screen size helpers for the screens. Each status bar colour matches
 * the toolbar colour of the screens that ask for it.
 */
public class ActivityUtils {

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void showKeyboard(Activity activity, View view) {
        // showSoftInput acts on a view that holds focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input manager nothing happens.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused the decor view's window token is used, so the keyboard can still be
        // closed for the window.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 means no conditions on hiding.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the passed object, and the values are in pixels, not dp.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    private static void setStatusBarColorResource(Activity activity, int colorRes) {
        // ContextCompat.getColor resolves the resource using the activity's theme.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarColorAdmin(Activity activity) {
        setStatusBarColorResource(activity, R.color.admin_primary_700);
    }

    public static void setStatusBarColorCustodian(Activity activity) {
        // Custodian and summer share primary_600, so both screens get the same bar.
        setStatusBarColorResource(activity, R.color.primary_600);
    }

    public static void setStatusBarColorSpring(Activity activity) {
        setStatusBarColorResource(activity, R.color.special_purple);
    }

    public static void setStatusBarColorSummer(Activity activity) {
        setStatusBarColorResource(activity, R.color.primary_600);
    }

    public static void setStatusBarColorFall(Activity activity) {
        setStatusBarColorResource(activity, R.color.error_450);
    }

    public static void setStatusBarColorWinter(Activity activity) {
        setStatusBarColorResource(activity, R.color.special_blue);
    }

    public static void setStatusBarGray(Activity activity) {
        setStatusBarColorResource(activity, R.color.gray_050);
    }

    public static void setStatusBarBlack(Activity activity) {
        // Uses the platform black directly rather than a resource.
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }
}
