/*
 * Small view helpers: one adds a styled, non-clickable Material chip for a badge to a ChipGroup,
 * the other parses a colour string with a fallback.
 */
package com.rallavan.valvatec.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;

public class MyViewUtils {
    public static void addBadgeChip(Context context, ChipGroup groupChip, BadgeRoleEntity badgeRoleEntity) {
        try {
            // Group spacing is set again on every call; 4 and 24 are pixel values. The text
            // appearance is applied before the text colour so that the badge's own colour replaces
            // the one from chipStyle.
            groupChip.setChipSpacing(4);
            Chip chip = new Chip(context);
            chip.setChipBackgroundColor(ColorStateList.valueOf(badgeRoleEntity.getBackgroundColor()));
            chip.setText(badgeRoleEntity.getText());
            chip.setClickable(false);
            chip.setChipCornerRadius(24);
            chip.setTextAppearance(R.style.chipStyle);
            chip.setTextColor(badgeRoleEntity.getTextColor());
            groupChip.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The colour string as an int; one that Color.parseColor can't read gives the fallback.
     */
    public static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
