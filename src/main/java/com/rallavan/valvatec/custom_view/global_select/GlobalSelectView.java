/*
 * Drives a selection field made of a title, an optional icon and category strip, the chosen value,
 * a next arrow, a clear button, and an error line with its underline. The value given to setData
 * decides three things together: the shown text; the arrow, which appears only while nothing is
 * chosen; and the clear button, which appears only when a value is chosen and clearing is allowed.
 * showError swaps the plain underline for the error one and shows the message, and resetErrorState
 * swaps them back. Taps on the field and on the clear button go to an OnActionGlobalSelect.
 */
package com.rallavan.valvatec.custom_view.global_select;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class GlobalSelectView {
    /**
     * Root layout; every child view is found inside it, and setVisibility acts on it.
     */
    private final View view;

    //views
    private MaterialCardView layoutSelectItem, clearItem, categoryColor;
    private ImageView icItem, icNext, icError;
    private DCTextView titleItem, dataItem, errorItem;

    //data
    private boolean isClearAble;
    private String title;
    private String data;
    private Drawable ic;

    private View dashItem, dashErrorItem;
    private OnActionGlobalSelect onActionGlobalSelect;
    /**
     * updateOptions does not touch this field; refreshViews redraws the strip from whatever value
     * is stored.
     */
    private Integer colorCategory;

    /**
     * Only looks up views: no listeners are attached and nothing is redrawn until updateOptions
     * runs.
     */
    public GlobalSelectView(View view) {
        this.view = view;
        findViews();
    }

    public GlobalSelectView(View view,
                            boolean isClearAble,
                            String title,
                            Drawable ic,
                            OnActionGlobalSelect onActionGlobalSelect) {
        this.view = view;
        this.isClearAble = isClearAble;
        this.title = title;
        this.ic = ic;
        this.onActionGlobalSelect = onActionGlobalSelect;

        findViews();
        initListeners();
        refreshViews();
    }

    private void initListeners() {
        layoutSelectItem.setOnClickListener(this::onItemClick);
        // Each updateOptions call reattaches these, which replaces the previous listeners rather
        // than adding more.
        clearItem.setOnClickListener(this::onClearClick);
    }

    private void updateCategoryColor() {
        try {
            if (colorCategory == null)
                categoryColor.setVisibility(View.GONE);
            else {
                categoryColor.setVisibility(View.VISIBLE);
                categoryColor.setCardBackgroundColor(colorCategory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateClearItem() {
        try {
            // Example: data "A" with isClearAble true shows the button; data "" or null, or
            // isClearAble false, hides it.
            if (data == null || data.isEmpty() || !isClearAble)
                clearItem.setVisibility(View.GONE);
            else
                clearItem.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDataText() {
        try {
            dataItem.setText(
                    (data == null || data.isEmpty()) ? "" : data
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateIcon() {
        try {
            if (ic == null)
                icItem.setVisibility(View.GONE);
            else {
                icItem.setVisibility(View.VISIBLE);
                icItem.setImageDrawable(ic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateIcNextVisibility() {
        try {
            // The reverse of the clear button: the arrow shows only while no value is chosen.
            if (data == null || data.isEmpty())
                icNext.setVisibility(View.VISIBLE);
            else
                icNext.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle() {
        try {
            if (title != null)
                titleItem.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshViews() {
        updateIcon();
        updateCategoryColor();
        updateTitle();
        updateDataText();
        updateIcNextVisibility();
        updateClearItem();
        // A full refresh always ends in the plain state, dropping any error that was showing.
        resetErrorState();
    }

    private void findViews() {
        layoutSelectItem = view.findViewById(R.id.layoutSelectItem);
        icItem = view.findViewById(R.id.icItem);
        titleItem = view.findViewById(R.id.titleItem);
        dataItem = view.findViewById(R.id.dataItem);
        icNext = view.findViewById(R.id.icNext);
        clearItem = view.findViewById(R.id.clearItem);
        categoryColor = view.findViewById(R.id.categoryColor);

        icError = view.findViewById(R.id.icError);
        dashItem = view.findViewById(R.id.dashItem);
        dashErrorItem = view.findViewById(R.id.dashErrorItem);
        errorItem = view.findViewById(R.id.errorItem);
    }

    private void onItemClick(View view) {
        if (onActionGlobalSelect != null) onActionGlobalSelect.clickItem();
    }

    private void onClearClick(View view) {
        if (onActionGlobalSelect != null) onActionGlobalSelect.clickClear();
    }

    private void resetErrorState() {
        try {
            icError.setVisibility(View.GONE);
            dashErrorItem.setVisibility(View.GONE);
            dashItem.setVisibility(View.VISIBLE);
            errorItem.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //public
    public void setData(String data) {
        try {
            this.data = data;
            updateDataText();
            updateIcNextVisibility();
            updateClearItem();

            // Only a non-empty value clears an error; null or "" leaves a shown error in place.
            // Example: after showError("x"), setData("") keeps the message and setData("A") hides
            // it.
            if (data != null && !data.isEmpty()) {
                resetErrorState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDashes() {
        // Unlike the other public methods, a missing view here throws to the caller.
        // resetErrorState and showError each make one dash visible again, so this lasts only until
        // the next of those calls.
        dashItem.setVisibility(View.GONE);
        dashErrorItem.setVisibility(View.GONE);
    }

    public void hideDataItem() {
        try {
            // INVISIBLE keeps the value's space in the layout, unlike the GONE used elsewhere;
            // nothing in this class shows it again.
            dataItem.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateOptions(boolean isClearAble, String title,
                              Drawable ic,
                              OnActionGlobalSelect onActionGlobalSelect) {
        // Replaces the options set by a constructor and redraws everything, which also clears any
        // error state.
        this.isClearAble = isClearAble;
        this.title = title;
        this.ic = ic;
        this.onActionGlobalSelect = onActionGlobalSelect;

        initListeners();
        refreshViews();
    }

    public void setColorCategory(Integer colorCategory) {
        this.colorCategory = colorCategory;
        updateCategoryColor();
    }

    public void setVisibility(int visibility) {
        try {
            view.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String textError) {
        try {
            icError.setVisibility(View.VISIBLE);
            dashErrorItem.setVisibility(View.VISIBLE);
            dashItem.setVisibility(View.GONE);
            errorItem.setVisibility(View.VISIBLE);
            errorItem.setText(textError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowIcNext(boolean show) {
        try {
            // Overrides the arrow only until the next setData or updateOptions call, both of which
            // recompute it from data.
            icNext.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
