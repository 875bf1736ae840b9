/*
 * Adapter for the hashtag report list, with row types, counts and content all taken from
 * ManagerHashtagReportPresenter. There are three kinds of row: a hashtag summary item, an error
 * row with a retry button, and a loading row for any other view type. Before each bind the adapter
 * registers a callback (ItemView or ErrorView) bound to the row's holder, then calls the
 * presenter's bind method, which fills the row through that callback. Taps on an item open its
 * review, and the retry button asks the presenter to load more.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerHashtagReportAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerHashtagReportPresenter presenter;
    /**
     * Both colours are resolved once in the constructor and reused for every amount: red from
     * error_450, green from primary_600.
     */
    private final int redColor;
    private final int greenColor;

    ManagerHashtagReportAdapter(Activity activity, ManagerHashtagReportPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        redColor = ContextCompat.getColor(activity, R.color.error_450);
        greenColor = ContextCompat.getColor(activity, R.color.primary_600);
    }

    /**
     * The error row's retry calls onLoadMore. The message arrives through the ErrorView that is
     * registered just before bindErrorMessage runs.
     */
    private void bindErrorHolder(ErrorViewHolder holder) {
        holder.refreshButton.setOnClickListener(this::onRefreshClicked);
        presenter.setErrorView(message -> setErrorText(holder, message));
    }

    private void onRefreshClicked(View view) {
        presenter.onLoadMore();
    }

    private static void setErrorText(@NonNull ErrorViewHolder holder, String message) {
        holder.textErrorGetData.setText(message);
    }

    /**
     * Holder for one hashtag summary row. The colour chip is a MaterialCardView whose background
     * is set from a colour string.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ic;
        MaterialCardView colorHashtag;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        LinearLayout layoutData;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            ic = view.findViewById(R.id.ic);
            colorHashtag = view.findViewById(R.id.colorHashtag);
            textName = view.findViewById(R.id.textName);
            amount = view.findViewById(R.id.amount);
            unit = view.findViewById(R.id.unit);
            layoutData = view.findViewById(R.id.layoutData);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {
        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(@NonNull View view) {
            super(view);
            textErrorGetData = view.findViewById(R.id.textErrorGetData);
            refreshButton = view.findViewById(R.id.refreshButton);
        }
    }

    /**
     * Loading row: it has no fields, and onBindViewHolder never binds it.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Installs the click handler and an ItemView aimed at this holder. The ItemView replaces the
     * one from the previous bind, so bindItem must follow right away.
     */
    private void bindItemHolder(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(position, view);
            }
        });

        presenter.setItemView(new ManagerHashtagReportInterface.ItemView() {
            @Override
            public void setAmount(String s) {
                holder.amount.setText(s);
            }

            @Override
            public void setColor(String s) {
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on any other string, and nothing here catches it.
                holder.colorHashtag.setCardBackgroundColor(Color.parseColor(s));
            }

            @Override
            public void setName(String s) {
                holder.textName.setText(s);

            }

            // setTextGreen and setTextRed only change the amount's text colour; the presenter
            // picks which one to call.
            @Override
            public void setTextGreen() {
                holder.amount.setTextColor(greenColor);
            }

            @Override
            public void setTextRed() {
                holder.amount.setTextColor(redColor);
            }

            @Override
            public void setUnitAmount(String s) {
                holder.unit.setText(s);
            }
        });
    }

    /**
     * Uses the position captured at bind time.
     */
    private void onItemClicked(int position, View view) {
        presenter.openReview(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * The presenter decides the type of each row, for example whether the last row is an item, an
     * error or a loading row.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is fetched from the presenter again for each check. Rows that are neither ITEM
        // nor ERROR are left unbound.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemHolder((ItemViewHolder) viewHolder, position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorHolder((ErrorViewHolder) viewHolder);
            presenter.bindErrorMessage();
        }
    }

    /**
     * Inflates the layout for the view type. Any type other than ITEM or ERROR falls through to
     * the loading layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_hashtag_summary, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent,
                    false);
            return new ErrorViewHolder(view);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
        return new GetViewHolder(view);
    }
}
