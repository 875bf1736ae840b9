/*
 * Holds the add-image button of one list row, found by id once when the row view is created so
 * binding only attaches a click listener.
 */
package com.rallavan.valvatec.payment_receive.image;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

public class ViewHolderAddImage extends RecyclerView.ViewHolder {
    public ImageView addImage;

    public ViewHolderAddImage(View view) {
        super(view);
        addImage = view.findViewById(R.id.addImage);
    }
}
