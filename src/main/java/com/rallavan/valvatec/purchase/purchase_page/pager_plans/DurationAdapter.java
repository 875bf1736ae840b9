/*
 * Shows the plan's duration choices as cards, with the count taken from presenter.durationCount.
 * On each bind, the adapter gives the presenter an ItemTimeView that writes into that card's
 * views, then asks the presenter to fill the card for its position. A card click sends its
 * position to presenter.actChangeDuration. The card's stroke colour marks selection: primary_800
 * when selected, white otherwise.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCTextView;

public class DurationAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final PlanPresenter presenter;

    /**
     * Both stroke colours are resolved once in the constructor, so a bind only sets an int.
     * setBorderGreen applies strokeSelect and setBorderWhite applies strokeUnSelect.
     */
    private final int strokeSelect;
    private final int strokeUnSelect;

    DurationAdapter(Context context, PlanPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        strokeSelect = ContextCompat.getColor(context, R.color.primary_800);
        strokeUnSelect = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public int getItemCount() {
        return presenter.durationCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so item_plan2's layout params are sized
        // for the RecyclerView, which then does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan2, parent, false);
        return new ItemPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // The callback must be registered before presenter.setDataDurations runs, so that the
        // presenter's setText/setPrice calls reach this holder. Each bind replaces the presenter's
        // single ItemTimeView.
        bindDurationItem((ItemPlanViewHolder) holder, index);
        presenter.setDataDurations(index);
    }

    private void bindDurationItem(ItemPlanViewHolder holder, int finalIndex) {
        // finalIndex is captured at each bind, so a recycled card reports the position it was last
        // bound to.
        holder.button.setOnClickListener(view -> onDurationClick(finalIndex, view));

        // Each method maps one presenter command onto this holder's views only. Show and hide
        // calls come in pairs, so a recycled card gets whatever visibility the presenter sets
        // last.
        presenter.setItemTimeView(new PlanInterface.ItemTimeView() {
            @Override
            public void setText(String text) {
                holder.name.setText(text);
            }

            @Override
            public void hideDiscountLayout() {
                holder.discountLayout.setVisibility(View.GONE);
            }

            @Override
            public void hideRealPrice() {
                // INVISIBLE keeps the struck-through price's space, so the card does not shift.
                // The discount layout, by contrast, is removed with GONE.
                holder.realPrice.setVisibility(View.INVISIBLE);
            }

            @Override
            public void setBorderWhite() {
                holder.button.setStrokeColor(strokeUnSelect);
            }

            @Override
            public void setPrice(String price) {
                // Both prices get a space and the R.string.toman text appended, so a price string
                // p is shown as p + " " + toman.
                holder.price.setText(price + " " + context.getString(R.string.toman));
            }

            @Override
            public void setDiscountText(int discountPercentage) {
                // The percentage goes through ShowNumberUtils.toPersianNumber and gets a trailing
                // "%". No range or sign check is done here.
                holder.textDiscount.setText(ShowNumberUtils.toPersianNumber(discountPercentage) + "%");
            }

            @Override
            public void showDiscountLayout() {
                holder.discountLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setRealPrice(String price) {
                holder.realPrice.setText(price + " " + context.getString(R.string.toman));
            }

            @Override
            public void showRealPrice() {
                holder.realPrice.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBorderGreen() {
                holder.button.setStrokeColor(strokeSelect);
            }
        });
    }

    /**
     * The adapter keeps no selection state. Only the position goes to the presenter, and the
     * clicked view is not used.
     */
    private void onDurationClick(int position, View view) {
        presenter.actChangeDuration(position);
    }

    /**
     * Caches the six views of item_plan2, looked up once per holder, so binds avoid findViewById.
     */
    class ItemPlanViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView discountLayout;
        DCTextView textDiscount;
        MaterialCardView button;
        DCTextView price;
        DCTextView name;
        DCTextView realPrice;

        ItemPlanViewHolder(@NonNull View itemView) {
            super(itemView);

            discountLayout = itemView.findViewById(R.id.discountLayout);
            textDiscount = itemView.findViewById(R.id.textDiscount);
            button = itemView.findViewById(R.id.button);
            price = itemView.findViewById(R.id.price);
            name = itemView.findViewById(R.id.name);
            realPrice = itemView.findViewById(R.id.realPrice);
            // the original price is shown struck through
            realPrice.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
