/*
 * Shows the presenter's draft transactions as rows in a RecyclerView and keeps no data itself. The
 * count comes from DraftPresenter. For each bound row, the adapter installs an ItemView wrapping
 * that row's views, then calls bindItemView, so the presenter writes the type, date, description,
 * amount, signs, state, attachment count and loading state into that row. A tap on the row and a
 * tap on its more button both send the position to showItemMenu.
 */
package com.rallavan.valvatec.payment_receive.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

public class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to obtain a LayoutInflater; since the constructor takes an AppCompatActivity, rows
     * inflate with that activity's theme.
     */
    private final Context context;
    private final DraftPresenter presenter;

    DraftAdapter(AppCompatActivity context, DraftPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * Caches each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    class ItemListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCTextView type;
        DCTextView date;
        MaterialCardView layoutMoreButton;
        DCTextView description;
        LinearLayout icAttach;
        DCTextView textCountImage;
        DCTextView amount;
        DCTextView unitAmount;
        ImageView negativeSign;
        ImageView positiveSign;
        AVLoadingIndicatorView loading;
        ImageView icTick;
        DCTextView state;

        ItemListViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            type = itemView.findViewById(R.id.type);
            date = itemView.findViewById(R.id.date);
            layoutMoreButton = itemView.findViewById(R.id.layoutMoreButton);
            description = itemView.findViewById(R.id.description);
            icAttach = itemView.findViewById(R.id.icAttach);
            textCountImage = itemView.findViewById(R.id.textCountImage);
            amount = itemView.findViewById(R.id.amount);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            loading = itemView.findViewById(R.id.loading);
            icTick = itemView.findViewById(R.id.icTick);
            state = itemView.findViewById(R.id.state);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If bindItemView ran first, the presenter would still hold the previous row's item view
        // and would fill the wrong row.
        bindItem((ItemListViewHolder) holder, position);
        presenter.bindItemView(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_draft_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemListViewHolder(view);
        return holder;
    }

    // The presenter fills the row through this item view before bindItemView is called.
    private void bindItem(ItemListViewHolder holder, int position) {
        // Both listeners lead to showItemMenu, so a tap on the row and a tap on the more button
        // open the same menu for this position.
        holder.layoutData.setOnClickListener(v -> onItemClicked(position, v));
        holder.layoutMoreButton.setOnClickListener(v -> onMoreClicked(position, v));

        presenter.setItemView(new DraftInterface.ItemView() {
            @Override
            public void setType(String title) {
                holder.type.setText(title);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            // Visibility comes in show/hide pairs because a recycled row keeps whatever visibility
            // the previous draft left, so each bind must set each icon explicitly.
            @Override
            public void showPositiveIcon() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePositiveIcon() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeIcon() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeIcon() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showTickIcon() {
                holder.icTick.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideTickIcon() {
                holder.icTick.setVisibility(View.GONE);
            }

            @Override
            public void showAttachIcon(String totalImage) {
                // The attach area and its count text are shown together; the count arrives already
                // formatted as a string.
                holder.icAttach.setVisibility(View.VISIBLE);
                holder.textCountImage.setText(totalImage);
            }

            @Override
            public void hideAttachIcon() {
                // INVISIBLE rather than GONE keeps the attach area's space, so rows with and
                // without images keep the same layout.
                holder.icAttach.setVisibility(View.INVISIBLE);
            }

            @Override
            public void setTextState(String state) {
                holder.state.setText(state);
            }

            @Override
            public void setColorState(int color) {
                // Only the state label's text colour changes here; its text is set separately
                // through setTextState.
                holder.state.setTextColor(color);
            }

            @Override
            public void showMoreOption() {
                holder.layoutMoreButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideMoreOption() {
                holder.layoutMoreButton.setVisibility(View.GONE);
            }

            @Override
            public void showLoading() {
                // The loading indicator and the tick are separate views, so the presenter decides
                // which of the two is shown.
                holder.loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                holder.loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The View argument is not used; only the position captured when the row was bound matters.
     */
    private void onItemClicked(int position, View v) {
        presenter.showItemMenu(position);
    }

    private void onMoreClicked(int position, View v) {
        presenter.showItemMenu(position);
    }
}
