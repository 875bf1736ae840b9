/*
 * Renders the main report list, with the presenter deciding each row's view type and the item
 * count. A row is a transaction item, an error row with a retry button, or, for any other type,
 * the plain sending layout. For item and error rows the adapter first registers a callback bound
 * to that holder with the presenter, then asks the presenter to bind. The presenter fills the row
 * through the ItemView or ErrorView methods. Tapping an item asks the presenter to open its
 * summary, and retry asks the presenter to load more.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerContactReportReviewAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ManagerContactReportReviewPresenter presenter;

    ManagerContactReportReviewAdapter(Activity activity, ManagerContactReportReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * View types are compared with ViewHolderTypeEnum codes; any value that is neither ITEM nor
     * ERROR falls through to the sending layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(view);
        }
    }

    /**
     * Callbacks are registered before the matching presenter bind call for the same holder. Rows
     * of the fallback type get no binding, since GetViewHolder has nothing to fill.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemHolder((ItemViewHolder) holder, position);
            presenter.bindItemView(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorHolder((ErrorViewHolder) holder);
            presenter.bindErrorView();
        }
    }

    /**
     * The message callback is a lambda over this holder. The row's retry button calls the
     * presenter's loadMore, while the screen-wide refresh button in the activity calls reload.
     */
    private void bindErrorHolder(ErrorViewHolder holder) {
        holder.refreshButton.setOnClickListener(this::onRetryClick);
        presenter.setErrorView(message -> setErrorText(holder, message));
    }

    private void onRetryClick(View view) {
        presenter.loadMore();
    }

    /**
     * Static helper used by the error lambda; it only touches the holder passed in.
     */
    private static void setErrorText(ErrorViewHolder holder, String text) {
        holder.textErrorGetData.setText(text);
    }

    /**
     * Each bind wraps this holder in a new anonymous ItemView, so the visibility and text calls
     * that reach it change only this row's views. The click listener captures the position at bind
     * time.
     */
    private void bindItemHolder(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onItemClick(position , v));

        presenter.setItemView(new ManagerContactReportReviewInterface.ItemView() {
            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void hideUsername() {
                holder.userNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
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
            public void setImageCount(String imageCount) {
                holder.textCountImage.setText(imageCount);
            }

            @Override
            public void setRawCount(String row) {
                holder.textRow.setText(row);
            }

            @Override
            public void setTextPettyCashNumber(String text) {
                holder.textPettyCashNumber.setText(text);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            // Builds HTML so the name is bold and the role, when non-null and non-empty, follows
            // after a dash. For username x and role y the markup is <b>x</b> - y; with an empty
            // role it is just <b>x</b>. Html.fromHtml turns the markup into styled text.
            @Override
            public void setUserName(String username, String roleTitle) {

                String text = "<b>" + username + "</b>";
                if (roleTitle != null && !roleTitle.isEmpty()) text += " - " + roleTitle;
                holder.userName.setText(Html.fromHtml(text));
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void showUsername() {
                holder.userNameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The presenter receives the adapter position captured when the row was bound.
     */
    private void onItemClick(int pos, View view) {
        presenter.openTransactionSummary(pos);
    }

    /**
     * Both the row type and the count come straight from the presenter, so the adapter keeps no
     * data of its own.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * Caches the item row's views once per inflated row, so later binds don't repeat findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        DCTextView amount;
        DCTextView description;
        DCTextView date;
        DCTextView textRow;
        DCTextView textPettyCashNumber;
        DCTextView unitAmount;
        LinearLayout layoutData;
        ImageView positiveSign;
        ImageView negativeSign;
        ImageView checkBox;
        LinearLayout layoutPettyCashDetail;
        LinearLayout icAttach;
        DCTextView textCountImage;
        DCTextView userName;
        LinearLayout userNameLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            textPettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
            userNameLayout = itemView.findViewById(R.id.userNameLayout);
            userName = itemView.findViewById(R.id.userName);
        }
    }

    /**
     * Holds the error row's message text and retry button.
     */
    public class ErrorViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView refreshButton;
        DCTextView textErrorGetData;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    /**
     * Wraps the sending layout; it has no fields because nothing in it is bound.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(View itemView) {
            super(itemView);
        }
    }
}
