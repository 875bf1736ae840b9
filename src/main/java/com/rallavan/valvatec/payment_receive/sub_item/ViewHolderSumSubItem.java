/*
 * Holds the widgets of the summary row: a card to add a sub item, plus text views for the sum of
 * sub items and the difference amount. It looks them up once when the holder is created.
 */
package com.rallavan.valvatec.payment_receive.sub_item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ViewHolderSumSubItem extends RecyclerView.ViewHolder {
    public MaterialCardView addSubItem;

    public DCTextView sumSubItem;
    public DCTextView diffAmount;

    public ViewHolderSumSubItem(@NonNull View itemView) {
        super(itemView);

        addSubItem = itemView.findViewById(R.id.addSubItem);

        sumSubItem = itemView.findViewById(R.id.sumSubItem);
        diffAmount = itemView.findViewById(R.id.diffAmount);
    }
}
