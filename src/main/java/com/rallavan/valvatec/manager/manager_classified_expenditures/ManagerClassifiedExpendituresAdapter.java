/*
 * Drives the main list of classified-expenditure rows, and the presenter decides how many rows
 * exist and which type each one has. Item rows get a new ItemView callback and are then filled by
 * presenter.bindItem. Error rows get an error-text callback followed by presenter.updateErrorView.
 * Every other type shows a loading row that is never bound. Colors and icon drawables are resolved
 * once in the constructor and reused by all rows, and taps on a row or on the retry button go back
 * to the presenter.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerClassifiedExpendituresAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ManagerClassifiedExpendituresPresenter presenter;
    /**
     * Resolved once here instead of on every bind; the ItemView callbacks switch the amount's text
     * between these two colors.
     */
    private final int redColor;
    private final int blackColor;
    /**
     * The same two Drawable objects are set on every row's icon.
     */
    private final Drawable icAccountTitle;
    private final Drawable icCostCenter;

    ManagerClassifiedExpendituresAdapter(Activity activity, ManagerClassifiedExpendituresPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        redColor = ContextCompat.getColor(activity, R.color.error_450);
        blackColor = ContextCompat.getColor(activity, R.color.gray_700);
        icAccountTitle = ContextCompat.getDrawable(activity, R.drawable.ic_account_title);
        icCostCenter = ContextCompat.getDrawable(activity, R.drawable.ic_cost_center);
    }

    @Override
    public int getItemCount() {

        return presenter.getItemCount();
    }

    /**
     * The type comes straight from the presenter and is compared with ViewHolderTypeEnum values in
     * both onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        return presenter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than ITEM or ERROR falls to the last branch and gets the sending layout
        // as a loading row.
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.classified_expenditures_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each callback is installed before the matching presenter call, so whatever the presenter
        // sends through it during binding reaches this holder. Loading rows match no branch and
        // keep their inflated layout as is.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemViewHolder((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorViewHolder((ErrorViewHolder) holder);
            presenter.updateErrorView();
        }
    }

    public class GetViewHolder extends RecyclerView.ViewHolder {

        public GetViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ic;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        MaterialCardView layoutDetail;
        LinearLayout layoutData;

        public ItemViewHolder(View view) {
            super(view);
            ic = view.findViewById(R.id.ic);
            textName = view.findViewById(R.id.textName);
            amount = view.findViewById(R.id.amount);
            unit = view.findViewById(R.id.unit);
            layoutDetail = view.findViewById(R.id.layoutDetail);
            layoutData = view.findViewById(R.id.layoutData);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(View view) {
            super(view);
            textErrorGetData = view.findViewById(R.id.textErrorGetData);
            refreshButton = view.findViewById(R.id.refreshButton);
        }
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Both listeners keep the bind-time position; the data area goes to onReviewClick and the
        // detail card goes to onItemClick.
        holder.layoutData.setOnClickListener(view -> onItemDataClick(position, view));
        holder.layoutDetail.setOnClickListener(view -> onItemDetailClick(position, view));

        presenter.setItemView(new ManagerClassifiedExpendituresInterface.ItemView() {
            @Override
            public void setName(String text) {

                holder.textName.setText(text);
            }

            @Override
            public void setAmount(String text) {

                holder.amount.setText(text);
            }

            @Override
            public void setUnitAmount(String text) {

                holder.unit.setText(text);
            }

            @Override
            public void showDetailLayout() {

                holder.layoutDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDetailLayout() {

                holder.layoutDetail.setVisibility(View.GONE);
            }

            // INVISIBLE hides the detail card but keeps its space in the row, while
            // hideDetailLayout's GONE removes that space too.
            @Override
            public void invisibleDetailLayout() {

                holder.layoutDetail.setVisibility(View.INVISIBLE);
            }

            @Override
            public void setRedAmount() {

                holder.amount.setTextColor(redColor);
            }

            @Override
            public void setBlackAmount() {

                holder.amount.setTextColor(blackColor);
            }

            @Override
            public void setAccountTitleDrawable() {
                holder.ic.setImageDrawable(icAccountTitle);
            }

            @Override
            public void setCostCenterDrawable() {
                holder.ic.setImageDrawable(icCostCenter);
            }
        });
    }

    private void bindErrorViewHolder(ErrorViewHolder holder) {
        // Retry on this row calls presenter.onLoadMore, unlike the activity's full-screen refresh
        // button, which calls presenter.refresh.
        holder.refreshButton.setOnClickListener(this::onRefreshClick);

        // The lambda adapts the error view's single method to setErrorText for this holder.
        presenter.setErrorView(s -> setErrorText(holder, s));
    }

    private void onRefreshClick(View v) {

        presenter.onLoadMore();
    }

    private static void setErrorText(ManagerClassifiedExpendituresAdapter.ErrorViewHolder holder, String text) {
        holder.textErrorGetData.setText(text);
    }

    private void onItemDataClick(int position, View v) {

        presenter.onReviewClick(position);
    }

    private void onItemDetailClick(int position, View v) {
        presenter.onItemClick(position);
    }
}
