/*
 * Backs the paginated transaction list of the hashtag review screen while the presenter owns all
 * data. The presenter supplies the row count and, per position, a view type that selects an item
 * row, an error row with a retry button, or, for any other type, a static loading row. Item and
 * error rows bind the same way: a fresh ItemView or ErrorView callback is registered with the
 * presenter, then the presenter is asked to bind, so values it pushes during the bind land in that
 * holder. Item taps open the transaction summary and retry asks the presenter to load more.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_review;

import android.app.Activity;
import android.text.Html;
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

public class ManagerHashtagReportReviewAdapter extends RecyclerView.Adapter {

    // references activity
    private final Activity activity;

    // references presenter
    private final ManagerHashtagReportReviewPresenter presenter;

    // constructor - dependency injection
    ManagerHashtagReportReviewAdapter(Activity activity,
                                      ManagerHashtagReportReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * RecyclerView creates and recycles holders per type, so the holder passed to onBindViewHolder
     * was made by onCreateViewHolder for the same value; this is what makes the casts there hold.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getViewType(position);
    }

    /**
     * Listener and callback are replaced on every bind because holders are recycled. The position
     * captured by the click lambda is only valid until the list changes without a rebind.
     */
    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // active listeners
        holder.layoutData.setOnClickListener(v -> onItemClick(position,v));

        // bind item
        presenter.setItemView(new ManagerHashtagReportReviewInterface.ItemView() {
            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setDate(String resDate) {
                holder.date.setText(resDate);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void showCheckBox() {
               holder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void showUsername() {
                holder.userNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setUserName(String name, String workspaceName) {
                // The name is wrapped in bold HTML, and the workspace follows after a dash only
                // when it is non-null and non-empty. Name "Admin" with workspace "Office" gives
                // "<b>Admin</b> - Office", while a null or empty workspace gives just
                // "<b>Admin</b>". Html.fromHtml then turns the markup into styled text.
                String text = "<b>" + name + "</b>";
                // check workspaceName
                if (workspaceName != null && !workspaceName.isEmpty()) {
                    text = text + " - " + workspaceName;
                }
                holder.userName.setText(Html.fromHtml(text));
            }

            @Override
            public void hideUsername() {
                holder.userNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setRawCount(String rawValue) {
                holder.textRow.setText(rawValue);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void setImageCount(String imageCount) {
                holder.textCountImage.setText(imageCount);
            }

            @Override
            public void setTextPettyCashNumber(String number) {
                holder.textPettyCashNumber.setText(number);
            }
        });

    }

    private void onItemClick(int position, View view) {
        presenter.openTransactionSummary(position);
    }

    /**
     * The retry button ignores the row's position and asks the presenter for the next page; the
     * message is set through a lambda implementing ErrorView's single method.
     */
    private void bindErrorViewHolder(ErrorViewHolder holder) {
        // active listeners
        holder.refreshButton.setOnClickListener(this::onRetryClick);

        // bind error message
        presenter.setErrorView(message -> setErrorText(holder,message));
    }

    private static void setErrorText(ErrorViewHolder holder, String message) {
        holder.textErrorGetData.setText(message);
    }

    private void onRetryClick(View view) {
        presenter.onLoadMoreRequested();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types other than ITEM and ERROR get no binding, because the loading row has no changing
        // content.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemViewHolder((ItemViewHolder) holder,position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorViewHolder((ErrorViewHolder) holder);
            presenter.bindErrorView();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type besides ITEM and ERROR falls through to the loading layout, so an
        // unrecognized type is shown as a loading row.
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout
                            .transaction_review_item,
                    parent, false);
            return new ItemViewHolder(view);

        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server,
                    parent, false);
            return new ErrorViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server,
                    parent, false);
            return new GetViewHolder(view);
        }
    }

    // inner class
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        // references views
        LinearLayout layoutData;
        /**
         * The presenter toggles the sign images separately. Each bind must set both so a recycled
         * row does not keep the previous transaction's sign.
         */
        ImageView negativeSign;
        ImageView positiveSign;
        ImageView checkBox;
        DCTextView description;
        DCTextView unitAmount;
        DCTextView date;
        DCTextView amount;
        LinearLayout icAttach;
        DCTextView textCountImage;
        DCTextView textRow;
        LinearLayout layoutPettyCashDetail;
        DCTextView textPettyCashNumber;
        LinearLayout userNameLayout;
        DCTextView userName;

        // constructor
        public ItemViewHolder(@NonNull View itemView) {
            // Views are looked up once here so binding does not repeat findViewById on every
            // scroll.
            super(itemView);
            // assign views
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

    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        // references views
        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        // constructor
        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            // assign views
            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    /**
     * Holds no views: the loading layout is shown as inflated and never bound.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {
        // constructor
        public GetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
