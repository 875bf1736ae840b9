/*
 * Turns a project user role into the text and colors of a badge, resolving one string and two
 * color resources from the context once in the constructor. Each of the four handled roles pairs a
 * light background with a darker text color of the same hue. The getters only return the resolved
 * values.
 */
package com.rallavan.valvatec.my_team.entity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;

public class BadgeRoleEntity {
    private String text;
    private int textColor;
    private int backgroundColor;

    public BadgeRoleEntity(Context context, ProjectUserTypeEnum role) {
        // A role value not listed in these cases matches nothing, leaving text null and both
        // colors 0.
        switch (role) {
            case CUSTODIAN: {
                text = context.getString(R.string.custodian);
                backgroundColor = ContextCompat.getColor(context, R.color.blue_grey_lighten_5);
                textColor = ContextCompat.getColor(context, R.color.blue_grey_darken_3);
                break;
            }
            case ADMIN: {
                text = context.getString(R.string.admin);
                backgroundColor = ContextCompat.getColor(context, R.color.purple_lighten_5);
                textColor = ContextCompat.getColor(context, R.color.purple_darken_3);
                break;
            }
            case MANAGER: {
                text = context.getString(R.string.manager);
                backgroundColor = ContextCompat.getColor(context, R.color.blue_lighten_5);
                textColor = ContextCompat.getColor(context, R.color.blue_darken_3);
                break;
            }
            case OWNER: {
                text = context.getString(R.string.owner);
                backgroundColor = ContextCompat.getColor(context, R.color.green_lighten_5);
                textColor = ContextCompat.getColor(context, R.color.green_darken_3);
                break;
            }
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }
}
