/*
 * Feeds the main review list from the presenter, which decides the item count and the view type of
 * every position. There are three kinds of rows: a transaction row, an error row with a retry
 * button, and a plain loading row for any other type. For transaction and error rows, the adapter
 * first wraps the holder in a small view object and hands it to the presenter, then asks the
 * presenter to bind the position. The presenter therefore writes through the holder it was handed
 * last. A row tap opens the transaction summary, and the retry button asks the presenter to load
 * more.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

import android.app.Activity;
import android.text.Html;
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

public class ManagerValueAddedReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ManagerValueAddedReviewPresenter presenter;

    /**
     * Resolved once per adapter, so binding a row needs no color lookup.
     */
    private final int redColor;
    private final int blackColor;

    ManagerValueAddedReviewAdapter(Activity activity, ManagerValueAddedReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        redColor = ContextCompat.getColor(activity, R.color.error_450);
        blackColor = ContextCompat.getColor(activity, R.color.gray_700);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only item and error rows are bound. The loading row, like any other view type, gets no
        // binding.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            // The holder's ItemView has to reach the presenter before bindItem, so the values
            // bound for this position land in this row.
            bindItemHolder((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        }

        else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorHolder((ErrorViewHolder) holder);
            presenter.refreshErrorView();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ItemViewHolder(view);
        }

        else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        }

        // Fallback for every type that is neither ITEM nor ERROR, such as the loading row.
        // GetViewHolder holds no views to bind.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
        return new GetViewHolder(view);
    }

    /**
     * Holds one transaction row's views. All of them are looked up once, when the row is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;

        LinearLayout layoutPettyCashDetail, icAttach, layoutData, userNameLayout;
        DCTextView date, textRow, textPettyCashNumber, description, userName;
        DCTextView textCountImage;
        ImageView positiveSign, negativeSign;
        DCTextView amount, unitAmount;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutData = itemView.findViewById(R.id.layoutData);

            checkBox = itemView.findViewById(R.id.checkBox);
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

            textCountImage = itemView.findViewById(R.id.textCountImage);

            userNameLayout = itemView.findViewById(R.id.userNameLayout);
            userName = itemView.findViewById(R.id.userName);
        }
    }

    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);

            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    public class GetViewHolder extends RecyclerView.ViewHolder {
        public GetViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * The click keeps the position captured at bind time and passes it to openTransactionSummary.
     */
    private void bindItemHolder(ItemViewHolder holder, final int position) {
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));

        // Each bind creates a new ItemView that writes only into this holder, and the presenter
        // uses it when bindItem runs right after.
        presenter.setItemView(new ManagerValueAddedReviewInterface.ItemView() {
            @Override
            public void setRawCount(String str) {
                holder.textRow.setText(str);
            }

            @Override
            public void setImageCount(String str) {
                holder.textCountImage.setText(str);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void setTextPettyCashNumber(String str) {
                holder.textPettyCashNumber.setText(str);
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void setAmountRedColor() {
                holder.amount.setTextColor(redColor);
            }

            @Override
            public void setAmountBlackColor() {
                holder.amount.setTextColor(blackColor);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String str) {
                holder.amount.setText(str);
            }

            @Override
            public void setUnit(String str) {
                holder.unitAmount.setText(str);
            }

            @Override
            public void setDescription(String str) {
                holder.description.setText(str);
            }

            @Override
            public void setDate(String str) {
                holder.date.setText(str);
            }

            @Override
            public void showUsername() {
                holder.userNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideUsername() {
                holder.userNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void setUserName(String str, String depName) {
                // Produces the name in bold, followed by " - " and the department when one is
                // given. ("Name", "Sales") becomes "<b>Name</b> - Sales", and ("Name", null) or
                // ("Name", "") becomes "<b>Name</b>". The result is parsed as HTML, so markup
                // characters in either value are interpreted as markup too.
                if (depName != null && !depName.isEmpty()) {
                    str = "<b>" + str + "</b>" + " - " + depName;
                } else {
                    str = "<b>" + str + "</b>";
                }
                holder.userName.setText(Html.fromHtml(str));
            }
        });
    }

    private void bindErrorHolder(ErrorViewHolder holder) {
        // The retry button on this row calls onLoadMore, while the screen-level refresh button
        // calls onRefresh.
        holder.refreshButton.setOnClickListener(this::onRefreshClick);

        ManagerValueAddedReviewInterface.ErrorView errorView = new ManagerValueAddedReviewInterface.ErrorView() {
            @Override
            public void setMessage(String msg) {
                setErrorText(holder, msg);
            }
        };

        // Handed to the presenter before onBindViewHolder calls refreshErrorView, so the message
        // appears on this row.
        presenter.setErrorView(errorView);
    }

    private void onItemClick(int position, View v) {
        presenter.openTransactionSummary(position);
    }

    private void onRefreshClick(View v) {
        presenter.onLoadMore();
    }

    /**
     * Static because it only touches the holder passed in.
     */
    private static void setErrorText(ErrorViewHolder holder, String str) {
        holder.textErrorGetData.setText(str);
    }
}
