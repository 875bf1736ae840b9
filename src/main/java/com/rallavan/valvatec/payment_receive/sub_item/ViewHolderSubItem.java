/*
 * Holds the widgets of one editable sub item row, all looked up once from the inflated row view.
 * Callers read and wire the public fields directly, and the holder adds no behaviour of its own.
 * The three selector fields are GlobalSelectView wrappers, so callers work through those wrappers
 * rather than through the raw views.
 */
package com.rallavan.valvatec.payment_receive.sub_item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;

import ir.valvatec.dcfontview.DCEditText;

public class ViewHolderSubItem extends RecyclerView.ViewHolder {

    /**
     * A card that callers can make clickable to remove this row.
     */
    public MaterialCardView remove;

    public GlobalSelectView selectAccountTitle;

    public GlobalSelectView selectSubAccountTitle;

    public GlobalSelectView selectCostCenter;

    public DCEditText amount;
    public DCEditText description;
    public DCEditText vatAmount;

    /**
     * The TextInputLayout fields wrap the matching edit texts, where error messages for amount,
     * description and VAT can be shown.
     */
    public TextInputLayout layoutAmount;
    public TextInputLayout layoutDescription;
    public TextInputLayout layoutVatAmount;

    /**
     * A card used as the VAT toggle for this row.
     */
    public MaterialCardView vatSwitch;

    public ViewHolderSubItem(View itemView) {
        super(itemView);
        remove = itemView.findViewById(R.id.remove);

        layoutAmount = itemView.findViewById(R.id.layoutAmount);
        layoutVatAmount = itemView.findViewById(R.id.layoutVatAmount);
        layoutDescription = itemView.findViewById(R.id.layoutDescription);

        amount = itemView.findViewById(R.id.amount);
        description = itemView.findViewById(R.id.description);
        vatAmount = itemView.findViewById(R.id.vatAmount);

        vatSwitch = itemView.findViewById(R.id.vatSwitch);

        // Each selector gets a new GlobalSelectView built around the view found in this row, so
        // every holder owns its own three selector objects.
        selectAccountTitle = new GlobalSelectView(itemView.findViewById(R.id.selectAccountTitle));
        selectSubAccountTitle = new GlobalSelectView(itemView.findViewById(R.id.selectSubAccountTitle));
        selectCostCenter = new GlobalSelectView(itemView.findViewById(R.id.selectCostCenter));
    }
}
