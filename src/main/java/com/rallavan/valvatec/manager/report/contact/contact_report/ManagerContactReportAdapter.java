/*
 * Renders the report list. The presenter gives each position a type: a data item, an error row, or
 * any other type, which shows the sending layout. Like the filter adapter it holds no data. For
 * item and error rows it gives the presenter a callback tied to that row's holder and then asks
 * the presenter to bind, so names, amounts, units, colours and error messages are all pushed in by
 * the presenter. A tap on an item asks the presenter to open its review, and the error row's retry
 * asks the presenter to load more.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerContactReportAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerContactReportPresenter presenter;

    /**
     * The colours are resolved once here, so setTextRed and setTextGreen only apply a stored int
     * on each bind.
     */
    private final int redColor;
    private final int greenColor;

    // region setup
    ManagerContactReportAdapter(Activity activity, ManagerContactReportPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        redColor = androidx.core.content.ContextCompat.getColor(activity, R.color.error_450);
        greenColor = androidx.core.content.ContextCompat.getColor(activity, R.color.primary_600);
    }
    // endregion

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is asked of the presenter again here. It has to match the type given to
        // onCreateViewHolder for the same position, or the cast to ItemViewHolder or
        // ErrorViewHolder fails. Rows of any other type are left unbound, since the sending layout
        // has nothing to fill.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemView((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorView((ErrorViewHolder) holder);
            presenter.bindErrorView();
        }
    }

    private void bindItemView(ItemViewHolder holder, int position) {
        // The click sends the position this row had at bind time to the presenter.
        holder.layoutData.setOnClickListener(view -> onItemClicked(position, view));
        // The item callback is handed over before presenter.bindItem is called, so whatever the
        // presenter sets for this position lands in this holder.
        presenter.setItemView(new ManagerContactReportInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.textName.setText(name);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setUnitAmount(String unit) {
                holder.unit.setText(unit);
            }

            @Override
            public void setTextRed() {
                holder.amount.setTextColor(redColor);
            }

            @Override
            public void setTextGreen() {
                holder.amount.setTextColor(greenColor);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        presenter.openReview(position);
    }

    private void bindErrorView(ErrorViewHolder holder) {
        // Retry goes to onLoadMore, not to the activity's full refresh.
        holder.refreshButton.setOnClickListener(this::onRetryClicked);

        // ErrorView has a single method, so a lambda that writes into this holder serves as the
        // callback.
        presenter.setErrorView(message -> setErrorText(holder, message));
    }

    private static void setErrorText(ErrorViewHolder holder, String message) {
        holder.textErrorGetData.setText(message);
    }

    private void onRetryClicked(View view) {
        presenter.onLoadMore();
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.contact_report_item, parent, false);
            return new ItemViewHolder(v);

        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(v);

        }
        // Any view type other than ITEM or ERROR falls through to the sending layout with an empty
        // holder.
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.layout_sending_to_server, parent, false);
        return new GetViewHolder(v);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ic;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        LinearLayout layoutData;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ic = itemView.findViewById(R.id.ic);
            this.textName = itemView.findViewById(R.id.textName);
            this.amount = itemView.findViewById(R.id.amount);
            this.unit = itemView.findViewById(R.id.unit);
            this.layoutData = itemView.findViewById(R.id.layoutData);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {
        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            this.refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    /**
     * Holds no views, because the sending row has nothing to bind.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
