/*
 * Holds the data for one menu item: a label, an optional icon, a menu color, a MenuType and
 * premium-related settings, all fixed at construction. Only the icon color and the owner id can
 * change later, through their setters, and both start as null.
 */
package com.rallavan.valvatec.dialog.menu.entity;

import android.graphics.drawable.Drawable;

import com.rallavan.valvatec.base.base_activity.PremiumActionType;

public class MenuEntity {
    private final String nameMenu;
    private final Drawable icMenu;
    private final int colorMenu;
    /**
     * Stays null until setColorIc is called, and the getter returns the boxed value, so callers
     * must handle null.
     */
    private Integer colorIc = null;
    private final MenuType menuType;
    /**
     * Stays null unless setOwnerId is called after construction.
     */
    private Long ownerId;
    private final boolean isHidePremiumIc;
    private final PremiumActionType premiumActionType;

    /**
     * Text-only item: the icon and the premium action type are null, and isHidePremiumIc is true.
     */
    public MenuEntity(String nameMenu, int colorMenu, MenuType menuType) {
        this.nameMenu = nameMenu;
        this.colorMenu = colorMenu;
        this.menuType = menuType;
        this.icMenu = null;
        this.isHidePremiumIc = true;
        this.premiumActionType = null;
    }

    /**
     * Uses the same defaults as the text-only constructor (isHidePremiumIc true, premiumActionType
     * null) but stores the given icon.
     */
    public MenuEntity(String nameMenu, Drawable icMenu, int colorMenu, MenuType menuType) {
        this.nameMenu = nameMenu;
        this.colorMenu = colorMenu;
        this.menuType = menuType;
        this.icMenu = icMenu;
        this.isHidePremiumIc = true;
        this.premiumActionType = null;
    }

    /**
     * The only constructor that lets callers choose the premium flag and action type.
     */
    public MenuEntity(String nameMenu, Drawable icMenu, int colorMenu, MenuType menuType, boolean isHidePremiumIc, PremiumActionType premiumActionType) {
        this.nameMenu = nameMenu;
        this.icMenu = icMenu;
        this.colorMenu = colorMenu;
        this.menuType = menuType;
        this.isHidePremiumIc = isHidePremiumIc;
        this.premiumActionType = premiumActionType;
    }

    public PremiumActionType getPremiumActionType() {
        return premiumActionType;
    }

    public Integer getColorIc() {
        return colorIc;
    }

    public int getColorMenu() {
        return colorMenu;
    }

    public Drawable getIcMenu() {
        return icMenu;
    }

    public String getNameMenu() {
        return nameMenu;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public boolean isHidePremiumIc() {
        return isHidePremiumIc;
    }

    public void setColorIc(Integer colorIc) {
        this.colorIc = colorIc;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
