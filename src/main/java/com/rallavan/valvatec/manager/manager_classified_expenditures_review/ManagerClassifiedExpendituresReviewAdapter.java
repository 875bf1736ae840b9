/*
 * Renders the review list, where the presenter picks each row's kind through getItemViewType: a
 * transaction item, an error row with a retry button, or a sending-to-server row. The adapter
 * holds no data; counts, view types and row content all come from the presenter. Binding takes two
 * steps: the adapter hands the presenter a small view object wrapping the holder, then asks the
 * presenter to bind that position, and the presenter fills the row through that object. Taps on a
 * row or on retry go straight back to the presenter.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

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

public class ManagerClassifiedExpendituresReviewAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ManagerClassifiedExpendituresReviewPresenter presenter;

    /**
     * Amount colors are resolved once here from resources and shared by every bound row.
     */
    private final int redColor;
    private final int blackColor;

    ManagerClassifiedExpendituresReviewAdapter(Activity activity,
                                               ManagerClassifiedExpendituresReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        redColor = ContextCompat.getColor(activity, R.color.error_450);
        blackColor = ContextCompat.getColor(activity, R.color.gray_700);
    }

    /**
     * Looks up each widget once per inflated row, so rebinding only sets values; layoutData is the
     * whole-row tap target.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView userName;
        LinearLayout userNameLayout;
        DCTextView textRow;
        DCTextView date;
        DCTextView description;
        DCTextView amount;
        ImageView negativeSign;
        ImageView positiveSign;
        DCTextView unitAmount;
        DCTextView textCountImage;
        LinearLayout icAttach;
        LinearLayout layoutData;
        ImageView checkBox;
        LinearLayout layoutPettyCashDetail;
        DCTextView textPettyCashNumber;

        public ItemViewHolder(@NonNull View itemView) {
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
     * Used for any view type other than ITEM and ERROR; it holds no widgets and onBindViewHolder
     * binds nothing to it.
     */
    public class GetViewHolder extends RecyclerView.ViewHolder {

        public GetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Both the count and each row's type are read from the presenter on every call, so after
     * notifyAdapter the list follows the presenter's current state.
     */
    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }


    /**
     * Registers an ErrorView over this holder so that presenter.bindErrorMessage, called right
     * after, can set the text; the retry button asks the presenter to load more.
     */
    private void bindErrorViewHolder(final ErrorViewHolder holder) {
        holder.refreshButton.setOnClickListener(this::onRetryClicked);

        presenter.setErrorView(new ManagerClassifiedExpendituresReviewInterface.ErrorView() {
            @Override
            public void setMessage(String text) {
                ManagerClassifiedExpendituresReviewAdapter.setErrorText(holder, text);
            }
        });
    }

    /**
     * Each bind replaces the presenter's ItemView with a new one over this holder, and
     * onBindViewHolder then calls bindItem for the same position, so the presenter's calls during
     * that bind land on this row. The click listener captures the position from bind time.
     */
    private void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        holder.layoutData.setOnClickListener(view -> onItemClicked(position, view));

        presenter.setItemView(new ManagerClassifiedExpendituresReviewInterface.ItemView() {
            @Override
            public void setRawCount(String text) {
                holder.textRow.setText(text);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            // Visibility setters mostly come in show and hide pairs; because holders are recycled,
            // a row keeps whatever visibility the last bind left unless the presenter sets it
            // again.
            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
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
            public void setUnit(String unit) {
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setImageCount(String text) {
                holder.textCountImage.setText(text);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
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
            public void setTextPettyCashNumber(String text) {
                holder.textPettyCashNumber.setText(text);
            }

            @Override
            public void hideUsername() {
                holder.userNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void showUsername() {
                holder.userNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setUserName(String name, String tag) {
                // The name is wrapped in bold tags, and the tag follows after a dash only when it
                // is non-null and non-empty. For name A and tag B the markup is "<b>A</b> - B";
                // for an empty tag it is just "<b>A</b>". Html.fromHtml also interprets any markup
                // inside the name or tag.
                String result = "<b>" + name + "</b>";
                if (tag != null && !tag.isEmpty()) {
                    result += " - " + tag;
                }
                holder.userName.setText(Html.fromHtml(result));
            }

            @Override
            public void showCheckBox() {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Retry from the error row is routed to presenter.onLoadMore.
     */
    private void onRetryClicked(View view) {
        presenter.onLoadMore();
    }

    private static void setErrorText(final ErrorViewHolder holder, String text) {
        holder.textErrorGetData.setText(text);
    }

    private void onItemClicked(int position, View view) {
        presenter.onItemClicked(position);
    }

    /**
     * viewType is matched against the enum's ITEM and ERROR codes, and any other value falls
     * through to the sending-to-server layout. A new type added to the enum would therefore render
     * that layout until it is handled here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewHolderTypeEnum.ITEM.getType()) {
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == ViewHolderTypeEnum.ERROR.getType()) {
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_error_send_to_server, parent, false);
            return new ErrorViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_sending_to_server, parent, false);
            return new GetViewHolder(itemView);
        }
    }

    /**
     * The type is asked of getItemViewType again here instead of read from the holder, so the
     * casts rely on the presenter returning the same type for a position as when the holder was
     * created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == ViewHolderTypeEnum.ITEM.getType()) {
            bindItemViewHolder(((ItemViewHolder) holder), position);
            presenter.bindItem(position);
        } else if (getItemViewType(position) == ViewHolderTypeEnum.ERROR.getType()) {
            bindErrorViewHolder(((ErrorViewHolder) holder));
            presenter.bindErrorMessage();
        }
    }
}
