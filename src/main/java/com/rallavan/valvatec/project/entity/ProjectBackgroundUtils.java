/*
 * Builds eight tinted copies of the project background drawable and picks one per project id, so
 * the same id always gets the same color.
 */
package com.rallavan.valvatec.project.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.rallavan.valvatec.R;

import java.util.ArrayList;

public class ProjectBackgroundUtils {
    private final String[] COLORS = {
            "#1E90FF",
            "#008000",
            "#8B0000",
            "#CCCC00",
            "#696969",
            "#FF4500",
            "#FF69B4",
            "#4B0082",
    };

    private final ArrayList<Drawable> drawables = new ArrayList<>();

    public ProjectBackgroundUtils(Context context) {
        for (int i = 0; i < COLORS.length; i++) {
            // mutate gives each copy its own state, so tinting one does not change the others
            // loaded from the same resource.
            this.drawables.add(ContextCompat.getDrawable(context, R.drawable.project_background).mutate());
            DrawableCompat.setTint(this.drawables.get(i), Color.parseColor(this.COLORS[i]));
        }
    }

    public Drawable getColorDrawable(Long projectID) {
        int i;

        Drawable drawable;
        if (projectID == null) {
            drawable = this.drawables.get(0);
        } else {
            // The cast applies before the modulo, so id 10 gives 10 % 8 = 2, the third color; a
            // null id uses the first.
            i = (int) projectID.longValue() % COLORS.length;
            drawable = this.drawables.get(i);
        }

        return drawable;
    }
}
