/*
 * Resolves the label and colors for a project user state badge once, at construction. The label
 * always comes from the state itself via getLabel, while the colors are chosen per state. ACTIVE
 * uses the primary palette, and PENDING and INACTIVE reuse the blue and blue-grey pairs also used
 * for role badges.
 */
package com.rallavan.valvatec.my_team.entity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;

public class BadgeStateEntity {
    private final String stateText;
    private int textColor;
    private int backgroundColor;

    public BadgeStateEntity(Context context, ProjectUserStateEnum state) {
        stateText = state.getLabel(context);
        // A state not listed here keeps both colors at 0 while still having its label.
        switch (state) {
            case ACTIVE: {
                textColor = ContextCompat.getColor(context, R.color.primary_600);
                backgroundColor = ContextCompat.getColor(context, R.color.primary_050);
                break;
            }
            case PENDING: {
                textColor = ContextCompat.getColor(context, R.color.blue_darken_3);
                backgroundColor = ContextCompat.getColor(context, R.color.blue_lighten_5);
                break;
            }
            case INACTIVE: {
                textColor = ContextCompat.getColor(context, R.color.blue_grey_darken_3);
                backgroundColor = ContextCompat.getColor(context, R.color.blue_grey_lighten_5);
                break;
            }
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getStateText() {
        return stateText;
    }

    public int getTextColor() {
        return textColor;
    }
}
