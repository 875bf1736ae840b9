/*
 * Shows a list of transactions for review, with the presenter supplying everything the list shows
 * and this adapter only turning it into views. The RecyclerView gets the row count and row types
 * from the presenter, then inflates one of three layouts for each type. For an item or error row,
 * the adapter first hands the presenter a callback object wired to that holder, then asks the
 * presenter to bind. The presenter fills the row through that callback. Taps on a row or on the
 * refresh button go back to the presenter.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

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

import ir.valvatec.dcfontview.DCTextView;

public class ManagerTransactionsReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only as the context for inflating row layouts.
     */
    private final Activity activity;
    /**
     * Holds the list data and decides what each row shows; the adapter keeps no list of its own.
     */
    private final ManagerTransactionsReviewPresenter presenter;

    ManagerTransactionsReviewAdapter(Activity activity, ManagerTransactionsReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The callback is registered before bindItem(position) so that the presenter's writes for
        // this position reach this holder; any other row type, such as the loading row, is not
        // bound at all.
        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemView((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorView((ErrorViewHolder) holder);
            presenter.bindErrorView();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        // View type ints come from ViewHolderTypeEnum, the same values the presenter returns from
        // getItemViewType.
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(view);
        } else {
            // Every type other than ITEM or ERROR falls through to the loading layout, so an
            // unknown type still gets a view rather than an exception here.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(view);
        }

    }

    /**
     * Looks up its child views once, when the holder is created, so rebinding a recycled holder
     * only sets text and visibility.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView date;
        DCTextView description;
        ImageView checkBox;
        DCTextView amount;
        LinearLayout icAttach;
        ImageView negativeSign;
        ImageView positiveSign;
        DCTextView unitAmount;
        DCTextView textRow;
        DCTextView textPettyCashNumber;
        LinearLayout layoutPettyCashDetail;
        DCTextView textCountImage;
        LinearLayout userNameLayout;
        DCTextView userName;
        LinearLayout layoutData;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            icAttach = itemView.findViewById(R.id.icAttach);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            textRow = itemView.findViewById(R.id.textRow);
            textPettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
            userNameLayout = itemView.findViewById(R.id.userNameLayout);
            userName = itemView.findViewById(R.id.userName);

        }
    }

    /**
     * Has no views of its own to fill and is never bound.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {

        public GetViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds the error message text and the retry button of the error row.
     */
    public class ErrorViewHolder extends RecyclerView.ViewHolder {

        DCTextView textErrorGetData;
        MaterialCardView refreshButton;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);

            textErrorGetData = itemView.findViewById(R.id.textErrorGetData);
            refreshButton = itemView.findViewById(R.id.refreshButton);
        }
    }

    /**
     * The ErrorView lambda captures this holder, so a message the presenter sends later is written
     * to this holder's text view.
     */
    private void bindErrorView(ErrorViewHolder viewHolder) {
        viewHolder.refreshButton.setOnClickListener(this::onRefreshClicked);
        presenter.setErrorView(message -> setErrorText(viewHolder, message));
    }

    /**
     * Retrying asks the presenter to load more rather than reloading the whole list.
     */
    private void onRefreshClicked(View v) {
        presenter.loadMore();
    }

    private static void setErrorText(ErrorViewHolder viewHolder, String text) {
        viewHolder.textErrorGetData.setText(text);
    }

    /**
     * The click lambda captures the position as it was at bind time, and that value is what
     * openTransactionSummary receives.
     */
    private void bindItemView(ItemViewHolder viewHolder, int position) {
        viewHolder.layoutData.setOnClickListener(view -> onItemClicked(position, view));
        // Each callback writes straight to this holder. Because holders are recycled, any view
        // whose visibility the presenter leaves unset keeps whatever value the previously bound
        // row gave it.
        presenter.setItemView(new ManagerTransactionsReviewInterface.ItemView() {
            @Override
            public void setDate(String dateString) {
                viewHolder.date.setText(dateString);
            }

            @Override
            public void setDescription(String description) {
                viewHolder.description.setText(description);
            }

            @Override
            public void showCheckBox() {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void setAmount(String amount) {
                viewHolder.amount.setText(amount);
            }

            @Override
            public void setTextPettyCashNumber(String string) {
                viewHolder.textPettyCashNumber.setText(string);
            }

            @Override
            public void setUnit(String unit) {
                viewHolder.unitAmount.setText(unit);
            }

            @Override
            public void setRawCount(String textRow) {
                viewHolder.textRow.setText(textRow);
            }

            @Override
            public void setImageCount(String textImageCount) {
                viewHolder.textCountImage.setText(textImageCount);
            }

            @Override
            public void showAttach() {
                viewHolder.icAttach.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAttach() {
                viewHolder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void hidePositiveImage() {
                viewHolder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                viewHolder.positiveSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeImage() {
                viewHolder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeImage() {
                viewHolder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideUsername() {
                viewHolder.userNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void showUsername() {
                viewHolder.userNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setUserName(String userName, String name) {
                // For example, userName "u1" with name "Sales" gives "<b>u1</b> - Sales", with u1
                // shown in bold; a null or empty name gives only the bold userName. Neither string
                // is escaped, so characters such as < or & in either string are read as HTML
                // markup.
                final String NAME = "<b>" + userName + "</b>";
                String txt;
                if (name != null && !name.isEmpty()) {
                    txt = NAME + " - " + name;
                } else {
                    txt = NAME;
                }
                viewHolder.userName.setText(Html.fromHtml(txt));
            }

            @Override
            public void showLayoutPettyCash() {
                viewHolder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutPettyCash() {
                viewHolder.layoutPettyCashDetail.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Only the position is passed on; the presenter works out which transaction that position
     * refers to.
     */
    private void onItemClicked(int position, View view) {
        presenter.openTransactionSummary(position);
    }

}
