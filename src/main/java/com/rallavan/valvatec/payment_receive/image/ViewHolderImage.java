/*
 * Caches the image, remove and crop controls of one picture row, found by id once per inflated
 * view so each rebind only swaps click listeners and image content.
 */
package com.rallavan.valvatec.payment_receive.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

public class ViewHolderImage extends RecyclerView.ViewHolder {
    public LinearLayout removeImage, cropImage;
    public ImageView image;

    public ViewHolderImage(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        removeImage = view.findViewById(R.id.removeImage);
        cropImage = view.findViewById(R.id.cropImage);
    }
}
