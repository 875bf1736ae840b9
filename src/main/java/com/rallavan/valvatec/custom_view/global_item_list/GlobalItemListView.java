/*
 * Binds one list-row layout to a set of display values and forwards taps to an
 * OnActionGlobalItemList. The constructor looks up the child views once, attaches the click and
 * long-click handlers, then runs every update method so the row starts from the field defaults.
 * Each public setter stores its value and reruns only the matching update method, so fields and
 * views stay in step. Taps on the row report clickItem, while taps on the menu card and long
 * presses report clickMenu. With no listener set, all three are ignored.
 */
package com.rallavan.valvatec.custom_view.global_item_list;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class GlobalItemListView {
    /**
     * Root of the inflated row; all child views are looked up inside it.
     */
    private final View view;

    //views
    private MaterialCardView layoutSelectItem, layoutMenu, categoryColor;
    private ImageView icItem, icNext;
    private DCTextView titleItem, detailItem;

    //default
    private Integer colorIc = null;
    /**
     * Color for the category strip; null hides the strip.
     */
    private Integer colorCategory = null;

    //data
    private String title;
    private String detail;
    private Drawable ic;
    /**
     * Both the menu card's visibility and the return value of onItemLongClick read this flag.
     */
    private boolean isShowMenu = false;
    private boolean showIcNext;

    private OnActionGlobalItemList onActionGlobalItemList;

    public GlobalItemListView(View view) {
        this.view = view;
        // Order matters: findViews fills the fields that initListeners and refreshViews
        // dereference. With the default values, the first refresh hides the icon, category strip,
        // detail, next arrow and menu card.
        findViews();
        initListeners();
        refreshViews();
    }

    private void initListeners() {
        // findViewById returns null for an id the layout lacks; the resulting NullPointerException
        // is caught and printed, so construction still finishes.
        try {
            layoutSelectItem.setOnClickListener(this::onItemClick);
            // A long press is reported as clickMenu, the same as tapping the menu button.
            // A row that shows its menu consumes the event, so no click follows; other rows
            // leave it unconsumed.
            layoutSelectItem.setOnLongClickListener(this::onItemLongClick);
            layoutMenu.setOnClickListener(this::onMenuClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    private void updateDetail() {
        try {
            // Null and "" are treated alike: both hide the detail line instead of showing it
            // empty.
            if (detail == null || detail.isEmpty())
                detailItem.setVisibility(View.GONE);
            else {
                detailItem.setVisibility(View.VISIBLE);
                detailItem.setText(detail);
            }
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
                // When colorIc is null no filter is set here, so the ImageView keeps any filter it
                // already carries.
                if (colorIc != null)
                    icItem.setColorFilter(colorIc, PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMenuVisibility() {
        try {
            if (isShowMenu)
                layoutMenu.setVisibility(View.VISIBLE);
            else
                layoutMenu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateIcNextVisibility() {
        try {
            if (showIcNext)
                icNext.setVisibility(View.VISIBLE);
            else
                icNext.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle() {
        try {
            // A null title leaves the text the view already has; it does not clear it.
            if (title != null)
                titleItem.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every part from the current field values; only the constructor calls it.
     */
    private void refreshViews() {
        updateIcon();
        updateCategoryColor();
        updateTitle();
        updateDetail();
        updateIcNextVisibility();
        updateMenuVisibility();
    }

    private void findViews() {
        layoutSelectItem = view.findViewById(R.id.layoutSelectItem);
        layoutMenu = view.findViewById(R.id.layoutMenu);
        categoryColor = view.findViewById(R.id.categoryColor);
        icItem = view.findViewById(R.id.icItem);
        titleItem = view.findViewById(R.id.titleItem);
        detailItem = view.findViewById(R.id.detailItem);
        icNext = view.findViewById(R.id.icNext);
    }

    private void onItemClick(View view) {
        if (onActionGlobalItemList != null) onActionGlobalItemList.clickItem();
    }

    private boolean onItemLongClick(View view) {
        if (onActionGlobalItemList != null) onActionGlobalItemList.clickMenu();
        return isShowMenu;
    }

    private void onMenuClick(View view) {
        if (onActionGlobalItemList != null) onActionGlobalItemList.clickMenu();
    }

    //public
    public void setColorCategory(Integer colorCategory) {
        this.colorCategory = colorCategory;
        updateCategoryColor();
    }

    public void setDetail(String detail) {
        this.detail = detail;
        updateDetail();
    }

    public void setIc(Drawable ic) {
        // Passing null as the color means no new tint is applied.
        setIcWithColor(ic, null);
    }

    public void setIcWithColor(Drawable ic, Integer colorIc) {
        this.ic = ic;
        this.colorIc = colorIc;
        updateIcon();
    }

    /**
     * Only stored here; the handlers read it on each event, so it can be set or replaced after
     * construction.
     */
    public void setOnActionGlobalItemList(OnActionGlobalItemList onActionGlobalItemList) {
        this.onActionGlobalItemList = onActionGlobalItemList;
    }

    public void setShowIcNext(boolean showIcNext) {
        this.showIcNext = showIcNext;
        updateIcNextVisibility();
    }

    public void setShowMenu(boolean showMenu) {
        this.isShowMenu = showMenu;
        updateMenuVisibility();
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

}
