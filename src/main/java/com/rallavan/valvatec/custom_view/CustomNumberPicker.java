/*
 * Restyles the text field NumberPicker builds inside itself. Each addView overload first lets
 * NumberPicker attach the child and then passes it to styleChildView. That method gives any
 * EditText child a medium-weight font from the app assets, 22sp text and a gray color, and makes
 * it unfocusable so the value can't be typed in.
 */
package com.rallavan.valvatec.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;

public class CustomNumberPicker extends NumberPicker {

    /**
     * Reassigned on every styleChildView call, so it holds the typeface loaded most recently.
     */
    Typeface type;

    /**
     * Only the layout-inflation constructor is defined, so the picker is created from XML.
     */
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleChildView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleChildView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleChildView(child);
    }

    private void styleChildView(View child) {
        type = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        // Children other than EditText pass through unstyled.
        if (child instanceof EditText) {
            ((EditText) child).setTypeface(type);
            ((EditText) child).setTextSize(22f);
            ((EditText) child).setTextColor(ContextCompat.getColor(getContext(), R.color.gray_700));
            ((EditText) child).setFocusable(false);
        }
    }
}
